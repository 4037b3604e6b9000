/*
 * Shows the user's chip account and links to recharge, withdrawal and the deal-password screen.
 * Each onResume fetches the account into cinfo and redraws the balance, the cash amount and four
 * rule lines built as HTML. Recharge and Withdraw do nothing until cinfo is set; when it is, they
 * pass its balance and chips-per-yuan rate as extras, with Withdraw also passing the cash amount.
 */
package com.stock.talk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.google.common.collect.Maps;
import com.stock.talk.Module.Chips.ChipsInfoDO;
import com.stock.talk.Module.Login.UserManager;
import com.stock.talk.R;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.Map;

public class MyChipsActivity extends BaseActivity {
    /**
     * Null until the first successful reply; later successes replace it, and a failure keeps the
     * last value.
     */
    private ChipsInfoDO cinfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = "我的筹码";
        setContentView(R.layout.activity_my_chips_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account is fetched again on every resume, so returning from another screen shows the
        // current balance.
        RequestInfo();
    }

    @OnClick(R.id.RechargeBtn)
    void Recharge() {
        // info not loaded yet
        if (cinfo == null) {
            return;
        }
        Intent intent = new Intent(this, RechargeActivity.class);
        // The target screen receives "total" as the chip balance and "unit" as the number of chips
        // per yuan.
        intent.putExtra("total", cinfo.getBalance());
        intent.putExtra("unit", cinfo.getBuyChips());
        startActivity(intent);
    }

    @OnClick(R.id.PayPwdBtn)
    void DealPwd() {
        Intent intent = new Intent(this, DealPwdActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.WithdrawBtn)
    void Withdraw() {
        // info not loaded yet
        if (cinfo == null) {
            return;
        }
        Intent intent = new Intent(this, WithdrawActivity.class);
        intent.putExtra("total", cinfo.getBalance());
        intent.putExtra("unit", cinfo.getBuyChips());
        // Only the withdrawal screen is also given the cash value, under "money".
        intent.putExtra("money", cinfo.getCash());
        startActivity(intent);
    }

    private void RequestInfo() {
        Map<String, String> params = Maps.newHashMap();
        params.put("cmd", "getMyChips");
        params.put("uid", UserManager.userInfo.getUid());

        showDialog();
        AsyncClient.Post().setContext(this).setParams(params).setReturnClass(ChipsInfoDO.class).execute(new
                AsyncResponseHandler<ChipsInfoDO>() {
            @Override
            public void onResult(boolean success, ChipsInfoDO result, ResponseError error) {
                dismissDialog();
                if (success) {
                    // cinfo is set before UpdateView because UpdateView reads every value from it.
                    cinfo = result;
                    UpdateView();
                } else {
                    Toast.makeText(MyChipsActivity.this, "获取信息失败，请退出重新获取", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void UpdateView() {
        ((TextView) findViewById(R.id.Count)).setText(cinfo.getBalance() + "筹码");
        ((TextView) findViewById(R.id.Money)).setText("¥" + cinfo.getCash());
        // ids and strs are matched by index and both hold four entries, so line i of text goes
        // into view ids[i].
        int[] ids = new int[]{R.id.Text1, R.id.Text2, R.id.Text3, R.id.Text4};

        // Values are placed between font tags to show them in the accent color. With a buy rate of
        // 10, the first line reads "1元=10筹码".
        String[] strs = new String[]{
                "<font color=\"#666666\">1、筹码充值，</font>" + "<font color=\"#f75f48\">1元=" +
                        cinfo.getBuyChips() + "筹码</font>" + "。",
                "<font color=\"#666666\">2、每日签到可领取</font>" + "<font color=\"#f75f48\">" +
                        cinfo.getSignChips() + "筹码</font>" + "。",
                "<font color=\"#666666\">3、邀请用户注册得，</font>" + "<font color=\"#f75f48\">" +
                        cinfo.getInviteChips() + "筹码</font>" + "。",
                "<font color=\"#666666\">4、通过为他人回答问题获取筹码</font>" + "。",
        };
        // Html.fromHtml turns the font tags into colored spans before the text is set.
        for (int i = 0; i < ids.length; i++) {
            ((TextView) findViewById(ids[i])).setText(Html.fromHtml(strs[i]));
        }
    }
}
