/*
 * Connects a SettingActivity's four buttons to its click methods. The constructor finds each
 * required view in source, keeps it in a field and attaches a debouncing listener that calls the
 * matching target method. unbind removes the listeners and drops every reference, so it can run
 * only once.
 */
package com.stock.talk.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stock.talk.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set to null by unbind. A null value is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each view field is kept only so unbind can detach its listener.
   */
  private View cleanCacheView;

  private View suggestView;

  private View setPwdView;

  private View modifyPwdView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description string names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.CacheBtn, "method 'cleanCache'");
    cleanCacheView = view;
    // DebouncingOnClickListener passes a click to doClick only when no other debounced click has
    // just been handled, so a rapid double tap calls cleanCache once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.suggestBtn, "method 'Suggest'");
    suggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Suggest();
      }
    });
    view = Utils.findRequiredView(source, R.id.setPwdBtn, "method 'setPwd'");
    setPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.modifyPwdBtn, "method 'modifyPwd'");
    modifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails here instead of dereferencing the view fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    suggestView.setOnClickListener(null);
    suggestView = null;
    setPwdView.setOnClickListener(null);
    setPwdView = null;
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;

    this.target = null;
  }
}
