package com.stock.talk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;
import com.stock.talk.Util.ToolUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh backend stand-in on a free port, reached through the talk.* settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TalkTestSupport {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("talk.host", server.getServiceUrl());
        System.setProperty("talk.wechat.api", server.getWechatApi());
        System.setProperty("talk.protocol", server.getProtocolUrl());
        System.setProperty("talk.about", server.getAboutUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Posts a cmd straight to the backend, for a test's own setup and checks. */
    protected JSONObject call(String cmd, Object... keyValues) throws Exception {
        JSONObject body = new JSONObject();
        body.put("cmd", cmd);
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.getServiceUrl()).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Registers a user through the backend and saves the uid as the app does on login. */
    protected String loggedIn(String phone) throws Exception {
        call("userRegister", "userPhone", phone, "password", "pass1", "code", code(phone));
        String uid = call("userLogin", "phone", phone, "password", ToolUtil.md5("pass1")).getString("uid");
        asUser(uid);
        return uid;
    }

    /** The code the SMS stand-in texts to the phone, which registering needs. */
    protected String code(String phone) throws Exception {
        return call("getSmsCode", "phone", phone).getString("code");
    }

    /** Saves the uid as the app does on login. */
    protected static void asUser(String uid) {
        UserUtil.saveUserId(uid, RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds: HTTP replies arrive from loopj's threads. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the step with the network failing, and waits for the failure the app shows. */
    protected void offline(Runnable step) {
        System.setProperty("talk.host", server.getServiceUrl() + ".gone");
        ShadowToast.reset();
        step.run();
        waitForToast("网络异常，请检查网络");
        System.setProperty("talk.host", server.getServiceUrl());
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, intent(cls));
    }

    protected static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Confirms the latest YHAlertDialog. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.YHConfirm).performClick();
    }

    protected static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.ListView)).getRefreshableView();
    }

    protected static ListView list(Activity a) {
        return list(a.getWindow().getDecorView());
    }

    /** Drags a pull-to-refresh list up from its bottom end, as a finger would. */
    protected static void pullUp(ListView l) {
        View list = (View) l.getParent();
        for (int i = 0; i < 50 && l.canScrollList(1); i++) {
            l.scrollListBy(100);
        }
        float x = list.getWidth() / 2f, y = list.getHeight() - 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** A finger put on the row shown above the list's last child and taken off again. */
    protected static void touch(ListView l) {
        View row = l.getChildAt(l.getChildCount() - 2);
        float y = (row.getTop() + row.getBottom()) / 2f;
        l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, y, 0));
    }

    /** Data row i of a pull-to-refresh list (its header is row 0). */
    protected static View row(ListView l, int i) {
        return l.getAdapter().getView(i + 1, null, l);
    }

    /** The screen the activity asked to start, opened as Android would. */
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
