/*
 * Lets the user buy chips and pays for them through Ping++. The user picks one of three fixed
 * packs (600, 1200 or 5000 chips) or a custom amount, and chooses WeChat (payType 1) or Alipay
 * (payType 0). PriceCount turns chooseType and the custom input into count, measured in chips, and
 * shows the yuan price as count/unit. Submitting first creates an order with "buyMoney". It then
 * asks "getCharge" for a charge string for that order, hands the string to Pingpp.createPayment,
 * and reads the outcome in onActivityResult. Init redraws the whole screen from the shared
 * chooseType, payType, total and unit fields.
 */
package com.stock.talk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.pingplusplus.android.Pingpp;
import com.stock.talk.Model.order.OrderDO;
import com.stock.talk.Module.Login.UserManager;
import com.stock.talk.R;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.Map;

import org.json.JSONObject;

public class RechargeActivity extends BaseActivity {

    /**
     * Current chip balance, shown in the Total text and taken from the TOTLA extra.
     */
    private int total = 0 ;
    /**
     * Chips per yuan. The default of 100 prices 600 chips at 6.0 yuan, and every price and amount
     * here divides by it.
     */
    private int unit = 100;

    /**
     * Extra keys for the balance and for the chips-per-yuan rate.
     */
    public static final String TOTLA = "total";
    public static final String UNIT = "unit";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = "充值";
        setContentView(R.layout.activity_recharge_layout);
        super.onCreate(savedInstanceState);

        total = getIntent().getIntExtra(TOTLA,0);
        unit = getIntent().getIntExtra(UNIT,100);

