/*
 * Connects RechargeActivity's submit button to its SubmitOrder method through a debounced click
 * listener. unbind removes that listener and drops the references, so a second call throws.
 */
package com.stock.talk.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stock.talk.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  private View submitOrderView;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup, so the binding fails if the layout has no SubmitBtn.
    view = Utils.findRequiredView(source, R.id.SubmitBtn, "method 'SubmitOrder'");
    submitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SubmitOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // The listener is detached so the button no longer calls into the activity.
    submitOrderView.setOnClickListener(null);
    submitOrderView = null;

    this.target = null;
  }
}
