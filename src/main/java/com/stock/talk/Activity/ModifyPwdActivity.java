/*
 * Takes two password entries, checks that neither is empty and asks for confirmation in a dialog
 * before submitting. Submit sends the first entry as oldPassword and the second as newPassword,
 * each passed through ToolUtil.md5, and closes the screen only when the server reports success.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.stock.talk.Common.dialog.YHAlertDialog;
import com.stock.talk.R;
import com.stock.talk.Util.ToolUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.Map;

public class ModifyPwdActivity extends BaseActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		title = "修改登录密码";
		setContentView(R.layout.activity_modify_pwd);
		super.onCreate(savedInstanceState);

		findViewById(R.id.ResetBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are read at click time and captured as finals so the dialog callback
				// submits exactly what was validated.
				final String pwd = ((EditText) findViewById(R.id.PwdEdt)).getText().toString();
				final String confirmPwd = ((EditText) findViewById(R.id.ConfirmEdt)).getText().toString();

				// The first field is checked first, so if both are empty only the first field's
				// toast appears.
				if (Strings.isNullOrEmpty(pwd)) {
					Toast.makeText(ModifyPwdActivity.this, "请输入旧密码", Toast.LENGTH_SHORT).show();
				} else if (Strings.isNullOrEmpty(confirmPwd)) {
					Toast.makeText(ModifyPwdActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
				} else {
					YHAlertDialog dialog =
							new YHAlertDialog.Builder(ModifyPwdActivity.this).setCancel("取消").setConfirm("确认")
									.setTitle("提醒").setMessage("是否确认提交").create();
					dialog.setOnDialogClickListener(new YHAlertDialog.OnDialogClickListener() {
						@Override
						public void onConfirm() {
							// Nothing is sent unless the user confirms; cancelling leaves the
							// entered text in place for another attempt.
							Submit(pwd, confirmPwd);
						}

						@Override
						public void onCancel() {

						}
					});
					dialog.show();
				}
			}
		});
	}

	private void Submit(String pwd, String confirm) {
		Map<String, String> params = Maps.newHashMap();
		params.put("cmd", "updatePassword");
		params.put("uid", UserUtil.getUserId(ModifyPwdActivity.this));
		// Both values go through the same ToolUtil.md5 call, so the server receives them in the
		// same form.
		params.put("oldPassword", ToolUtil.md5(pwd));
		params.put("newPassword", ToolUtil.md5(confirm));

		showDialog();

		AsyncClient.Post().setContext(ModifyPwdActivity.this).setParams(params).execute(new AsyncResponseHandler() {
			@Override
			public void onResult(boolean success, Object result, ResponseError error) {
				ModifyPwdActivity.this.dismissDialog();
				if (success) {
					Toast.makeText(ModifyPwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					// finish() runs only on success; on failure the screen stays open with the
					// server's error message shown.
					finish();
				} else {
					Toast.makeText(ModifyPwdActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
