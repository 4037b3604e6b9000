/*
 * Drives the account flows end to end under Robolectric: launching with and without a signed-in
 * user, registering, password login, QQ and WeChat login followed by phone binding, resetting a
 * forgotten password, and the settings screens. Each test types into the real activities and
 * clicks their views, then checks the outcome against the backend by reading it back through call.
 * The UI step and the backend reply must therefore agree. Private helpers capture the SMS code
 * printed on System.out, finish a third-party login by binding a phone, and take a password screen
 * through to its toast. AsyncResponseHandler is tested on its own by passing status codes and
 * bodies straight to process.
 */
package com.stock.talk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.stock.talk.Activity.ForgetPwdActivity;
import com.stock.talk.Activity.LoginActivity;
import com.stock.talk.Activity.MainActivity;
import com.stock.talk.Activity.ModifyPwdActivity;
import com.stock.talk.Activity.PhoneBindActivity;
import com.stock.talk.Activity.PwdSettingActivity;
import com.stock.talk.Activity.RegistActivity;
import com.stock.talk.Activity.SettingActivity;
import com.stock.talk.Activity.SuggestActivity;
import com.stock.talk.Fragment.HomeFragment;
import com.stock.talk.Fragment.RecommendFragment;
import com.stock.talk.Model.Login.LoginResultDO;
import com.stock.talk.Model.normalQuestion.NormalQuestion;
import com.stock.talk.Util.ToolUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncResponseHandler;
import com.stock.talk.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends TalkTestSupport {

    @Test
    public void startShowsLoginWhenLoggedOutElseTabsWithHomeList() throws Exception {
        // With no stored user, MainActivity finishes at once and starts LoginActivity, so the
        // returned activity is already finishing and its next started intent names the login
        // screen.
        MainActivity out = open(MainActivity.class);
        assertTrue(out.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        // After loggedIn, a fresh MainActivity no longer finishes and shows the five tabs.
        loggedIn("13900000001");
        // Built through a controller rather than open so that the same activity can be recreated
        // twice later in this test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        MainActivity main = controller.get();
        assertFalse(main.isFinishing());
        for (int id : new int[]{R.id.HomeTab, R.id.ListenTab, R.id.RecommendTab, R.id.HotTab, R.id.UserTab}) {
            assertTrue(main.findViewById(id).isShown());
        }
        assertTrue(main.findViewById(R.id.HomeTab).isSelected());
        ListView list = list(main);
        // Header views come first in the adapter, so a count above getHeaderViewsCount() means at
        // least one data row has arrived.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        // The expected first question is fetched with the same list type 1 and page 1, so the
        // check holds whatever order the seed data has.
        String first = call("getHomeQuestionList", "listType", 1, "nowPage", 1)
                .getJSONArray("questionList").getJSONObject(0).getString("questionId");
        assertEquals(first, ((NormalQuestion) list.getAdapter().getItem(list.getHeaderViewsCount())).getQuestionId());

        // Tabs left before their replies arrive keep their views; only the last one chosen shows.
        for (int id : new int[]{R.id.ListenTab, R.id.HotTab, R.id.UserTab, R.id.RecommendTab}) {
            main.findViewById(id).performClick();
        }
        ViewGroup newest = main.findViewById(R.id.NewMastGroup);
        // The wait ends once the newest-masters group holds its 4 children and no shown dialog is
        // still showing, so every pending reply has been handled.
        waitFor(() -> newest.getChildCount() == 4 && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // Of the four tabs clicked in a row, only RecommendFragment, the last one, is visible.
        assertEquals(Collections.singletonList(RecommendFragment.class), shownTabs(main));

        // Replies that arrive after a recreate find their views gone.
        newest.getChildAt(1).findViewById(R.id.ListenBtn).performClick();
        controller.recreate();
        // The recreated activity starts on the home tab again, not on the tab chosen before.
        assertEquals(Collections.singletonList(HomeFragment.class), shownTabs(controller.get()));
        // Each click starts a request, and the recreate that follows removes the views the replies
        // would use; the final wait checks that no dialog stays showing afterwards.
        for (int id : new int[]{R.id.ListenTab, R.id.RecommendTab, R.id.UserTab, R.id.SignBtn}) {
            controller.get().findViewById(id).performClick();
        }
        controller.recreate();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /**
     * Returns the classes of the visible fragments; callers compare it with a one-element list, so
     * a second visible fragment fails the check.
     */
    private static List<Class<?>> shownTabs(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                   .filter(Fragment::isVisible).map(Object::getClass).collect(Collectors.toList());
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        // The register screen is started from this LoginActivity and later answers it with result
        // 17, so the intent is kept to deliver that result to the same request.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.RegistBtn);
        Intent toRegist = shadowOf(login.get()).getNextStartedActivity();
        RegistActivity regist = open(RegistActivity.class, toRegist);
        type(regist, R.id.PhoneEdt, "13900000002");
        // Before any code is requested, a direct register call with code 000000 is expected to
        // fail with result "0".
        assertEquals("0", call("userRegister", "userPhone", "13900000002", "password", "secret1", "code", "000000").getString("result"));
        // smsCode clicks the captcha button and returns the six digits printed for this phone.
        type(regist, R.id.CaptchaEdt, smsCode(regist));
        type(regist, R.id.PwdEdt, "secret1");
        click(regist, R.id.RegistBtn);
        waitFor(regist::isFinishing);
        // 17 is the result code RegistActivity sets when registration succeeds.
        assertEquals(17, shadowOf(regist).getResultCode());
        // Logging in with the MD5 of the same password must return the uid that the app saved
        // locally when it registered.
        String uid = call("userLogin", "phone", "13900000002", "password", ToolUtil.md5("secret1")).getString("uid");
        assertEquals(uid, UserUtil.getUserId(regist));

        // Passing result 17 back to LoginActivity makes it start MainActivity.
        shadowOf(login.get()).receiveResult(toRegist, 17, null);
        assertMainStarted(login.get());
    }

    @Test
    public void logIn() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.PhoneEdt, "13800000001");
        type(login, R.id.PwdEdt, "123456");
        click(login, R.id.LoginBtn);
        waitFor(login::isFinishing);
        // Phone 13800000001 with password 123456 belongs to seeded user 10001.
        assertEquals("10001", UserUtil.getUserId(login));
        assertMainStarted(login);
    }

    @Test
    public void qqLoginBindsPhone() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.QQLoginBtn);
        // Type 1 is the value the binding intent carries after QQ login.
        bindPhone(login, "13900000003", 1);
    }

    @Test
    public void wechatLoginBindsPhone() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.WechatLoginBtn);
        Intent wechat = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // Opening WXEntryActivity with the intent LoginActivity started completes the WeChat side;
        // bindPhone then expects type 0.
        open(WXEntryActivity.class, wechat);
        bindPhone(login, "13900000004", 0);
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        // The account is created with password pass1 through call, so the UI flow starts from an
        // existing user.
        call("userRegister", "userPhone", "13900000005", "password", "pass1", "code", code("13900000005"));
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.ForgetPwdBtn);
        Activity forget = follow(login);
        assertTrue(forget instanceof ForgetPwdActivity);
        type(forget, R.id.PhoneEdt, "13900000005");
        // The real code is captured before the passwords are typed, so a wrong code can be tried
        // first.
        String code = smsCode(forget);
        type(forget, R.id.PwdEdt, "fresh1");
        type(forget, R.id.ConfromPwdEdt, "fresh1");
        // Pressing the display toggle twice returns the field to hidden, and the check below
        // expects the password variation again.
        click(forget, R.id.PwdDisplayBtn);
        click(forget, R.id.PwdDisplayBtn);
        int hidden = ((EditText) forget.findViewById(R.id.PwdEdt)).getInputType();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, hidden & InputType.TYPE_MASK_VARIATION);
        // Picks a six-digit code that differs from the real one: if the real code is 000000 it
        // types 000001, otherwise 000000.
        type(forget, R.id.CaptchaEdt, code.equals("000000") ? "000001" : "000000");
        click(forget, R.id.ResetBtn);
        waitForToast("请输入正确的验证码");
        // With the wrong code still on screen, a direct forgetPassword call is refused and pass1
        // still logs in with result "1".
        assertEquals("0", call("forgetPassword", "phoneNum", "13900000005", "password", ToolUtil.md5("fresh1"), "code", text(forget, R.id.CaptchaEdt)).getString("result"));
        assertEquals("1", call("userLogin", "phone", "13900000005", "password", ToolUtil.md5("pass1")).getString("result"));
        type(forget, R.id.CaptchaEdt, code);
        click(forget, R.id.ResetBtn);
        waitForToast("重置成功，请重新登录");
        assertTrue(forget.isFinishing());
        // After the reset with the right code, fresh1 logs in with result "1" and pass1 now gets
        // "0".
        assertEquals("1", call("userLogin", "phone", "13900000005", "password", ToolUtil.md5("fresh1")).getString("result"));
        assertEquals("0", call("userLogin", "phone", "13900000005", "password", ToolUtil.md5("pass1")).getString("result"));
    }

    @Test
    public void settingsClearCacheFeedbackSetAndChangePassword() throws Exception {
        // loggedIn returns the new user's uid, which the stored feedback must carry.
        String uid = loggedIn("13900000006");
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.CacheBtn);
        // confirm accepts the dialog that the cache button opens.
        confirm();
        waitForToast("清理成功");

        click(setting, R.id.suggestBtn);
        Activity suggest = follow(setting);
        assertTrue(suggest instanceof SuggestActivity);
        type(suggest, R.id.ContentEdt, "希望增加自选股");
        click(suggest, R.id.SubmitBtn);
        waitForToast("感谢您的反馈");
        assertTrue(suggest.isFinishing());
        // Reads the private store of the server, and then its feedbacks list, by reflection; entry
        // 0 must be this test's submission.
        JSONObject feedback = (JSONObject) ((List<?>) field(field(server, "store"), "feedbacks")).get(0);
        assertEquals("希望增加自选股", feedback.getString("content"));
        assertEquals(uid, feedback.getString("uid"));

        click(setting, R.id.setPwdBtn);
        // The password is set to newpw1 first and changed afterwards; the closing login with the
        // MD5 of newpw2 shows that the change reached the backend.
        changePassword(follow(setting), PwdSettingActivity.class, "newpw1", "newpw1", "设置成功");
        click(setting, R.id.modifyPwdBtn);
        changePassword(follow(setting), ModifyPwdActivity.class, "newpw1", "newpw2", "修改成功");
        assertEquals(uid, call("userLogin", "phone", "13900000006", "password", ToolUtil.md5("newpw2")).getString("uid"));
    }

    @Test
    public void responseHandlerSuccessAndErrorRules() {
        // Holds success, result and error message from the latest onResult, so each process call
        // can be checked in turn.
        Object[] got = new Object[3];
        AsyncResponseHandler<LoginResultDO> handler = new AsyncResponseHandler<LoginResultDO>() {
            @Override
            public void onResult(boolean success, LoginResultDO result, ResponseError error) {
                got[0] = success;
                got[1] = result;
                got[2] = error == null ? null : error.errorMsg;
            }
        };
        // The body is parsed into LoginResultDO, so the class must be set before any process call.
        handler.setReturnClass(LoginResultDO.class);
        // Status 200 with result "1" counts as success, and the body becomes the parsed result.
        handler.process(200, null, "{\"result\":\"1\",\"uid\":\"42\"}", null);
        assertEquals(true, got[0]);
        assertEquals("42", ((LoginResultDO) got[1]).getUid());
        assertNull(got[2]);
        // Result "0" counts as failure: the result is null and the message is taken from the
        // body's errorMsg.
        handler.process(200, null, "{\"result\":\"0\",\"errorCode\":\"e1\",\"errorMsg\":\"余额不足\"}", null);
        assertEquals(false, got[0]);
        assertNull(got[1]);
        assertEquals("余额不足", got[2]);
        // A non-200 status with a JSON body still reports that body's errorMsg.
        handler.process(500, null, "{\"errorCode\":\"e2\",\"errorMsg\":\"服务维护中\"}", null);
        assertEquals("服务维护中", got[2]);
        // With no body, the handler supplies its own network-error message.
        handler.process(404, null, null, null);
        assertEquals("网络异常，请检查网络", got[2]);
        // A 200 body that is not JSON is reported as a failure with the request-error message.
        handler.process(200, null, "<html>oops</html>", null);
        assertEquals(false, got[0]);
        assertEquals("请求异常", got[2]);
    }

    @Test
    public void registrationRefusals() {
        RegistActivity regist = open(RegistActivity.class);
        // Each click is refused for the first empty field, in the order phone, password, code, so
        // fields are filled one at a time between clicks.
        click(regist, R.id.RegistBtn);
        waitForToast("手机号不能为空");
        type(regist, R.id.PhoneEdt, "13800000001");
        click(regist, R.id.RegistBtn);
        waitForToast("密码不能为空");
        type(regist, R.id.PwdEdt, "secret1");
        click(regist, R.id.RegistBtn);
        waitForToast("验证码不能为空");
        // 13800000001 is already registered, so even the right code ends with the
        // already-registered toast, and the screen stays open with no user saved.
        String code = smsCode(regist);
        type(regist, R.id.CaptchaEdt, code.equals("000000") ? "000001" : "000000");
        click(regist, R.id.RegistBtn);
        waitForToast("验证码不正确，请重新获取");
        type(regist, R.id.CaptchaEdt, code);
        click(regist, R.id.RegistBtn);
        waitForToast("该手机号已注册");
        assertFalse(regist.isFinishing());
        assertNull(UserUtil.getUserId(regist));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = open(LoginActivity.class);
        // An empty form is refused first; then a wrong password for an existing phone is refused
        // without saving a user or starting an activity.
        click(login, R.id.LoginBtn);
        waitForToast("请输入账号和密码");
        type(login, R.id.PhoneEdt, "13800000001");
        type(login, R.id.PwdEdt, "654321");
        click(login, R.id.LoginBtn);
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(UserUtil.getUserId(login));
    }

    /** After a third-party sign-in: PhoneBindActivity binds the phone, and the login screen opens the tabs. */
    private void bindPhone(ActivityController<LoginActivity> login, String phone, int type) throws Exception {
        // The binding screen is started only after the third-party reply, so the wait lasts until
        // an intent is queued.
        waitFor(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        Intent toBind = shadowOf(login.get()).getNextStartedActivity();
        // The type extra tells the binding screen the platform: 1 after QQ and 0 after WeChat, as
        // the two callers pass.
        assertEquals(type, toBind.getIntExtra("type", -1));
        PhoneBindActivity bind = open(PhoneBindActivity.class, toBind);
        type(bind, R.id.PhoneEdt, phone);
        // A direct thirdLogin with code 000000 is refused before the real code is requested.
        assertEquals("0", call("thirdLogin", "thirdUid", toBind.getStringExtra("openId"), "type", type, "phoneNum", phone, "code", "000000").getString("result"));
        type(bind, R.id.CaptchaEdt, smsCode(bind));
        click(bind, R.id.LoginBtn);
        waitFor(bind::isFinishing);
        String uid = UserUtil.getUserId(bind);
        // Once bound, the same openId no longer counts as first-time (isFirst "0") and maps to the
        // uid the app saved.
        JSONObject again = call("thirdLogin", "thirdUid", toBind.getStringExtra("openId"), "type", type);
        assertEquals("0", again.getString("isFirst"));
        assertEquals(uid, again.getString("uid"));

        // A pause and resume lets LoginActivity see the saved user and start MainActivity.
        login.pause().resume();
        assertMainStarted(login.get());
    }

    /**
     * Serves both the set and the modify screen: first goes into PwdEdt and second into
     * ConfirmEdt, the confirm dialog is accepted, and the screen must finish after the given
     * toast.
     */
    private void changePassword(Activity screen, Class<?> expected, String first, String second, String done) {
        assertEquals(expected, screen.getClass());
        type(screen, R.id.PwdEdt, first);
        type(screen, R.id.ConfirmEdt, second);
        click(screen, R.id.ResetBtn);
        confirm();
        waitForToast(done);
        assertTrue(screen.isFinishing());
    }

    /** Clicks CaptchaBtn and reads the code the SMS stand-in prints, as the user reads the text message. */
    private String smsCode(Activity screen) {
        // System.out is swapped for a buffer only while the click and wait run, and is restored in
        // finally so that a failed wait leaves no output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        try {
            click(screen, R.id.CaptchaBtn);
            // A button label ending in the countdown suffix means the request has completed, so
            // the code has already been printed.
            waitFor(() -> ((TextView) screen.findViewById(R.id.CaptchaBtn)).getText().toString().endsWith("s后重试"));
        } finally {
            System.setOut(out);
        }
        // The greedy .* makes the match take the last space-preceded six digits after the marker
        // on that line.
        Matcher m = Pattern.compile("SMS stand-in\\].* (\\d{6})").matcher(sms.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    private void assertMainStarted(Activity from) {
        assertEquals(MainActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * getDeclaredField finds only fields declared by the owner's own class; a field that is only
     * inherited throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
