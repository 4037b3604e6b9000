package com.stock.talk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.common.base.Strings;
import com.stock.talk.Fragment.HomeFragment;
import com.stock.talk.Fragment.HotFragment;
import com.stock.talk.Fragment.ListenFragment;
import com.stock.talk.Fragment.RecommendFragment;
import com.stock.talk.Fragment.UserCenterFragment;
import com.stock.talk.R;
import com.stock.talk.Util.UserUtil;

/**
 * The start: five tabs (home, listen, recommend, news, me), or LoginActivity when no uid is saved.
 * A tab's fragment is added the first time it is shown and only hidden afterwards.
 */
public class MainActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.HomeTab, R.id.ListenTab, R.id.RecommendTab, R.id.HotTab, R.id.UserTab};

    private Fragment[] fragments;
    private int current = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // Null, so that the fragment manager doesn't restore the old tabs under the new ones after a recreate.
        super.onCreate(null);
        if (Strings.isNullOrEmpty(UserUtil.getUserId(this))) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        HomeFragment home = new HomeFragment();
        // 2 (quick ask) and 3 (news) are also the indexes of those tabs.
        home.setListener(new HomeFragment.OnSelectListener() {
            @Override
            public void onSelect(int type) {
                select(type);
            }
        });
        fragments = new Fragment[]{home, new ListenFragment(), new RecommendFragment(), new HotFragment(), new UserCenterFragment()};
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        select(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                select(i);
            }
        }
    }

    private void select(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.FragmentContainer, fragments[index]);
        }
        transaction.commitNow();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        current = index;
    }
}
