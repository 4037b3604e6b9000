/*
 * Callbacks a login screen implements so LoginPresenter can read credentials and report results.
 */
package com.stock.talk.Module.Login;

public interface LoginView {

    //获得输入的密码
    String getPwd();

    //获得输入的账号
    String getPhone();

    void LoginSuccess();

    void LoginFailed(String msg);
}
