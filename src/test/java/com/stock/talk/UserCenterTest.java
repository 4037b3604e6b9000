/*
 * Drives the app's user-center screens under Robolectric against the backend server the base class
 * starts for each test, and checks both what the screens show and what the backend reports
 * afterwards through its own cmds. Each test first builds its state straight on the backend
 * (registering a new phone, or logging in one of the 138000000xx phones the backend already
 * knows), then opens activities, clicks and types, and waits on the main looper for replies. The
 * tests count on the backend already holding users 10001 to 10003 and questions 20004, 20005 and
 * 20007. Private helpers at the end wrap backend queries and fill UserManager.userInfo, which
 * several screens read.
 */
package com.stock.talk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elnetia.alchemy.Common.Voice.VoiceManager;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;
import com.lling.photopicker.PhotoPickerActivity;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.stock.talk.Activity.CertificationActivity;
import com.stock.talk.Activity.HelpCenterActivity;
import com.stock.talk.Activity.LoginActivity;
import com.stock.talk.Activity.MainActivity;
import com.stock.talk.Activity.MessageActivity;
import com.stock.talk.Activity.ModifyUserInfoActivity;
import com.stock.talk.Activity.MyAnswerActivity;
import com.stock.talk.Activity.MyChipsActivity;
import com.stock.talk.Activity.MyQuestionActivity;
import com.stock.talk.Activity.SignListActivity;
import com.stock.talk.Activity.WebActivity;
import com.stock.talk.Activity.WithdrawActivity;
import com.stock.talk.Model.Login.UserInfo;
import com.stock.talk.Module.Login.UserManager;
import com.stock.talk.Util.ToolUtil;
import com.stock.talk.Util.UserUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterTest extends TalkTestSupport {

    @Test
    public void userCenterSummarySignInInviteAboutLogout() throws Exception {
        // A newly registered phone starts with no chips, so the counts below go 0 then 10.
        String uid = loggedIn("13900000001");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.UserTab).performClick();
        // The personal info arrives asynchronously, so the summary is only read once the chip
        // count shows it has loaded.
        waitFor(() -> "0".equals(text(main, R.id.CasinoCount)));
        assertEquals("股民0001", text(main, R.id.RealName));
        // The shown invite code is "GM" plus the uid, the same form messagesReadAndDelete passes
        // as inviteCode when registering a second phone.
        assertEquals("我的邀请码: GM" + uid, text(main, R.id.InviteCode));
        assertEquals("未签到", text(main, R.id.SignText));

        main.findViewById(R.id.SignBtn).performClick();
        waitForToast("签到成功");
        // Signing in adds 10 chips, checked both on screen and in the backend's own record.
        waitFor(() -> "10".equals(text(main, R.id.CasinoCount)));
        assertEquals("已签到", text(main, R.id.SignText));
        assertEquals(10, user(uid).getIntValue("myChips"));

        main.findViewById(R.id.InviteBtn).performClick();
        // The invite button starts a chooser rather than a screen, so the shared intent is
        // unwrapped from EXTRA_INTENT to check that its text ends with this user's uid.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("uid=" + uid));

        main.findViewById(R.id.About).performClick();
        Activity about = follow(main);
        // About opens the web screen with type 3; fetching the loaded URL proves the server
        // actually serves that page.
        assertEquals(3, about.getIntent().getIntExtra("type", -1));
        assertEquals("关于", text(about, R.id.Title));
        String page = shadowOf((WebView) about.findViewById(R.id.WebView)).getLastLoadedUrl();
        assertEquals(server.getAboutUrl(), page);
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h3>关于</h3>"));
        }

        // Logging out clears the saved uid, starts the login screen and finishes the main screen,
        // all checked without waiting because no reply is needed.
        main.findViewById(R.id.LogoutBtn).performClick();
        assertNull(UserUtil.getUserId(main));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void secondSignInSameDayRefusedWithServerMessage() throws Exception {
        String uid = loggedIn("13900000001");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.UserTab).performClick();
        waitFor(() -> "0".equals(text(main, R.id.CasinoCount)));
        // The sign-in is made behind the app's back, so the screen still offers signing in while
        // the server refuses it; the toast text comes from the server's reply.
        call("signIn", "uid", uid);
        main.findViewById(R.id.SignText).performClick();
        waitForToast("今天已经签到过了");
        // Still 10, from the one backend sign-in, so the refused tap added nothing.
        assertEquals(10, user(uid).getIntValue("myChips"));

        MainActivity fresh = open(MainActivity.class);
        // With userInfo cleared and the network failing while the tab opens, the user info never
        // loads; the test passes as long as tapping SignText in that state does not throw.
        UserManager.userInfo = null;
        offline(() -> fresh.findViewById(R.id.UserTab).performClick());
        fresh.findViewById(R.id.SignText).performClick();
    }

    /**
     * Native graphics mode makes Bitmap compress and decode work on real pixels, which the avatar
     * upload and the final decode check need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editProfileWithAvatar() throws Exception {
        String uid = me("13900000001");
        // A 120 by 120 PNG is written to the public pictures folder so the photo picker has an
        // image to list.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ModifyUserInfoActivity m = open(ModifyUserInfoActivity.class);
        waitFor(() -> text(m, R.id.NickNameEdt).equals("股民0001"));

        m.findViewById(R.id.HeadImg).performClick();
        // Tapping the avatar first shows a dialog, and only its confirm button starts the picker
        // for a result.
        confirm();
        IntentForResult pick = shadowOf(m).getNextStartedActivityForResult();
        Activity picker = open(PhotoPickerActivity.class, pick.intent);
        // The picker's image list is the second child of the first child of its content view, so
        // this lookup follows that layout.
        ListView rows = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The picker's result is handed back to the edit screen as Android would deliver it.
        shadowOf(m).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        type(m, R.id.NickNameEdt, "老股民");
        type(m, R.id.PriceEdt, "12.345");
        // The price field keeps one decimal by cutting, not rounding: "12.345" becomes "12.3".
        assertEquals("12.3", text(m, R.id.PriceEdt));
        idle();
        m.findViewById(R.id.SaveBtn).performClick();
        confirm();
        waitForToast("修改成功");
        JSONObject info = user(uid);
        assertEquals("老股民", info.getString("nickName"));
        // The introduction was never typed, so it is saved as an empty string.
        assertEquals("", info.getString("introduction"));
        assertEquals(12.3f, info.getFloatValue("money"), 0.001);
        // The saved userIcon is a URL on the server; decoding the bytes it serves proves the
        // picked image was uploaded.
        try (InputStream in = new URL(info.getString("userIcon")).openStream()) {
            byte[] icon = in.readAllBytes();
            assertNotNull(BitmapFactory.decodeByteArray(icon, 0, icon.length));
        }
    }

    @Test
    public void messagesReadAndDelete() throws Exception {
        String uid = me("13900000001");
        // Registering a second phone with this user's invite code makes the backend add a message
        // for the inviter.
        call("userRegister", "userPhone", "13900000002", "password", "pass2", "inviteCode", "GM" + uid, "code", code("13900000002"));
        MessageActivity m = open(MessageActivity.class);
        ListView list = list(m);
        // The adapter count includes the header row, so 3 is not the number of messages.
        waitFor(() -> list.getAdapter().getCount() == 3);
        View row = row(list, 0);
        assertEquals("未读", text(row, R.id.Status));

        // Position 1 is the first data row, since the header takes position 0.
        list.performItemClick(row, 1, 0);
        waitForToast("已读");
        waitFor(() -> list.getAdapter().getCount() == 3 && "已读".equals(text(row(list, 0), R.id.Status)));
        // Reading a message changes its type to 1 in the backend.
        assertEquals(1, messages(uid).getJSONObject(0).getIntValue("type"));

        // The long-click listener returns true when it handles the press, and the delete only
        // happens after the dialog is confirmed.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 1, 0));
        confirm();
        waitForToast("删除成功");
        assertEquals(0, messages(uid).size());
    }

    @Test
    public void chipsBalanceUnpaidRechargeDealPasswordAndWithdraw() throws Exception {
        String uid = masterWithCash();
        MyChipsActivity c = open(MyChipsActivity.class);
        // The reward from masterWithCash shows here as 500 chips and 9.0 yuan.
        waitFor(() -> "500筹码".equals(text(c, R.id.Count)));
        assertEquals("¥9.0", text(c, R.id.Money));

        c.findViewById(R.id.RechargeBtn).performClick();
        Activity r = follow(c);
        r.findViewById(R.id.SubmitBtn).performClick();
        // Robolectric may still list the start of this screen itself (request code -1) first.
        waitFor(() -> {
            IntentForResult next = shadowOf(r).peekNextStartedActivityForResult();
            if (next != null && next.requestCode == -1) {
                // Taking the -1 entry off the queue lets the next peek see the payment request
                // behind it.
                shadowOf(r).getNextStartedActivityForResult();
            }
            return next != null && next.requestCode != -1;
        });
        IntentForResult pay = shadowOf(r).getNextStartedActivityForResult();
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, pay.requestCode);
        // The payment screen is opened with no real payment behind it, and its result is fed back
        // to the recharge screen, which reports failure and leaves the balance at 500.
        Activity payment = open(PaymentActivity.class, pay.intent);
        shadowOf(r).receiveResult(pay.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        waitForToast("支付失败");
        assertEquals(500, chips(uid).getIntValue("balance"));

        c.findViewById(R.id.PayPwdBtn).performClick();
        Activity d = follow(c);
        type(d, R.id.PwdEdt, "8888");
        type(d, R.id.ConfirmPwdEdt, "8888");
        d.findViewById(R.id.SubmitBtn).performClick();
        // This sets the deal password 8888 that the withdrawal below must supply.
        waitForToast("交易密码设置成功");

        c.findViewById(R.id.WithdrawBtn).performClick();
        Activity w = follow(c);
        withdraw(w, "alipay@example.com", "5", "8888", "提现申请成功");
        // Withdrawing 5 of the 9 yuan leaves 4.
        assertEquals(4.0f, chips(uid).getFloatValue("cash"), 0.001);
    }

    @Test
    public void withdrawalRefusalsAndMoneyFormatting() throws Exception {
        String uid = masterWithCash();
        // The screen is opened directly with the extras the chips screen would pass: 500 chips,
        // 100 per unit, 9.0 yuan.
        WithdrawActivity w = open(WithdrawActivity.class, intent(WithdrawActivity.class)
                .putExtra("total", 500).putExtra("unit", 100).putExtra("money", 9.0f));
        type(w, R.id.MoneyEdt, "12.345");
        assertEquals("12.3", text(w, R.id.MoneyEdt));
        // Each refusal is checked in turn: empty account, empty password, zero amount, more than
        // the 9 yuan held, under 1 yuan, and no deal password set yet.
        withdraw(w, "", "5", "8888", "账号不能为空");
        withdraw(w, "acc", "5", "", "密码不能为空");
        withdraw(w, "acc", "0", "8888", "请输入正确的交易金额");
        withdraw(w, "acc", "1234.56", "8888", "账户余额不足");
        // The typed "1234.56" is shown with a thousands comma and cut to one decimal, as
        // "1,234.5".
        assertEquals("1,234.5", text(w, R.id.MoneyEdt));
        withdraw(w, "acc", "0.5", "8888", "提现金额必须大于1元");
        withdraw(w, "acc", "5", "8888", "请先设置交易密码");
        // The deal password is set through the backend as its MD5 hash, so the next attempt fails
        // only on the wrong password.
        call("setDealPassword", "uid", uid, "dealPassword", ToolUtil.md5("8888"));
        withdraw(w, "acc", "5", "1234", "交易密码错误");
        // Every attempt was refused, so the cash is still 9 yuan.
        assertEquals(9.0f, chips(uid).getFloatValue("cash"), 0.001);
    }

    @Test
    public void helpCenterEntriesOpenTheirPages() {
        HelpCenterActivity h = open(HelpCenterActivity.class);
        // Entry i opens the web screen with type i and the matching title; all three load the
        // protocol URL.
        int[] ids = {R.id.explainLayout, R.id.ProtocolLayout, R.id.RuleLayout};
        String[] titles = {"结算说明", "注册协议", "平台发布规则"};
        for (int i = 0; i < ids.length; i++) {
            h.findViewById(ids[i]).performClick();
            Activity web = follow(h);
            assertTrue(web instanceof WebActivity);
            assertEquals(i, web.getIntent().getIntExtra("type", -1));
            assertEquals(titles[i], text(web, R.id.Title));
            assertEquals(server.getProtocolUrl(), shadowOf((WebView) web.findViewById(R.id.WebView)).getLastLoadedUrl());
            // Work the opened page queued runs before the next entry is clicked.
            idle();
        }
    }

    @Test
    public void mySignInsListTheSignInAndTotal() throws Exception {
        String uid = me("13900000001");
        call("signIn", "uid", uid);
        SignListActivity s = open(SignListActivity.class);
        waitFor(() -> "10筹码".equals(text(s, R.id.Total)));
        View row = row(list(s), 0);
        // The row shows today's date in yyyy-MM-dd and the 10 chips the backend sign-in gave.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row, R.id.DateTime));
        assertEquals("+10筹码", text(row, R.id.Chips));
    }

    @Test
    public void myQuestionsFollowUpsAndWithdrawingAQuestion() throws Exception {
        String uid = as("13800000003");
        // Asking master 10001 costs 100 chips, which the balance check below shows as 900 left.
        call("askMasterQuestion", "uid", uid, "masterId", "10001", "content", "今天该买入吗？", "isOpen", "1", "chips", 100);
        call("askMasterFurtherQuestion", "uid", uid, "questionId", "20004", "question", "那什么时候补仓？");
        assertEquals(900, chips(uid).getIntValue("balance"));
        MyQuestionActivity q = open(MyQuestionActivity.class);
        ListView list = list(q);
        // The count includes the header row.
        waitFor(() -> list.getAdapter().getCount() == 7);
        View row = row(list, 0);
        assertEquals("今天该买入吗？", text(row, R.id.Content));
        assertEquals("待回答", text(row, R.id.AnswerStatus));

        row.findViewById(R.id.CancelBtn).performClick();
        confirm();
        waitForToast("撤销成功");
        // Withdrawing the question marks it withdrawn and refunds its 100 chips, back to 1000.
        waitFor(() -> list.getAdapter().getCount() == 7 && "已撤回".equals(text(row(list, 0), R.id.AnswerStatus)));
        assertEquals(1000, chips(uid).getIntValue("balance"));

        // The follow-up tab replaces the list's contents, so the count drops to 3 with the
        // follow-up asked above first.
        q.findViewById(R.id.AfterQuestionBtn).performClick();
        list.scrollListBy(500);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("那什么时候补仓？", text(row(list, 0), R.id.Content));
    }

    @Test
    public void myAnswersAndAnsweringByVoice() throws Exception {
        // The questions and answers below are those of the user behind the seed phone 13800000002.
        String uid = as("13800000002");
        MyAnswerActivity m = open(MyAnswerActivity.class);
        ListView list = list(m);
        waitFor(() -> list.getAdapter().getCount() > 2);
        View row = row(list, 0);
        assertEquals("待回答", text(row, R.id.AnswerStatus));
        row.findViewById(R.id.AnswerBtn).performClick();
        Activity a = follow(m);
        assertEquals("20007", a.getIntent().getStringExtra("questionId"));
        waitFor(() -> "明天大盘会怎么走？".equals(text(a, R.id.Content)));

        a.findViewById(R.id.RecordBtn).performClick();
        // The looper clock is moved 3.5 seconds while recording, and a stub AMR file is put where
        // VoiceManager writes, named after question 20007.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        Files.write(new File(VoiceManager.getInstance().getOutputPath() + "answer_20007.amr").toPath(), "#!AMR\n".getBytes());
        a.findViewById(R.id.RecordBtn).performClick();
        // The 3.5 seconds recorded are shown as whole seconds, 3.
        assertEquals("录音 3 秒", text(a, R.id.RecordTime));
        a.findViewById(R.id.SubmitBtn).performClick();
        waitForToast("回答成功");
        JSONObject answered = call("getMyAnswerList", "uid", uid).getJSONArray("questionList").getJSONObject(0);
        // The backend stores the answer as type 2 with a length of 3 seconds.
        assertEquals("2", answered.getString("questionType"));
        assertEquals("3", answered.getString("answerTime"));

        // Nine more questions to master 10001 make that master's list long enough for the pull-up
        // checks below.
        for (int i = 0; i < 9; i++) {
            call("askMasterQuestion", "uid", "10003", "masterId", "10001", "content", "提问" + i);
        }
        as("13800000001");
        ListView all = list(open(MyAnswerActivity.class));
        waitFor(() -> all.getAdapter().getCount() == 12);
        ((PullToRefreshListView) all.getParent()).setRefreshing();
        all.scrollListBy(500);
        // Refreshing and scrolling leave the count at 12.
        waitFor(() -> all.getAdapter().getCount() == 12);
        // A pull-up while the network fails only shows the error toast; the next pull-up loads one
        // more row, 13.
        offline(() -> pullUp(all));
        pullUp(all);
        waitFor(() -> all.getAdapter().getCount() == 13);
    }

    @Test
    public void certificationMakesAMaster() throws Exception {
        String uid = me("13900000001");
        CertificationActivity c = open(CertificationActivity.class);
        type(c, R.id.NameEdt, "王五");
        type(c, R.id.ProfessionEdt, "分析师");
        type(c, R.id.IntroductionEdt, "十年经验");
        c.findViewById(R.id.SubmitBtn).performClick();
        waitForToast("认证成功");
        // A successful certification sets the user's userType to 1.
        assertEquals(1, user(uid).getIntValue("userType"));
    }

    /** 10002 logged in, with 9 yuan of cash from a reward by 10003. */
    private String masterWithCash() throws Exception {
        call("rewardQuestion", "uid", "10003", "questionId", "20005", "chips", 1000);
        return as("13800000002");
    }

    /**
     * Seed users log in with the MD5 of "123456", since login takes the hashed password.
     */
    private String as(String seedPhone) throws Exception {
        String uid = call("userLogin", "phone", seedPhone, "password", ToolUtil.md5("123456")).getString("uid");
        asUser(uid);
        return known(uid);
    }

    private String me(String phone) throws Exception {
        return known(loggedIn(phone));
    }

    /** Sets UserManager.userInfo as the user center does after getPersonalInfo. */
    private String known(String uid) throws Exception {
        // The backend's userInfo JSON is mapped onto UserInfo field by field.
        UserManager.userInfo = JSON.toJavaObject(user(uid), UserInfo.class);
        return uid;
    }

    private JSONObject user(String uid) throws Exception {
        return call("getPersonalInfo", "uid", uid).getJSONObject("userInfo");
    }

    private JSONObject chips(String uid) throws Exception {
        return call("getMyChips", "uid", uid);
    }

    private JSONArray messages(String uid) throws Exception {
        return call("getSystemMessage", "uid", uid).getJSONArray("messageList");
    }

    /**
     * All four fields are set on every call, so each attempt replaces the values of the last one;
     * the name is always the same.
     */
    private void withdraw(Activity w, String account, String money, String pwd, String toast) {
        type(w, R.id.AccountEdt, account);
        type(w, R.id.NameEdt, "张三");
        type(w, R.id.MoneyEdt, money);
        type(w, R.id.DealPwdEdt, pwd);
        w.findViewById(R.id.SubmitBtn).performClick();
        waitForToast(toast);
    }

}
