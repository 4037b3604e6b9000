/*
 * Modal confirm/cancel dialog made only through Builder, whose create() builds it from the
 * collected texts and shows it at once. The caller then sets an OnDialogClickListener. A click on
 * either button dismisses the dialog first and then, if a listener is set, calls onConfirm or
 * onCancel. Closing it with the back key goes through Dialog's own cancel and calls neither.
 */
package com.stock.talk.Common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.stock.talk.R;

/**
 * Confirm/cancel dialog. Builder.create() returns it already showing; each button tells the
 * listener and closes the dialog.
 */
public class YHAlertDialog extends Dialog implements View.OnClickListener {

    private OnDialogClickListener listener;

    /**
     * Private, so Builder.create() is the only way to get one. Both buttons route to this class's
     * onClick.
     */
    private YHAlertDialog(Context context, String title, String message, String confirm, String cancel) {
        super(context, R.style.YHAlertDialog);
        setContentView(R.layout.dialog_yh_alert);
        ((TextView) findViewById(R.id.YHTitle)).setText(title);
        ((TextView) findViewById(R.id.YHMessage)).setText(message);
        ((Button) findViewById(R.id.YHConfirm)).setText(confirm);
        ((Button) findViewById(R.id.YHCancel)).setText(cancel);
        findViewById(R.id.YHConfirm).setOnClickListener(this);
        findViewById(R.id.YHCancel).setOnClickListener(this);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so a listener that opens another dialog does so with this
        // one gone. With no listener, the click only closes it.
        dismiss();
        if (listener == null) {
            return;
        }
        // Any clicked view other than confirm counts as cancel, and only the two buttons carry
        // this listener.
        if (v.getId() == R.id.YHConfirm) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    public static class Builder {
        private Context context;
        private String title = "提示";
        private String message = "";
        private String confirm = "确定";
        private String cancel = "取消";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        /**
         * Each call builds and shows a new dialog, so calling it twice shows two.
         */
        public YHAlertDialog create() {
            YHAlertDialog dialog = new YHAlertDialog(context, title, message, confirm, cancel);
            dialog.show();
            return dialog;
        }
    }
}
