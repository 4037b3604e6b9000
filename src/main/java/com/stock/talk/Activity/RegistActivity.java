/*
 * Registration screen that serves as the view for RegistPresenter. The presenter handles
 * registration and captcha requests. It reads the trimmed phone, password, captcha and invite text
 * through the getters, and reports results back through the failure, success and setTime
 * callbacks. A successful registration returns result code 17 and closes the screen.
 */
package com.stock.talk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.stock.talk.Module.Regist.IRegistView;
import com.stock.talk.Module.Regist.RegistPresenter;
import com.stock.talk.R;

public class RegistActivity extends BaseActivity implements IRegistView {

    @BindView(R.id.PhoneEdt)
    EditText phoneEdt;
    @BindView(R.id.PwdEdt)
    EditText pwdEdt;
    @BindView(R.id.CaptchaEdt)
    EditText captchaEdt;
    @BindView(R.id.inviteEdt)
    EditText inviteEdt;

    private RegistPresenter mPresenter;

    @BindView(R.id.CaptchaBtn)
    TextView captchaBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = "快速注册";
        setContentView(R.layout.activity_regist);
        super.onCreate(savedInstanceState);

        // The activity is passed as both constructor arguments.
        mPresenter = new RegistPresenter(this,this);
    }

    @OnClick(R.id.RegistBtn)
    void Regist() {
        mPresenter.regist();
    }

    @OnClick(R.id.CaptchaBtn)
    void Captcha() {
        mPresenter.getCaptcha();
    }

    @OnClick(R.id.ProtocolBtn)
    void Protocol() {
        Intent intent = new Intent(this,WebActivity.class);
        // Opens WebActivity with type 1 and a title for the registration agreement.
        intent.putExtra("type",1);
        intent.putExtra("title","注册协议");
        startActivity(intent);
    }

    @Override
    public String getPhone() {
        // Trimmed, so input that is only spaces is returned as an empty string.
        return phoneEdt.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return pwdEdt.getText().toString().trim();
    }

    @Override
    public String getCaptcha() {
        return captchaEdt.getText().toString().trim();
    }

    @Override
    public String getInvite() {
        return inviteEdt.getText().toString().trim();
    }

    @Override
    public void getCaptchaFailed(String msg) {
        // Concatenating with "" shows a null message as the text "null" instead of throwing.
        Toast.makeText(this,""+msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void RegistFailed(String msg) {
        Toast.makeText(this,""+msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setTime(String time) {
        // Replaces the captcha button's label with the text the presenter supplies.
        captchaBtn.setText(time);
    }

    @Override
    public void RegistSuccess() {
        Toast.makeText(this,"注册成功",Toast.LENGTH_SHORT).show();
        // Reports result code 17 with no data to the starting activity before closing.
        setResult(17,null);
        finish();
    }
}
