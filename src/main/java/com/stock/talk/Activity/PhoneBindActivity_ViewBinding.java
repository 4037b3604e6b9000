/*
 * Wires PhoneBindActivity's views: it binds the two edit texts and the captcha button, and routes
 * clicks on CaptchaBtn to onCaptchaClick and on LoginBtn to onLogin through
 * DebouncingOnClickListener. unbind nulls the fields, detaches both listeners and can run only
 * once.
 */
package com.stock.talk.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stock.talk.R;

public class PhoneBindActivity_ViewBinding<T extends PhoneBindActivity> implements Unbinder {
  protected T target;

  private View captchaView;

  private View loginView;

  @UiThread
  public PhoneBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent from the layout or the view has the wrong type.
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.PhoneEdt, "field 'phoneEdt'", EditText.class);
    target.captchaEdt = Utils.findRequiredViewAsType(source, R.id.CaptchaEdt, "field 'captchaEdt'", EditText.class);
    View view;
    // CaptchaBtn is looked up once and serves as both the captchaBtn field and a click target,
    // which is why the description names both.
    view = Utils.findRequiredView(source, R.id.CaptchaBtn, "field 'captchaBtn' and method 'onCaptchaClick'");
    // castView throws unless the found view is a TextView.
    target.captchaBtn = Utils.castView(view, R.id.CaptchaBtn, "field 'captchaBtn'", TextView.class);
    captchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaptchaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.LoginBtn, "method 'onLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEdt = null;
    target.captchaEdt = null;
    target.captchaBtn = null;

    // Detaching the listeners keeps the buttons from calling into the activity once its fields are
    // cleared.
    captchaView.setOnClickListener(null);
    captchaView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    this.target = null;
  }
}
