/*
 * Contract between the registration screen and its presenter: the presenter pulls the four form
 * fields and pushes back results and countdown text.
 */
package com.stock.talk.Module.Regist;

public interface IRegistView {
    String getPhone();

    String getPassword();

    String getCaptcha();

    String getInvite();

    void RegistSuccess();

    void RegistFailed(String reason);


    /**
     * Receives the countdown label during captcha cooldown and the restored button text when it
     * ends.
     */
    void setTime(String status);

    void getCaptchaFailed(String reason);

}
