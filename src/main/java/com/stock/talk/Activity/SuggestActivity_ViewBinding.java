/*
 * Connects SuggestActivity's submit button to Submit through a debouncing click listener. unbind
 * removes the listener and both references, and a second call throws.
 */
package com.stock.talk.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stock.talk.R;

public class SuggestActivity_ViewBinding<T extends SuggestActivity> implements Unbinder {
  protected T target;

  private View submitView;

  @UiThread
  public SuggestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.SubmitBtn, "method 'Submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so the call fails instead of touching the cleared
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
