/*
 * Connects WithdrawActivity's view fields and click handlers to a layout for ButterKnife. The
 * constructor looks up each id in source and assigns it to the target, failing if a view is
 * missing or of the wrong type, then wires the three clickable layouts to chooseAli, chooseWechat
 * and Submit. It keeps those three views so unbind can detach their listeners and clear every
 * reference it set.
 */
package com.stock.talk.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stock.talk.R;

public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the listeners set in the constructor.
     */
    private View aliLayoutView;
    private View wechatLayoutView;
    private View submitBtnView;

    @UiThread
    public WithdrawActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.accountEdt = Utils.findRequiredViewAsType(source, R.id.AccountEdt, "field 'accountEdt'", EditText.class);
        target.nameEdt = Utils.findRequiredViewAsType(source, R.id.NameEdt, "field 'nameEdt'", EditText.class);
        target.moneyEdt = Utils.findRequiredViewAsType(source, R.id.MoneyEdt, "field 'moneyEdt'", EditText.class);
        target.dealpwdEdt = Utils.findRequiredViewAsType(source, R.id.DealPwdEdt, "field 'dealpwdEdt'", EditText.class);
        target.aliLine = Utils.findRequiredView(source, R.id.AliLine, "field 'aliLine'");
        target.wechatLine = Utils.findRequiredView(source, R.id.WechatLine, "field 'wechatLine'");

        View view = Utils.findRequiredView(source, R.id.AliLayout, "method 'chooseAli'");
        this.aliLayoutView = view;
        // DebouncingOnClickListener ignores a further click posted before the first one has been
        // handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseAli();
            }
        });
        view = Utils.findRequiredView(source, R.id.WechatLayout, "method 'chooseWechat'");
        this.wechatLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseWechat();
            }
        });
        view = Utils.findRequiredView(source, R.id.SubmitBtn, "method 'Submit'");
        this.submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Submit();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.accountEdt = null;
        target.nameEdt = null;
        target.moneyEdt = null;
        target.dealpwdEdt = null;
        target.aliLine = null;
        target.wechatLine = null;

        // Listeners are removed before the references are dropped, so the views no longer reach
        // the target through the anonymous listener classes.
        this.aliLayoutView.setOnClickListener(null);
        this.aliLayoutView = null;
        this.wechatLayoutView.setOnClickListener(null);
        this.wechatLayoutView = null;
        this.submitBtnView.setOnClickListener(null);
        this.submitBtnView = null;

        this.target = null;
    }
}
