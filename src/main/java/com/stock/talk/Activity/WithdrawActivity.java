/*
 * Lets the user held in UserManager request a cash withdrawal to one of two account types.
 * onCreate reads the available balance from the Intent, shows it, and attaches a watcher that
 * reformats the amount field. The channel clicks set type and clear the form; Submit validates the
 * inputs in a fixed order, applies a once-per-day limit kept in SharedPreferences, then posts a
 * withDrawMoney request. A successful response records today's date through mark() and closes the
 * screen.
 */
package com.stock.talk.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.stock.talk.Module.Login.UserManager;
import com.stock.talk.R;
import com.stock.talk.Util.ToolUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.Date;
import java.util.Map;

public class WithdrawActivity extends BaseActivity {
    /**
     * Intent extra keys: TOTAL and UNIT must be put as int extras and MONEY as a float extra,
     * since Bundle returns the default for a value of another type.
     */
    public static final String UNIT = "unit";
    public static final String TOTAL = "total";
    public static final String MONEY = "money";

    @BindView(R.id.AccountEdt)
    EditText accountEdt;
    @BindView(R.id.NameEdt)
    EditText nameEdt;
    @BindView(R.id.MoneyEdt)
    EditText moneyEdt;
    @BindView(R.id.DealPwdEdt)
    EditText dealpwdEdt;
    @BindView(R.id.AliLine)
    View aliLine;
    @BindView(R.id.WechatLine)
    View wechatLine;

    private int type = 0;//0支付宝,1微信

    private int total = 0;
    private float unit = 100;

    /**
     * Available balance from the Intent; shown in the header and used as the upper limit in
     * Submit.
     */
    private float money = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = "提现";
        setContentView(R.layout.activity_withdraw_layout);

        total = getIntent().getIntExtra(TOTAL, 0);
        unit = getIntent().getIntExtra(UNIT, 100);
        money = getIntent().getFloatExtra(MONEY, 0);

        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.Count)).setText(Html.fromHtml("<font color=\"#666666\">当前可以提现金额 </font>" + "<font color=\"#f75f48\">¥" + money + "</font>"));

        moneyEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String src = s.toString();
                if (src.contains(".")) {
                    // Counts characters from the dot to the end: "12.34" gives 5 - 2 = 3 and is
                    // reformatted, while "12.3" gives 2 and is left alone.
                    if (src.length() - src.indexOf(".") > 2) {
                        // Commas are stripped before formatting; the cursor is then moved to the
                        // end because setText resets it.
                        String price = ToolUtil.FloatFormate(s.toString().replace(",", ""));
                        moneyEdt.setText(price);
                        moneyEdt.setSelection(price.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick(R.id.AliLayout)
    void chooseAli() {
        type = 0;
        aliLine.setVisibility(View.VISIBLE);
        wechatLine.setVisibility(View.INVISIBLE);
        // Clearing every field keeps text entered for one channel from carrying over to the other.
        reset();
        ((EditText) findViewById(R.id.AccountEdt)).setHint("请输入支付宝账号");
    }

    @OnClick(R.id.WechatLayout)
    void chooseWechat() {
        type = 1;
        aliLine.setVisibility(View.INVISIBLE);
        wechatLine.setVisibility(View.VISIBLE);
        reset();
        ((EditText) findViewById(R.id.AccountEdt)).setHint("请输入微信账号");
    }

    private void reset() {
        accountEdt.setText("");
        nameEdt.setText("");
        moneyEdt.setText("");
        dealpwdEdt.setText("");
    }

    @OnClick(R.id.SubmitBtn)
    void Submit() {
        String account = accountEdt.getText().toString().trim();
        String name = nameEdt.getText().toString().trim();

        // Commas are removed so a grouped figure such as "1,200.50" parses as 1200.5.
        String count = moneyEdt.getText().toString().trim().replace(",", "");
        String pwd = dealpwdEdt.getText().toString().trim();

        if (Strings.isNullOrEmpty(account)) {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Strings.isNullOrEmpty(name)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Strings.isNullOrEmpty(pwd)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // A parse failure leaves input at 0, so blank or non-numeric text gets the same message as
        // an explicit zero.
        float input = 0f;
        try {
            input = Float.parseFloat(count);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (input == 0) {
            Toast.makeText(this, "请输入正确的交易金额", Toast.LENGTH_SHORT).show();
            return;
        }

        if (input > money) {
            Toast.makeText(this, "账户余额不足", Toast.LENGTH_SHORT).show();
            return;
        }

        // A negative amount such as -5 passes the balance check above and is rejected here.
        if (input < 1) {
            Toast.makeText(this, "提现金额必须大于1元", Toast.LENGTH_SHORT).show();
            return;
        }

        // The daily limit is checked only after the form is valid, so input errors are reported
        // first.
        if (!TimeCheck())
            return;


        Map<String, Object> params = Maps.newHashMap();
        params.put("cmd", "withDrawMoney");
        params.put("uid", UserManager.userInfo.getUid());
        params.put("type", type);
        params.put("money", input);
        params.put("cardNum", account);
        params.put("realName", name);
        // The password leaves the device only as the ToolUtil.md5 value of the trimmed text.
        params.put("password", ToolUtil.md5(pwd));

        showDialog();
        AsyncClient.Post().setParams(params).setContext(this).execute(new AsyncResponseHandler() {
            @Override
            public void onResult(boolean res, Object Result, ResponseError error) {
                dismissDialog();
                if (res) {
                    Toast.makeText(WithdrawActivity.this, "提现申请成功", Toast.LENGTH_SHORT).show();
                    // The date is stored only on success, so a failed request does not use up the
                    // day's single withdrawal.
                    mark();
                    finish();
                } else {
                    Toast.makeText(WithdrawActivity.this, error.errorMsg + "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns false with a message when the stored draw_time equals today's local date as
     * yyyy-MM-dd; with no stored record the default never matches, so the check passes.
     */
    private boolean TimeCheck() {
        SharedPreferences sp = getSharedPreferences("datetime", Context.MODE_PRIVATE);
        String time = sp.getString("draw_time", "");

        String date = DateFormat.format("yyyy-MM-dd", new Date()).toString();

        if (time.equals(date)) {
            Toast.makeText(this, "您今天已提现一次，请明天再提现",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void mark() {
        SharedPreferences sp = getSharedPreferences("datetime", Context.MODE_PRIVATE);
        String date = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        // commit writes synchronously, so the date is saved before finish() runs in the success
        // callback.
        sp.edit().putString("draw_time", date).commit();
    }


}
