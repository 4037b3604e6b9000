/*
 * Wires ForgetPwdActivity's views and clicks. The constructor looks up each required view by id,
 * stores it in the activity's package-visible fields, and attaches debouncing click listeners that
 * call sendSms, displayPwd and Save. unbind reverses this once: it nulls those fields, detaches
 * the listeners and drops the target, and a second call throws IllegalStateException.
 */
package com.stock.talk.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stock.talk.R;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held here so unbind can detach their listeners; ResetBtn has no field
   * in the activity, so saveView is the only reference to it.
   */
  private View sendSmsView;
  private View displayPwdView;
  private View saveView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.PhoneEdt, "field 'phoneEdt'", EditText.class);
    target.captchaEdt = Utils.findRequiredViewAsType(source, R.id.CaptchaEdt, "field 'captchaEdt'", EditText.class);
    // CaptchaBtn is both a field and a click source, so it is looked up once untyped, cast for the
    // field, and that same view receives the listener.
    view = Utils.findRequiredView(source, R.id.CaptchaBtn, "field 'captchaBtn' and method 'sendSms'");
    target.captchaBtn = Utils.castView(view, R.id.CaptchaBtn, "field 'captchaBtn'", TextView.class);
    sendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSms();
      }
    });
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.PwdEdt, "field 'pwdEdt'", EditText.class);
    target.cpwdEdt = Utils.findRequiredViewAsType(source, R.id.ConfromPwdEdt, "field 'cpwdEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.PwdDisplayBtn, "field 'displayBtn' and method 'displayPwd'");
    target.displayBtn = Utils.castView(view, R.id.PwdDisplayBtn, "field 'displayBtn'", ImageView.class);
    displayPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.ResetBtn, "method 'Save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEdt = null;
    target.captchaEdt = null;
    target.captchaBtn = null;
    target.pwdEdt = null;
    target.cpwdEdt = null;
    target.displayBtn = null;

    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    displayPwdView.setOnClickListener(null);
    displayPwdView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
