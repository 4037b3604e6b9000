/*
 * Connects LoginActivity's phone and password fields and five buttons. The constructor assigns the
 * two EditText fields and attaches debouncing click listeners that call Login, Regist, ForgetPwd,
 * QQLogin and WechatLogin. unbind releases all of it once, clearing the fields, removing the
 * listeners and nulling the target; calling it again throws IllegalStateException.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The button views are held only so unbind can detach their listeners, since the activity has no
   * fields for them.
   */
  private View loginView;
  private View registView;
  private View forgetPwdView;
  private View qqLoginView;
  private View wechatLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is required and typed, so a missing id or a view that is not an EditText makes
    // binding fail in this constructor.
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.PhoneEdt, "field 'phoneEdt'", EditText.class);
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.PwdEdt, "field 'pwdEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.LoginBtn, "method 'Login'");
    loginView = view;
    // Butter Knife's debouncing listener drops a click that follows another too quickly, so a
    // double tap calls Login only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Login();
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
    view = Utils.findRequiredView(source, R.id.ForgetPwdBtn, "method 'ForgetPwd'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ForgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.QQLoginBtn, "method 'QQLogin'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.QQLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.WechatLoginBtn, "method 'WechatLogin'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.WechatLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEdt = null;
    target.pwdEdt = null;

    loginView.setOnClickListener(null);
    loginView = null;
    registView.setOnClickListener(null);
    registView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;

    this.target = null;
  }
}
