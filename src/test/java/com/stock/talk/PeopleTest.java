/*
 * Tests the screens about masters and news: the news tab and its detail, the listen and discover
 * tabs, master detail with listening and paid questions, dynamics lists, and the user-center lists
 * of overheard answers and invites. The tab helper opens MainActivity, clicks a tab and returns
 * the view of that tab's fragment, and it stores the activity in main. shown, fromUserCenter and
 * follow(main) rely on that stored activity, so they must run after tab in the same test. Row
 * counts leave out the list's pull header and footer. Backend effects such as focus flags, chip
 * balances and asked questions are read back through call and compared with what the screens show.
 */
package com.stock.talk;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;
import com.stock.talk.Activity.HotDetailActivity;
import com.stock.talk.Activity.MainActivity;
import com.stock.talk.Activity.PeopleDetailActivity;
import com.stock.talk.Activity.TrendsActivity;
import com.stock.talk.Fragment.HotFragment;
import com.stock.talk.Fragment.ListenFragment;
import com.stock.talk.Fragment.RecommendFragment;
import com.stock.talk.Fragment.UserCenterFragment;
import com.stock.talk.Module.Login.UserManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PeopleTest extends TalkTestSupport {
    /**
     * Set by tab; null until tab has run in the current test.
     */
    private MainActivity main;

    private View tab(int tabId, Class<? extends Fragment> cls) {
        main = open(MainActivity.class);
        return shown(tabId, cls);
    }

    /**
     * Clicks the tab, then returns the view of the first fragment of the given class, or throws an
     * AssertionError naming the class if no such fragment exists yet.
     */
    private View shown(int tabId, Class<? extends Fragment> cls) {
        main.findViewById(tabId).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls);
    }

    private Activity fromUserCenter(int id) {
        // Cleared so that the wait below passes only after the user center has loaded its info
        // again.
        UserManager.userInfo = null;
        View center = tab(R.id.UserTab, UserCenterFragment.class);
        waitFor(() -> UserManager.userInfo != null);
        center.findViewById(id).performClick();
        return follow(main);
    }

    private ListView rows(Activity a, int n) {
        ListView l = list(a);
        waitFor(() -> count(l) == n);
        return l;
    }

    /** Data rows: the list's adapter also holds the pull header and footer. */
    private static int count(ListView l) {
        // For example, an adapter count of 5 means 3 data rows.
        return l.getAdapter().getCount() - 2;
    }

    /** Pulls the list down and lays the screen out, as the next frame does before the reply. */
    private static PullToRefreshListView pullDownAndLayOut(ListView l) {
        // The ListView's parent must be a PullToRefreshListView, or the cast fails.
        PullToRefreshListView pull = (PullToRefreshListView) l.getParent();
        pull.setRefreshing();
        View root = l.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        return pull;
    }

    private static int icon(View btn) {
        // Listen-state icons are compared by the resource id each drawable was created from.
        return shadowOf(((ImageView) btn).getDrawable()).getCreatedFromResId();
    }

    private PeopleDetailActivity detail(String masterId) {
        PeopleDetailActivity d = open(PeopleDetailActivity.class,
                intent(PeopleDetailActivity.class).putExtra("masterId", masterId));
        // The detail counts as loaded once UserName has text.
        waitFor(() -> !text(d, R.id.UserName).isEmpty());
        return d;
    }

    private static void ask(Activity d, String content) {
        ((EditText) d.findViewById(R.id.ContentEdt)).setText(content);
        // No waiting here; callers wait for the toast or for the state change.
        d.findViewById(R.id.AskBtn).performClick();
    }

    private JSONObject masterInfo(String uid, String masterId) throws Exception {
        return call("getMasterDetail", "uid", uid, "masterId", masterId).getJSONObject("masterInfo");
    }

    @Test
    public void newsTabListsLikesSharesOpensAndPages() throws Exception {
        loggedIn("13900000001");
        ListView l = list(tab(R.id.HotTab, HotFragment.class));
        PullToRefreshListView pull = (PullToRefreshListView) l.getParent();
        waitFor(() -> count(l) == 3);
        assertEquals("沪指震荡收涨，券商板块领涨", text(row(l, 0), R.id.Title));
        assertEquals("0", text(row(l, 0), R.id.zanBtn));
        // The like is made while getNewsList is held; clearing held lets the refresh finish, and
        // the row must then show a like count of 1.
        server.held = "getNewsList";
        row(l, 0).findViewById(R.id.zanBtn).performClick();
        waitForToast("点赞成功");
        touch(l);
        server.held = null;
        waitFor(() -> count(l) == 3 && "1".equals(text(row(l, 0), R.id.zanBtn)));

        row(l, 0).findViewById(R.id.ShareBtn).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("newsId=1"));

        // Position 1 is the first data row, because position 0 is the pull header.
        l.performItemClick(null, 1, 0);
        Activity web = follow(main);
        assertEquals("沪指震荡收涨，券商板块领涨", text(web, R.id.Title));
        assertTrue(shadowOf((WebView) web.findViewById(R.id.WebView)).getLastLoadedUrl().endsWith("/news.html?newsId=1"));

        // All 3 rows fit on one page, so pulling up only reports that loading is complete.
        pullUp(l);
        waitForToast("已经加载完成");
        assertEquals(3, count(l));
        // With page size 2, a refresh shows 2 rows, an offline pull-up keeps them, and the next
        // pull-up loads the third.
        server.setPageSize(2);
        pull.setRefreshing();
        touch(l);
        waitFor(() -> count(l) == 2);
        offline(() -> pullUp(l));
        pullUp(l);
        waitFor(() -> count(l) == 3);
    }

    @Test
    public void newsDetailByHotId() throws Exception {
        loggedIn("13900000001");
        Activity d = open(HotDetailActivity.class, intent(HotDetailActivity.class)
                .putExtra(HotDetailActivity.HOT_ID, "2"));
        waitFor(() -> !text(d, R.id.Content).isEmpty());
        assertEquals("新股申购指南：本周三只新股可申购", text(d, R.id.Title));
        assertTrue(text(d, R.id.Content).startsWith("本周共有三只新股发行"));
    }

    @Test
    public void listenTabShowsMyPeopleAndTheirAnswersAndPagesMorePeople() throws Exception {
        // User 10003 listens to one master, 10001, whose card is the single child of PeopleGroup.
        asUser("10003");
        View v = tab(R.id.ListenTab, ListenFragment.class);
        ViewGroup people = v.findViewById(R.id.PeopleGroup), questions = v.findViewById(R.id.QuestionGroup);
        waitFor(() -> people.getChildCount() == 1);
        assertEquals("股海老张", text(people.getChildAt(0), R.id.UserName));
        assertEquals(4, questions.getChildCount());
        assertEquals("被套在高位，现在该割肉还是补仓解套？", text(questions.getChildAt(1), R.id.Question));
        people.getChildAt(0).performClick();
        assertEquals("10001", shadowOf(main).getNextStartedActivity().getStringExtra("masterId"));

        // Registers 11 users (i from 10 to 20) and has 10003 listen to each, for 12 in all: the
        // more list shows 10 on the first page and 12 after a pull-up.
        for (int i = 10; i < 21; i++) {
            String uid = call("userRegister", "userPhone", "139000000" + i, "password", "p", "code", code("139000000" + i)).getString("uid");
            call("ListenDynamic", "uid", "10003", "masterId", uid);
        }
        v.findViewById(R.id.MorePeople).performClick();
        ListView l = rows(follow(main), 10);
        assertEquals("股海老张", text(row(l, 0), R.id.UserName));
        pullUp(l);
        waitFor(() -> count(l) == 12);
    }

    @Test
    public void discoverTabRanksListenUnlistenAndMore() throws Exception {
        String me = loggedIn("13900000001");
        View nobody = tab(R.id.ListenTab, ListenFragment.class);
        // A new user listens to nobody, so the listen tab hides Group1.
        waitFor(() -> nobody.findViewById(R.id.Group1).getVisibility() == View.GONE);
        View v = shown(R.id.RecommendTab, RecommendFragment.class);
        ViewGroup newest = v.findViewById(R.id.NewMastGroup);
        waitFor(() -> newest.getChildCount() == 4);
        // Each of the three ranking groups has 4 children, with master 10001's name at child 1.
        for (int group : new int[]{R.id.RecommendMastGroup, R.id.TalentGroup, R.id.PopularMasterGroup}) {
            ViewGroup g = v.findViewById(group);
            assertEquals(4, g.getChildCount());
            assertEquals("股海老张", text(g.getChildAt(1), R.id.Name));
        }
        // shouting_1 is the not-listening icon and shouting_2 the listening one; the backend
        // isFocus for this user and 10001 follows them, from 1 to 0.
        assertEquals(R.drawable.shouting_1, icon(newest.getChildAt(1).findViewById(R.id.ListenBtn)));
        newest.getChildAt(1).findViewById(R.id.ListenBtn).performClick();
        waitFor(() -> newest.getChildCount() == 4 && icon(newest.getChildAt(1).findViewById(R.id.ListenBtn)) == R.drawable.shouting_2);
        assertEquals(1, masterInfo(me, "10001").getIntValue("isFocus"));
        ViewGroup people = shown(R.id.ListenTab, ListenFragment.class).findViewById(R.id.PeopleGroup);
        waitFor(() -> people.getChildCount() == 1);
        assertEquals("股海老张", text(people.getChildAt(0), R.id.UserName));

        // A fresh tab view must still show the listening icon before it is clicked back off.
        View fresh = shown(R.id.RecommendTab, RecommendFragment.class);
        ViewGroup again = fresh.findViewById(R.id.NewMastGroup);
        waitFor(() -> again.getChildCount() == 4 && icon(again.getChildAt(1).findViewById(R.id.ListenBtn)) == R.drawable.shouting_2);
        again.getChildAt(1).findViewById(R.id.ListenBtn).performClick();
        waitFor(() -> again.getChildCount() == 4 && icon(again.getChildAt(1).findViewById(R.id.ListenBtn)) == R.drawable.shouting_1);
        assertEquals(0, masterInfo(me, "10001").getIntValue("isFocus"));

        fresh.findViewById(R.id.MoreRecommendMasterList).performClick();
        ListView l = rows(follow(main), 2);
        assertEquals("短线李姐", text(row(l, 1), R.id.Name));
    }

    @Test
    public void masterDetailListenAskPaidAndAnswers() throws Exception {
        loggedIn("13900000001");
        // A new user has 0 chips, so asking a 200-chip master is refused.
        PeopleDetailActivity poor = detail("10002");
        assertEquals("短线李姐", text(poor, R.id.UserName));
        assertEquals("提问需支付200筹码，我的筹码: 0", text(poor, R.id.PriceInfo));
        ask(poor, "没有筹码也想问");
        waitForToast("筹码不足，请先充值");

        asUser("10003");
        PeopleDetailActivity d = detail("10002");
        assertEquals("收听", text(d, R.id.ListenBtn));
        d.findViewById(R.id.ListenBtn).performClick();
        waitFor(() -> text(d, R.id.ListenBtn).equals("取消收听"));
        assertEquals(1, masterInfo("10003", "10002").getIntValue("isFocus"));

        ((RadioButton) d.findViewById(R.id.PrivateRb)).setChecked(true);
        ask(d, "私下问一句仓位");
        waitForToast("提问成功");
        // 800 chips remain after paying the 200-chip price.
        assertEquals(800, masterInfo("10003", "10002").getIntValue("userChips"));
        JSONObject q = call("getMyQuestionList", "uid", "10003").getJSONArray("questionList").getJSONObject(0);
        assertEquals("私下问一句仓位", q.getString("content"));
        assertEquals(1, q.getIntValue("askType"));

        d.findViewById(R.id.AnswersBtn).performClick();
        ListView l = rows(follow(d), 1);
        assertEquals("MACD金叉之后一般怎么操作？", text(row(l, 0), R.id.Content));
        // After the pull-down and layout, the footer is child 1 below the single row, and the
        // refresh leaves that one row.
        assertSame(pullDownAndLayOut(l).getFooterLayout(), l.getChildAt(1));
        waitFor(() -> count(l) == 1);
    }

    @Test
    public void dynamicsOfAMasterAndOfThoseIListenTo() {
        asUser("10003");
        Intent intent = intent(TrendsActivity.class);
        // A copy of the intent with masterId shows that master's single dynamic; the plain intent
        // lists dynamics of the masters 10003 listens to, 2 rows.
        ListView l = rows(open(TrendsActivity.class, new Intent(intent).putExtra("masterId", "10002")), 1);
        assertEquals("MACD金叉之后一般怎么操作？", text(row(l, 0), R.id.Content));
        ListView mine = rows(open(TrendsActivity.class, intent), 2);
        assertEquals("股海老张", text(row(mine, 1), R.id.UserName));
    }

    @Test
    public void overheardAnswerIsListed() throws Exception {
        asUser("10001");
        // oneListen records that 10001 overheard question 20005, so MyListen lists that one
        // answer.
        call("oneListen", "uid", "10001", "questionId", "20005");
        ListView l = rows(fromUserCenter(R.id.MyListen), 1);
        assertEquals("MACD金叉之后一般怎么操作？", text(row(l, 0), R.id.Content));
    }

    @Test
    public void invitedUserIsListedWithReward() throws Exception {
        String me = loggedIn("13900000001");
        // Registering with invite code "GM" plus this user's uid lists the new user as an invitee,
        // and the info line ends with the 50-chip reward.
        call("userRegister", "userPhone", "13900000002", "password", "p", "inviteCode", "GM" + me, "code", code("13900000002"));
        Activity invites = fromUserCenter(R.id.MyInvite);
        ListView l = rows(invites, 1);
        assertEquals("股民0002", text(row(l, 0), R.id.UserName));
        assertTrue(text(invites, R.id.Info).endsWith("50筹码"));
        assertSame(pullDownAndLayOut(l).getFooterLayout(), l.getChildAt(1));
        waitFor(() -> count(l) == 1);
    }
}
