/*
 * Wires RegistActivity's views from a source view. It assigns the four input fields and the
 * captcha button, and attaches debounced click listeners that call Captcha, Regist and Protocol.
 * Each click view is kept in its own field so unbind can remove its listener later. unbind nulls
 * the activity's view fields and the listeners and then clears target, so calling it twice throws
 * IllegalStateException.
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

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  private View captchaView;

  private View registView;

  private View protocolView;

  @UiThread
  public RegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups that also check the view's type, so a missing view or a non-EditText fails
    // at bind time.
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.PhoneEdt, "field 'phoneEdt'", EditText.class);
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.PwdEdt, "field 'pwdEdt'", EditText.class);
    target.captchaEdt = Utils.findRequiredViewAsType(source, R.id.CaptchaEdt, "field 'captchaEdt'", EditText.class);
    target.inviteEdt = Utils.findRequiredViewAsType(source, R.id.inviteEdt, "field 'inviteEdt'", EditText.class);
    // CaptchaBtn is looked up once and used twice: as the captchaBtn field, after castView checks
    // that it is a TextView, and as the Captcha click target.
    view = Utils.findRequiredView(source, R.id.CaptchaBtn, "field 'captchaBtn' and method 'Captcha'");
    target.captchaBtn = Utils.castView(view, R.id.CaptchaBtn, "field 'captchaBtn'", TextView.class);
    captchaView = view;
    // Debouncing ignores rapid repeat clicks, so a double tap does not request two captchas.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Captcha();
      }
    });
    view = Utils.findRequiredView(source, R.id.RegistBtn, "method 'Regist'");
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Regist();
      }
    });
    view = Utils.findRequiredView(source, R.id.ProtocolBtn, "method 'Protocol'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Protocol();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the activity's view fields so they do not keep the views after unbinding.
    target.phoneEdt = null;
    target.pwdEdt = null;
    target.captchaEdt = null;
    target.inviteEdt = null;
    target.captchaBtn = null;

    // Each listener is removed before its view reference is dropped, so later clicks do nothing.
    captchaView.setOnClickListener(null);
    captchaView = null;
    registView.setOnClickListener(null);
    registView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;

    this.target = null;
  }
}
