/*
 * Loads the master's detail with getMasterDetail, keeps it in info, and fills the header, listen
 * button and price line from it. The listen button sends the command that matches isFocus. The ask
 * button posts the question with the master's price as chips and the public or private choice. The
 * answers button opens GQuestionListActivity with the master id. After a successful ask the detail
 * is reloaded, so the listener count, button label and chip figures are redrawn from a fresh
 * reply.
 */
package com.stock.talk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.stock.talk.Model.master.MasterDetailResultDO;
import com.stock.talk.Model.recommend.MasterDetail;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.Map;

/**
 * A master's detail ("masterId"): listen or unlisten, ask a public or private question paid in
 * chips at the master's price, and open the master's answers.
 */
public class PeopleDetailActivity extends BaseActivity {
    /**
     * Read once from the intent; every request and the answers screen use this value.
     */
    private String masterId;
    /**
     * Null until the detail has loaded; the buttons do nothing before that.
     */
    private MasterDetail info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = "高手详情";
        setContentView(R.layout.activity_people_detail);
        super.onCreate(savedInstanceState);

        masterId = getIntent().getStringExtra("masterId");
        findViewById(R.id.ListenBtn).setOnClickListener(this);
        findViewById(R.id.AskBtn).setOnClickListener(this);
        findViewById(R.id.AnswersBtn).setOnClickListener(this);
        RequestData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // BackBtn still works before loading ends, because super.onClick runs ahead of this check.
        if (info == null) {
            return;
        }
        if (v.getId() == R.id.ListenBtn) {
            // isFocus 1 means the user already listens, so the click cancels; any other value
            // sends ListenDynamic.
            Listen(info.getIsFocus() == 1 ? "cancelListenDynamic" : "ListenDynamic");
        } else if (v.getId() == R.id.AskBtn) {
            Ask();
        } else if (v.getId() == R.id.AnswersBtn) {
            Intent intent = new Intent(this, GQuestionListActivity.class);
            // The master id goes under the key "id".
            intent.putExtra("id", masterId);
            startActivity(intent);
        }
    }

    private void RequestData() {
        Map<String, Object> params = Maps.newHashMap();
        params.put("cmd", "getMasterDetail");
        params.put("uid", UserUtil.getUserId(this));
        params.put("masterId", masterId);
        // A reload after listen or ask comes right after dismissDialog has cleared the field, so
        // this call creates and shows a fresh dialog.
        showDialog();
        AsyncClient.Post().setContext(this).setParams(params).setReturnClass(MasterDetailResultDO.class)
                .execute(new AsyncResponseHandler<MasterDetailResultDO>() {
                    @Override
                    public void onResult(boolean success, MasterDetailResultDO result, ResponseError error) {
                        dismissDialog();
                        if (success && result != null) {
                            // Replaces the previous detail, so the buttons and labels follow the
                            // newest reply.
                            info = result.getMasterInfo();
                            UpdateView();
                        } else {
                            Toast.makeText(PeopleDetailActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void UpdateView() {
        // Reads only from info, so it must run after a successful load. The (int) casts drop any
        // fraction from the price and the chip count: a price of 10.0 shows as 10.
        ImageUtil.displayImage(info.getMasterIcon(), (ImageView) findViewById(R.id.HeadImg));
        ((TextView) findViewById(R.id.UserName)).setText("" + info.getMasterName());
        ((TextView) findViewById(R.id.Professional)).setText(Strings.nullToEmpty(info.getMasterProfession()));
        ((TextView) findViewById(R.id.ListenerCount)).setText(info.getMasterListenNum() + "人收听");
        ((TextView) findViewById(R.id.Introduction)).setText(Strings.nullToEmpty(info.getMasterIntroduction()));
        ((Button) findViewById(R.id.ListenBtn)).setText(info.getIsFocus() == 1 ? "取消收听" : "收听");
        ((TextView) findViewById(R.id.PriceInfo)).setText("提问需支付" + (int) info.getMoney() + "筹码，我的筹码: " + (int) info.getUserChips());
    }

    /**
     * Sends ListenDynamic or cancelListenDynamic with the same params as MasterActivity, then
     * reloads the detail so the button follows the server's isFocus.
     */
    private void Listen(final String cmd) {
        // The same three keys as the detail request, with the command chosen by the caller.
        Map<String, String> params = Maps.newHashMap();
        params.put("cmd", cmd);
        params.put("uid", UserUtil.getUserId(this));
        params.put("masterId", masterId);
        showDialog();
        AsyncClient.Post().setParams(params).setContext(this).execute(new AsyncResponseHandler() {
            @Override
            public void onResult(boolean success, Object result, ResponseError error) {
                dismissDialog();
                if (success) {
                    // Only the two commands reach here, so anything other than ListenDynamic is
                    // the cancel case.
                    Toast.makeText(PeopleDetailActivity.this, cmd.equals("ListenDynamic") ? "收听成功" : "取消收听成功", Toast.LENGTH_SHORT).show();
                    RequestData();
                } else {
                    Toast.makeText(PeopleDetailActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void Ask() {
        // final so that the response handler can clear it after a successful ask.
        final EditText contentEdt = (EditText) findViewById(R.id.ContentEdt);
        String content = contentEdt.getText().toString().trim();
        if (Strings.isNullOrEmpty(content)) {
            Toast.makeText(this, "请输入问题内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = Maps.newHashMap();
        params.put("cmd", "askMasterQuestion");
        params.put("uid", UserUtil.getUserId(this));
        params.put("masterId", masterId);
        params.put("content", content);
        // A checked PublicRb sends "1", and anything else sends "0".
        params.put("isOpen", ((RadioButton) findViewById(R.id.PublicRb)).isChecked() ? "1" : "0");
        // The price comes from the loaded detail, not from user input, and the code does not
        // compare it with the user's chips before sending.
        params.put("chips", info.getMoney());
        showDialog();
        AsyncClient.Post().setParams(params).setContext(this).execute(new AsyncResponseHandler() {
            @Override
            public void onResult(boolean success, Object result, ResponseError error) {
                dismissDialog();
                if (success) {
                    Toast.makeText(PeopleDetailActivity.this, "提问成功", Toast.LENGTH_SHORT).show();
                    // The text is cleared only on success, so after a failure the same question
                    // can be sent again unchanged.
                    contentEdt.setText("");
                    // The reload redraws the price line, including the user's chip count, from the
                    // new reply.
                    RequestData();
                } else {
                    Toast.makeText(PeopleDetailActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
