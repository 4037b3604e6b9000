/*
 * Robolectric tests for the alchemy library's network client, image loader, dialog, carousel,
 * scanner launch, pull-to-refresh list, wheel picker, voice recording and playback, and its screen
 * and JSON helpers. Most tests place a view in a freshly set-up Activity through host, drive it
 * with real touch events through drag, and idle the main looper so posted work runs before they
 * assert. Network tests stand up their own loopback HttpServer for each request and record both
 * what the server received and what the handler got back. The shared backend server, the waitFor
 * polling and the base setup come from TalkTestSupport.
 */
package com.elnetia.alchemy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnetia.alchemy.Common.LoadingDialog;
import com.elnetia.alchemy.Common.ScanCaptureActivity;
import com.elnetia.alchemy.Common.Voice.VoiceManager;
import com.elnetia.alchemy.NetWork.Async;
import com.elnetia.alchemy.NetWork.AsyncResponseHandler;
import com.elnetia.alchemy.Scan.ScanManger;
import com.elnetia.alchemy.Util.FastJsonUtil;
import com.elnetia.alchemy.Util.ImageLoaderUtil;
import com.elnetia.alchemy.Util.ScreenUtil;
import com.elnetia.alchemy.Util.Utils;
import com.elnetia.alchemy.View.carousel.BaseCarouselDo;
import com.elnetia.alchemy.View.carousel.ImageCarouselView;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshBase;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;
import com.elnetia.alchemy.View.pulltorefresh.internal.LoadingLayout;
import com.elnetia.alchemy.View.wheel.OnWheelScrollListener;
import com.elnetia.alchemy.View.wheel.WheelAdapter;
import com.elnetia.alchemy.View.wheel.WheelView;
import com.stock.talk.TalkTestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LibraryTest extends TalkTestSupport {
    /**
     * Written by the server in send with the last request's method, Content-Type, X-Token header
     * and body; each call to send overwrites the same four keys.
     */
    private final Map<String, String> seen = new HashMap<>();

    /**
     * The target type for parsing replies and for JSON writing; its two public fields are what the
     * tests read back.
     */
    public static class Reply {
        public String name;
        public int count;
    }

    /**
     * A carousel data item whose url field the carousel test fills with the seed image address.
     */
    public static class Slide extends BaseCarouselDo {
        String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * A bean whose getter throws, used to show that toJsonString gives null when serialization
     * fails.
     */
    public static class Broken {
        public String getValue() {
            throw new IllegalStateException();
        }
    }

    /**
     * Builds a plain Activity and runs it through setup. When content is given, it becomes the
     * content view and the main looper is idled so that layout and posted work run before the
     * caller goes on.
     */
    private static Activity host(View content) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (content != null) {
            activity.setContentView(content);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /**
     * Sends one vertical gesture at x = 50: a down at fromY, ten moves in equal steps and an up at
     * toY 120 ms later. For example, going from 150 to 50 moves 10 px per step. The looper is
     * idled after each move so the scroll callbacks fire in between steps.
     */
    private static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10f, 0));
            ShadowLooper.idleMainLooper();
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a file URL on the shared test server by replacing the service.action path with
     * file/seed.png.
     */
    private String seedUrl() {
        return server.getServiceUrl().replace("service.action", "file/seed.png");
    }

    @Test
    public void imageLoaderShowsBackendImage() {
        ImageView view = new ImageView(host(null));
        ImageLoaderUtil.getInstance().displayImage(seedUrl(), view);
        // The image loads asynchronously, so the test polls until a drawable appears; the seed
        // image is expected to decode 160 px wide.
        waitFor(() -> view.getDrawable() != null);
        assertEquals(160, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Binds an HttpServer to a free loopback port (port 0), records the request in seen, and
     * answers with the given reply and status. It then points async at that server and blocks
     * until the handler runs. The result array holds the success flag, the response and the error,
     * in that order.
     */
    private Object[] send(Async async, String reply, int status) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            seen.put("method", ex.getRequestMethod());
            seen.put("type", ex.getRequestHeaders().getFirst("Content-Type"));
            seen.put("token", ex.getRequestHeaders().getFirst("X-Token"));
            seen.put("body", new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // An empty reply is sent with length -1, which tells HttpServer that there is no
            // response body.
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        http.start();
        Object[] got = new Object[3];
        try {
            async.setContext(host(null)).setUrl("http://127.0.0.1:" + http.getAddress().getPort() + "/api")
                    .execute(new AsyncResponseHandler<Object>() {
                        public void execute(boolean ok, Object response, ResponseError error) {
                            got[0] = ok;
                            got[1] = response;
                            got[2] = error;
                        }
                    });
            // The handler's callback comes later, so the test polls until got[0] is set; the
            // finally block stops the server even if the wait throws.
            waitFor(() -> got[0] != null);
        } finally {
            http.stop(0);
        }
        return got;
    }

    private static AsyncResponseHandler.ResponseError err(Object[] got) {
        return (AsyncResponseHandler.ResponseError) got[2];
    }

    @Test
    public void asyncSendsJsonAndParsesReplies() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "hello");
        params.put("n", 2);
        // A POST with two params, Reply as the return class and an X-Token header. The checks
        // below confirm the request went out as JSON carrying that header, and that the reply's
        // fields were mapped onto Reply.
        Object[] got = send(Async.Post().setParams(params).setReturnClass(Reply.class)
                        .setHeader(Collections.singletonMap("X-Token", "t1")),
                "{\"result\":\"1\",\"name\":\"股海\",\"count\":3}", 200);
        assertEquals("POST", seen.get("method"));
        assertTrue(seen.get("type").startsWith("application/json"));
        assertEquals("t1", seen.get("token"));
        // The body is compared as a parsed map, so the order of keys in the sent JSON doesn't
        // matter.
        assertEquals(params, com.alibaba.fastjson.JSON.parseObject(seen.get("body")));
        assertEquals(true, got[0]);
        assertEquals("股海", ((Reply) got[1]).name);
        assertEquals(3, ((Reply) got[1]).count);

        // With no return class set, the raw reply text comes back as the response.
        got = send(Async.Get().setParams(params), "{\"result\":\"1\",\"name\":\"x\"}", 200);
        assertEquals("GET", seen.get("method"));
        assertEquals("{\"result\":\"1\",\"name\":\"x\"}", got[1]);

        // A result of "0" makes the call fail, and the reply's errorCode and errorMsg end up in
        // the library's ResponseError as errorCode and errorMessage.
        got = send(Async.Post().setReturnClass(Reply.class), "{\"result\":\"0\",\"errorCode\":\"E1\",\"errorMsg\":\"余额不足\"}", 200);
        assertEquals(false, got[0]);
        assertEquals("E1", err(got).errorCode);
        assertEquals("余额不足", err(got).errorMessage);

        // Text that is not JSON fails with 请求异常, while a 500 status with an empty body fails with
        // the network message.
        got = send(Async.Post().setReturnClass(Reply.class), "not json", 200);
        assertEquals("请求异常", err(got).errorMessage);
        got = send(Async.Post().setReturnClass(Reply.class), "", 500);
        assertEquals("网络异常，请检查网络", err(got).errorMessage);
    }

    @Test
    public void loadingDialogShowsTitleAndSpins() {
        LoadingDialog dialog = new LoadingDialog(host(null));
        dialog.setTitle("提交中...");
        // Passing null after a title leaves the earlier title in place, as the check after show
        // confirms.
        dialog.setTitle(null);
        dialog.show();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertEquals("提交中...", ((TextView) dialog.findViewById(R.id.Title)).getText().toString());
        assertNotNull(dialog.findViewById(R.id.LoadingImage).getAnimation());
        assertFalse(dialog.findViewById(R.id.LoadingImage).getAnimation().hasEnded());
        // Touching outside the dialog does not dismiss it.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
    }

    @Test
    public void carouselShowsPagesDotsAndClicks() throws Exception {
        ImageCarouselView<Slide> carousel = new ImageCarouselView<>(RuntimeEnvironment.getApplication());
        // The carousel starts paused so that auto-scroll can't move the pages before the checks
        // run.
        carousel.setLifeCycle(ImageCarouselView.PAUSE);
        host(carousel);
        Slide[] slides = new Slide[3];
        for (int i = 0; i < 3; i++) {
            slides[i] = new Slide();
            slides[i].url = seedUrl();
        }
        carousel.initData(Arrays.asList(slides));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, carousel.getVisibility());
        android.support.v4.view.ViewPager pager = carousel.findViewById(R.id.ImageViewPager);
        // Three slides give 30 pages, ten per slide, but only three dots, one per real slide.
        assertEquals(30, pager.getAdapter().getCount());
        ViewGroup dots = carousel.findViewById(R.id.IndexViewGroup);
        assertEquals(3, dots.getChildCount());

        // Page 4 falls on slide 4 mod 3 = 1, so only the second dot is blue.
        pager.setCurrentItem(4, false);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 1 ? R.drawable.blue_3dp_rectangle : R.drawable.white_3dp_rectangle,
                    shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
        }
        int[] clicked = {-1};
        carousel.setOnItemClickListener(index -> clicked[0] = index);
        // Clicks the child whose left edge matches the pager's scroll offset, which is the page on
        // screen. The listener reports slide index 1 and not page 4.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertEquals(1, clicked[0]);

        // A finger held on the pager stops the auto-scroll; lifting it lets it go on.
        long t = SystemClock.uptimeMillis();
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        carousel.setLifeCycle(ImageCarouselView.RESUME);
        int page = pager.getCurrentItem();
        // With a finger still down, 2.1 s of real time passes without the page moving.
        Thread.sleep(2100);
        ShadowLooper.idleMainLooper();
        assertEquals(page, pager.getCurrentItem());
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50, 50, 0));
        // After the finger lifts, the same wait is enough for auto-scroll to move forward.
        Thread.sleep(2100);
        ShadowLooper.idleMainLooper();
        assertTrue(pager.getCurrentItem() > page);

        // Passing null data hides the carousel.
        carousel.initData(null);
        assertEquals(View.GONE, carousel.getVisibility());
    }

    @Test
    public void scanOpensCaptureScreenWithQrPrompt() {
        Activity activity = host(null);
        // The scan goes out as startActivityForResult with SCAN_CODE, carrying the prompt text and
        // the formats as extras.
        ScanManger.scan(activity, ScanManger.QR_CODE_TYPES);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanManger.SCAN_CODE, started.requestCode);
        Intent intent = started.intent;
        assertEquals(ScanCaptureActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("扫描二维码", intent.getStringExtra("PROMPT_MESSAGE"));
        assertTrue(intent.getStringExtra("SCAN_FORMATS").contains("QR_CODE"));
        // Starting the capture screen with that same intent puts the prompt into the zxing status
        // view.
        ScanCaptureActivity capture = Robolectric.buildActivity(ScanCaptureActivity.class, intent).setup().get();
        TextView status = capture.findViewById(com.google.zxing.client.android.R.id.zxing_status_view);
        assertEquals("扫描二维码", status.getText().toString());
    }

    @Test
    public void pullToRefreshStates() {
        Context ctx = RuntimeEnvironment.getApplication();
        PullToRefreshListView list = new PullToRefreshListView(ctx);
        list.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        StringBuilder log = new StringBuilder();
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> v) {
                log.append("down ");
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> v) {
                log.append("up ");
            }
        });
        host(list);
        LoadingLayout header = (LoadingLayout) list.getHeaderLayout();
        // Pull distances in pixels: 80 dp stays below the refresh threshold and 200 dp passes it,
        // as the first two drags show.
        int far = ScreenUtil.dp2px(ctx, 200);
        int near = ScreenUtil.dp2px(ctx, 80);

        drag(list, 10, 10 + near);
        assertEquals("", log.toString());
        assertFalse(list.isRefreshing());
        drag(list, 10, 10 + far);
        assertEquals("down ", log.toString());
        assertTrue(list.isRefreshing());
        assertEquals("正在刷新...", header.getLabel().toString());
        // A second pull while the list is already refreshing does not call the listener again.
        drag(list, 10, 10 + far);
        assertEquals("down ", log.toString());
        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
        assertEquals("下拉刷新", header.getLabel().toString());

        // Dragging up from the far point pulls from the end and calls onPullUpToRefresh.
        drag(list, 10 + far, 10);
        assertEquals("down up ", log.toString());
        list.onRefreshComplete();
        // In PULL_FROM_START mode the upward pull does nothing, and DISABLED blocks the downward
        // pull too, so the log stays "down up ".
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        drag(list, 10 + far, 10);
        list.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(list, 10, 10 + far);
        assertEquals("down up ", log.toString());
        // setRefreshing calls the pull-down listener even while the mode is DISABLED.
        list.setRefreshing();
        assertEquals("down up down ", log.toString());
        assertTrue(list.isRefreshing());

        list.onRefreshComplete();
        ListView lv = list.getRefreshableView();
        int[] clicked = {-1};
        list.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        // A click reaches the outer list's listener with the inner ListView position. Position 1
        // holds "a", so one header view sits at position 0.
        View row = lv.getChildAt(1);
        lv.performItemClick(row, lv.getPositionForView(row), 0);
        assertEquals(1, clicked[0]);
        assertEquals("a", lv.getItemAtPosition(clicked[0]));
    }

    @Test
    public void wheelDragChangesItem() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new WheelAdapter() {
            public int getItemsCount() {
                return 10;
            }

            public String getItem(int index) {
                return "第" + index + "项";
            }

            public int getMaximumLength() {
                return 4;
            }
        });
        StringBuilder log = new StringBuilder();
        // Each change is logged as old>new, so every single step the wheel takes shows up in the
        // log.
        wheel.addChangingListener((w, oldValue, newValue) -> log.append(oldValue).append('>').append(newValue).append(' '));
        wheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView w) {
                log.append("start ");
            }

            public void onScrollingFinished(WheelView w) {
                log.append("end ");
            }
        });
        host(wheel);
        // Dragging up by 100 px advances three items, from 0 to 3, between one start event and one
        // end event.
        drag(wheel, 150, 50);
        assertEquals("start 0>1 1>2 2>3 end ", log.toString());
        assertEquals(3, wheel.getCurrentItem());
        log.setLength(0);
        // Dragging down by 300 px steps back through each item and stops at index 0.
        drag(wheel, 0, 300);
        assertEquals("start 3>2 2>1 1>0 end ", log.toString());
        assertEquals(0, wheel.getCurrentItem());
    }

    @Test
    public void voiceRecordsAndPlays() throws Exception {
        VoiceManager voice = VoiceManager.getInstance();
        voice.Record("q.amr");
        // After 3.5 s of looper time StopRecord returns 3, and a second call with nothing
        // recording returns 0.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals(3, voice.StopRecord());
        assertEquals(0, voice.StopRecord());

        File file = new File(voice.getOutputPath(), "a.amr");
        file.createNewFile();
        // The shadow MediaPlayer is told this file lasts 2000 ms, and the create listener stores
        // the first and second players' shadows in turn.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer[] players = new ShadowMediaPlayer[2];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[players[0] == null ? 0 : 1] = shadow);
        voice.Play("a.amr");
        assertEquals(ShadowMediaPlayer.State.STARTED, players[0].getState());
        // Stop leaves the current player in the END state.
        voice.Stop();
        assertEquals(ShadowMediaPlayer.State.END, players[0].getState());
        voice.Play("a.amr");
        // Letting 2.5 s pass plays the 2000 ms clip to the end, after which the second player is
        // also in END.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(ShadowMediaPlayer.State.END, players[1].getState());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenAndJsonHelpers() {
        Activity activity = host(null);
        // xhdpi is a density of 2, so 10 dp gives 20 px, 0.3 dp (0.6 px) gives 1, and a 360 x 640
        // dp screen measures 720 x 1280 px.
        assertEquals(20, ScreenUtil.dp2px(activity, 10));
        assertEquals(1, ScreenUtil.dp2px(activity, 0.3f));
        assertEquals(720, Utils.getScreenWidth(activity));
        assertEquals(1280, Utils.getScreenHeight(activity));

        Reply reply = new Reply();
        reply.name = "张";
        reply.count = 5;
        String json = FastJsonUtil.toJsonString(reply);
        // Keys are written in alphabetical order, so count comes before name.
        assertEquals("{\"count\":5,\"name\":\"张\"}", json);
        assertEquals("张", ((Reply) FastJsonUtil.parseObject(json, Reply.class)).name);
        // Malformed JSON gives null instead of throwing, and so does writing an object whose
        // getter throws.
        assertNull(FastJsonUtil.parseObject("{name:", Reply.class));
        assertNull(FastJsonUtil.toJsonString(new Broken()));
    }
}
