/*
 * Connects the three buttons of MyChipsActivity to its methods. The constructor finds RechargeBtn,
 * PayPwdBtn and WithdrawBtn and sets debouncing listeners that call Recharge, DealPwd and
 * Withdraw. unbind removes those listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.stock.talk.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stock.talk.R;

public class MyChipsActivity_ViewBinding<T extends MyChipsActivity> implements Unbinder {
  protected T target;

  private View rechargeView;

  private View dealPwdView;

  private View withdrawView;

  @UiThread
  public MyChipsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails at once if the id is missing from the layout; the string names the method
    // in that error.
    view = Utils.findRequiredView(source, R.id.RechargeBtn, "method 'Recharge'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Recharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.PayPwdBtn, "method 'DealPwd'");
    dealPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DealPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.WithdrawBtn, "method 'Withdraw'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Withdraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is removed before its view reference is dropped, so later taps no longer reach
    // the activity.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    dealPwdView.setOnClickListener(null);
    dealPwdView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;

    this.target = null;
  }
}
