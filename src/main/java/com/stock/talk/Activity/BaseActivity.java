package com.stock.talk.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elnetia.alchemy.Common.LoadingDialog;
import com.stock.talk.R;

/**
 * Base of the app's screens. A screen sets title and calls setContentView before super.onCreate,
 * so onCreate binds the views, writes the title into the shared title bar and makes BackBtn finish.
 */
public class BaseActivity extends com.elnetia.alchemy.Base.BaseActivity implements View.OnClickListener {
    protected String title;

    /**
     * Non-null only between showDialog and dismissDialog.
     */
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        TextView titleView = (TextView) findViewById(R.id.Title);
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        View back = findViewById(R.id.BackBtn);
        if (back != null) {
            back.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.BackBtn) {
            finish();
        }
    }

    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTitle("");
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