        // Listeners are attached before the first draw, so the choice images react as soon as they
        // are shown.
        Bind();
        Init();
    }

    /**
     * Makes the activity itself the click listener for the four pack images and the two payment
     * buttons, which sends every click to onClick.
     */
    private void Bind() {
        int ids[] = {R.id.ItemImg1
            ,R.id.ItemImg2
            ,R.id.ItemImg3
            ,R.id.ItemImg4
            ,R.id.WechatBtn
            ,R.id.AliBtn
        };
        for(int id:ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs before this class's own checks.
        super.onClick(v);

        // Each branch changes only the selection state, then calls Init to redraw every image and
        // the price.
        if(v.getId() == R.id.ItemImg1) {
            chooseType = 0;
            Init();
        }
        else if(v.getId() == R.id.ItemImg2) {
            chooseType = 1;
            Init();
        }
        else if(v.getId() == R.id.ItemImg3) {
            chooseType = 2;
            Init();
        }
        else if(v.getId() == R.id.ItemImg4) {
            chooseType = 3;
            Init();
        }
        else if(v.getId() == R.id.WechatBtn) {
            payType = 1;
            Init();
        }
        else if(v.getId() == R.id.AliBtn) {
            payType = 0;
            Init();
        }
    }

    /**
     * 0, 1 and 2 pick the 600, 1200 and 5000 chip packs, and 3 picks the custom amount typed in
     * ContEdt.
     */
    private int chooseType = 0;

    /**
     * The pack labels divide by unit as a double. With unit 100, the second label reads
     * "1200筹码12.0元".
     */
    private void Init() {
        ((TextView)findViewById(R.id.Total)).setText(Html.fromHtml("<font color=\"#33333\">当前剩余 </font><font color=\"#f75f48\">"+total+"筹码</font>"));

        ((TextView)findViewById(R.id.ItemText1)).setText("600筹码"+(600/(double)unit)+"元");
        ((TextView)findViewById(R.id.ItemText2)).setText("1200筹码"+(1200/(double)unit)+"元");
        ((TextView)findViewById(R.id.ItemText3)).setText("5000筹码"+(5000/(double)unit)+"元");

        ((TextView)findViewById(R.id.UnitText)).setText("* "+unit);
        // Listed in the same order as the chooseType values, so ieds[chooseType] is the selected
        // image.
        int ieds[] = {R.id.ItemImg1
                ,R.id.ItemImg2
                ,R.id.ItemImg3
                ,R.id.ItemImg4
        };

        for(int i = 0;i < 4;i++) {
            // The chosen option shows xz_1 and the others show xz_2.
            if(chooseType == i) {
                ((ImageView)findViewById(ieds[i])).setImageResource(R.drawable.xz_1);
            }
            else {
                ((ImageView)findViewById(ieds[i])).setImageResource(R.drawable.xz_2);
            }
        }

        // The selected payment button shows xz_1, and payType 1 marks WeChat.
        if(payType == 1) {
            ((ImageView)findViewById(R.id.WechatBtn)).setImageResource(R.drawable.xz_1);
            ((ImageView)findViewById(R.id.AliBtn)).setImageResource(R.drawable.xz_2);
        }
        else {
            ((ImageView)findViewById(R.id.WechatBtn)).setImageResource(R.drawable.xz_2);
            ((ImageView)findViewById(R.id.AliBtn)).setImageResource(R.drawable.xz_1);
        }

        // Recomputes the price for the current choice before the text watcher is attached.
        PriceCount();

        ((EditText)findViewById(R.id.ContEdt)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes on every edit. The typed text changes count only while chooseType is
                // 3.
                PriceCount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Chips to buy, as last set by PriceCount; 0 means the custom field was empty.
     */
    private int count = 0;
    private int payType = 1;//1微信支付 0支付宝支付

    @OnClick(R.id.SubmitBtn)
    void SubmitOrder() {
        // Recomputes first, so the order uses the current selection and input.
        PriceCount();
        Map<String,Object> params = Maps.newHashMap();
        // count is 0 only when the custom amount is left empty; in that case no request is sent.
        if(count == 0) {
            Toast.makeText(RechargeActivity.this,"请输入正确的数量",Toast.LENGTH_SHORT).show();
        }
        else {
            params.put("cmd","buyMoney");
            params.put("uid", UserManager.userInfo.getUid());
            params.put("type",payType);
            // Integer division turns chips into whole yuan. Custom input 7 at unit 100 gives count
            // 700, which sends 7.
            params.put("totalMoney",count/unit);

            showDialog();
            AsyncClient.Post().setParams(params)
                    .setContext(RechargeActivity.this)
                    .setReturnClass(OrderDO.class)
                    .execute(new AsyncResponseHandler<OrderDO>() {
                        @Override
                        public void onResult(boolean success, OrderDO orderDO, ResponseError responseError) {
                            dismissDialog();
                            if(success){
                                Toast.makeText(RechargeActivity.this,"提交订单成功",Toast.LENGTH_SHORT).show();
                                // The new order's id is used to request the payment charge.
                                getChange(orderDO.getOrderId());
                            }
                            else {
                                Toast.makeText(RechargeActivity.this,""+responseError.errorMsg,Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * Fixed packs map straight to a chip count. A custom input t is treated as a yuan amount and
     * becomes t*unit chips, so 5 at unit 100 gives 500 chips and a price of ¥5.
     */
    private void PriceCount() {
        if(chooseType == 0) {
            count = 600;
        }
        else if(chooseType == 1) {
            count = 1200;
        }
        else if(chooseType == 2) {
            count = 5000;
        }
        else if(chooseType == 3) {
            String con = ((EditText)findViewById(R.id.ContEdt)).getText().toString().trim();
            // An empty field sets count to 0, which SubmitOrder then refuses.
            if(Strings.isNullOrEmpty(con)) {
                Toast.makeText(RechargeActivity.this,"请输入购买数量",Toast.LENGTH_SHORT).show();
                count = 0;
            }
            else {
                try {
                    int t = Integer.parseInt(con);
                    count = t*unit;
                }
                catch (Exception e) {
                    Toast.makeText(RechargeActivity.this,"请输入正确的购买数量",Toast.LENGTH_SHORT).show();
                }
            }
        }
        ((TextView)findViewById(R.id.TotalPrice)).setText("¥"+(count/unit));
    }

    private void getChange(String oid) {
        showDialog();
        Map<String,Object> params = Maps.newHashMap();
        params.put("cmd","getCharge");
        // The amount is one hundredth of a yuan per step. 600 chips at unit 100 gives 600*100/100
        // = 600.
        params.put("amount",count*100/unit);
        params.put("orderId",oid);
        // payType 1 picks the "wx" channel and any other value picks "alipay".
        if(payType == 1) {
            params.put("channel","wx");
        }
        else {
            params.put("channel","alipay");
        }
        params.put("body","在股民说提问");


        AsyncClient.Post().setContext(RechargeActivity.this)
                .setParams(params)
                .execute(new AsyncResponseHandler<String>() {
                    @Override
                    public void onResult(boolean success, String result, ResponseError responseError) {
                        dismissDialog();
                        if(success && result != null) {
                            try {
                                JSONObject obj = new JSONObject(result);
                                // Payment starts only when the reply has a "charge" field;
                                // otherwise nothing more happens and nothing is shown.
                                if(obj.has("charge")) {
                                    Pay(obj.getString("charge"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            Toast.makeText(RechargeActivity.this,""+responseError.errorMsg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void Pay(String data) {
        // Starts the Ping++ payment flow with the charge string. Its outcome comes back through
        // onActivityResult with Pingpp.REQUEST_CODE_PAYMENT.
        Pingpp.createPayment(RechargeActivity.this, data,"qwalletapp_YOUR_APP_ID");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Ping++ request is handled, and only with RESULT_OK. A "pay_result" of "success"
        // closes the screen; any other value shows a failure toast.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // 处理返回值
                if(result.equals("success")){
                    Toast.makeText(RechargeActivity.this,"支付成功",Toast.LENGTH_SHORT).show();

                    finish();
                }
                else {
                    Toast.makeText(RechargeActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
