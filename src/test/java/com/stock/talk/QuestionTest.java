/*
 * Tests the question flows: the home list's sorting, paging and opening, category shortcuts and
 * their lists, search for people and questions, the actions on a question's detail, follow-up and
 * rating by the asker, and listening to answers for free, paid or as the asker. Tests add answered
 * questions through answer and check chip balances through chips, both reading and writing through
 * call. rows turns a pull-to-refresh list's adapter items into strings and skips null items, so
 * header and footer positions are not counted. lastPage checks that pulling up past the end shows
 * only a toast and opens no dialog.
 */
package com.stock.talk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;
import com.stock.talk.Activity.ImagePager;
import com.stock.talk.Activity.MainActivity;
import com.stock.talk.Activity.PeopleDetailActivity;
import com.stock.talk.Activity.QuestionDetailActivity;
import com.stock.talk.Activity.QuestionListActivity;
import com.stock.talk.Activity.SearchActivity;
import com.stock.talk.Activity.SearchListActivity;
import com.stock.talk.Activity.TrendsActivity;
import com.stock.talk.Model.normalQuestion.NormalQuestion;
import com.stock.talk.Model.search.People;
import com.stock.talk.Model.search.Question;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionTest extends TalkTestSupport {
    /**
     * Texts of three seeded questions, compared with the rows of lists.
     */
    private static final String TAO = "被套在高位，现在该割肉还是补仓解套？", MACD = "MACD金叉之后一般怎么操作？",
            NEW = "新手炒股有什么经验可以分享？";

    @Test
    public void homeListSortsPagesAndOpensAQuestion() throws Exception {
        loggedIn("13900000001");
        // Eight new answered questions fill the first page of 10 and leave one for page two, 11
        // rows after a pull-up.
        for (int i = 0; i < 8; i++) {
            answer("提问" + i);
        }
        // The reward is made before the list opens, and the default sort then puts the MACD
        // question first.
        call("rewardQuestion", "uid", "10002", "questionId", "20006", "chips", 1);
        MainActivity m = open(MainActivity.class);
        PullToRefreshListView list = m.findViewById(R.id.ListView);
        waitFor(() -> rows(list).size() == 10);
        assertEquals(MACD, rows(list).get(0));
        list.getRefreshableView().performItemClick(null, 1, 0);
        assertNull(shadowOf(m).getNextStartedActivity());
        // An offline pull-up must keep the rows; the next pull-up adds the eleventh.
        offline(() -> pullUp(list.getRefreshableView()));
        pullUp(list.getRefreshableView());
        waitFor(() -> rows(list).size() == 11);
        // The newest sort puts a question added by this test first, and the recommend sort puts
        // NEW first.
        m.findViewById(R.id.NewLayout).performClick();
        touch(list.getRefreshableView());
        waitFor(() -> rows(list).size() == 10);
        assertTrue(rows(list).get(0).startsWith("提问"));
        m.findViewById(R.id.RecommendLayout).performClick();
        waitFor(() -> rows(list).size() == 10);
        assertEquals(NEW, rows(list).get(0));
        list.getRefreshableView().performItemClick(null, 2, 0);
        Activity d = follow(m);
        waitFor(() -> NEW.equals(text(d.findViewById(R.id.Content))));
    }

    @Test
    public void pullUpPastTheLastPageAsksNothing() throws Exception {
        loggedIn("13900000002");
        // Each call passes a screen, the toast its last page shows and the number of rows on it.
        lastPage(open(MainActivity.class), "已经加载全部", 3);
        lastPage(open(QuestionListActivity.class, intent(QuestionListActivity.class).putExtra("type", "2")), "已全部加载", 1);
        lastPage(open(SearchListActivity.class, intent(SearchListActivity.class).putExtra("type", 1).putExtra("searchKey", "股")),
                "已加载全部", 1);
    }

    @Test
    public void categoryShortcutsAllCategoriesAndMoreQuestions() throws Exception {
        asUser("10003");
        answer("什么时候止损？");
        answer("基金定投好吗？");
        MainActivity m = open(MainActivity.class);
        // The three arrays match by index: for example, index 3 opens the list with the fourth
        // title, whose only row is the question added here.
        int[] ids = {R.id.QJT, R.id.WJS, R.id.WJY, R.id.WCZ};
        String[] titles = {"求解套", "问技术", "问经验", "问操作"}, rows = {TAO, MACD, NEW, "什么时候止损？"};
        for (int i = 0; i < 4; i++) {
            m.findViewById(ids[i]).performClick();
            questionList(follow(m), titles[i], rows[i]);
        }
        m.findViewById(R.id.More).performClick();
        // More opens a dialog whose grid holds 6 categories; item 5 opens the list with the fund
        // question.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.View);
        waitFor(() -> grid.getAdapter() != null && grid.getCount() == 6);
        grid.performItemClick(null, 5, 5);
        questionList(follow(m), "问基金", "基金定投好吗？");
        m.findViewById(R.id.ListenTab).performClick();
        m.findViewById(R.id.MoreQuestion).performClick();
        Activity more = follow(m);
        PullToRefreshListView list = more.findViewById(R.id.ListView);
        waitFor(() -> rows(list).size() == 4);
        // This list has 4 rows and does not include MACD.
        assertFalse(rows(list).contains(MACD));
        list.getRefreshableView().performItemClick(null, 1, 0);
        assertEquals(((NormalQuestion) list.getRefreshableView().getAdapter().getItem(1)).getQuestionId(),
                next(more, QuestionDetailActivity.class).getStringExtra("id"));
        // Seven more answered questions make 11, so a refresh shows 10 rows and a pull-up shows
        // 11.
        for (int i = 0; i < 7; i++) {
            answer("提问" + i);
        }
        list.setRefreshing();
        list.getRefreshableView().scrollListBy(100);
        waitFor(() -> rows(list).size() == 10);
        offline(() -> pullUp(list.getRefreshableView()));
        pullUp(list.getRefreshableView());
        waitFor(() -> rows(list).size() == 11);
    }

    @Test
    public void searchShowsPeopleAndQuestionsAndTheirLists() throws Exception {
        loggedIn("13900000003");
        // Ten more users with phones ending 10 to 19 add people to the search for the key used
        // below.
        for (int i = 10; i < 20; i++) {
            call("userRegister", "userPhone", "139000000" + i, "password", "pass1", "code", code("139000000" + i));
        }
        MainActivity m = open(MainActivity.class);
        EditText key = m.findViewById(R.id.SearchEdt);
        key.setText("股");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchActivity s = (SearchActivity) follow(m);
        LinearLayout people = s.findViewById(R.id.PeopleGroup), questions = s.findViewById(R.id.QuestionGroup);
        waitFor(() -> people.getChildCount() == 3);
        assertEquals("股海老张", text(people.getChildAt(0).findViewById(R.id.Name)));
        assertEquals(1, questions.getChildCount());
        questions.getChildAt(0).performClick();
        assertEquals("20006", next(s, QuestionDetailActivity.class).getStringExtra("id"));
        people.getChildAt(0).performClick();
        assertEquals("10001", next(s, PeopleDetailActivity.class).getStringExtra("masterId"));

        s.findViewById(R.id.MorePeople).performClick();
        Activity p = follow(s);
        PullToRefreshListView pl = p.findViewById(R.id.ListView);
        waitFor(() -> rows(pl).size() == 10);
        // The first three names come in this fixed order, and a pull-up brings the list to 13.
        assertEquals(Arrays.asList("股海老张", "小股民", "股民0003"), rows(pl).subList(0, 3));
        pullUp(pl.getRefreshableView());
        waitFor(() -> rows(pl).size() == 13);
        pl.getRefreshableView().performItemClick(null, 1, 0);
        assertEquals("10001", next(p, PeopleDetailActivity.class).getStringExtra("masterId"));
        ((EditText) p.findViewById(R.id.SearchEdt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pl.getRefreshableView().scrollListBy(100);
        waitFor(() -> rows(pl).size() == 10);

        s.findViewById(R.id.MoreQuestion).performClick();
        Activity q = follow(s);
        ListView ql = list(q);
        // The wait lasts until child 1 holds a question view, because child 0 does not.
        waitFor(() -> ql.getChildCount() > 1 && ql.getChildAt(1).findViewById(R.id.Question) != null);
        assertEquals(NEW, text(ql.getChildAt(1).findViewById(R.id.Question)));
        ql.getChildAt(1).performClick();
        assertEquals("20006", next(q, QuestionDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void questionDetailLikeRewardReportShareImagesSimilarAndAuthor() throws Exception {
        asUser("10002");
        // A missing id only shows a toast, and its menu button then opens no popup.
        QuestionDetailActivity gone = open(QuestionDetailActivity.class, intent(QuestionDetailActivity.class).putExtra("id", "29999"));
        waitForToast("问题不存在");
        gone.findViewById(R.id.RightImgBtn).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        QuestionDetailActivity a = detail("20004");
        assertEquals(TAO, text(a.findViewById(R.id.Content)));
        assertEquals("已回答", text(a.findViewById(R.id.QuestionStatus)));
        assertEquals("股海老张", text(a.findViewById(R.id.AuthorName)));

        a.findViewById(R.id.zanCount).performClick();
        waitForToast("点赞成功");
        waitFor(() -> "1".equals(text(a.findViewById(R.id.zanCount))));

        a.findViewById(R.id.ZanBtn).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btn2).performClick();
        pay.findViewById(R.id.SubmitBtn).performClick();
        waitForToast("赞赏成功");
        // 10002 holds 500 chips in the listening test, and the reward chosen with btn2 leaves 495
        // here.
        assertEquals(495, chips("10002"));

        menu(a, R.id.ReportBtn);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.Edit)).setText("内容不实");
        report.findViewById(R.id.SubmitBtn).performClick();
        waitForToast("举报信息提交成功");

        menu(a, R.id.ShareBtn);
        // Passing null expects an intent with no component, here the chooser that wraps the SEND
        // intent.
        Intent share = next(a, null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("questionId=20004"));

        a.findViewById(R.id.Image1).performClick();
        assertTrue(next(a, ImagePager.class).getStringArrayListExtra("ImageList").get(0).endsWith("seed.png"));
        a.findViewById(R.id.AuthorTrend).performClick();
        assertEquals("10001", next(a, TrendsActivity.class).getStringExtra("masterId"));
        a.findViewById(R.id.RecommendLayout).performClick();
        Activity similar = follow(a);
        waitFor(() -> MACD.equals(text(similar.findViewById(R.id.Content))));
    }

    @Test
    public void askerFollowsUpAndRatesTheAnswer() throws Exception {
        asUser("10003");
        QuestionDetailActivity a = detail("20004");
        a.findViewById(R.id.MoreQBtn).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        ((EditText) more.findViewById(R.id.Edit)).setText("那什么时候补仓？");
        more.findViewById(R.id.SubmitBtn).performClick();
        waitForToast("追问成功");
        waitFor(() -> "那什么时候补仓？".equals(text(a.findViewById(R.id.MContent))));
        // Once the follow-up is shown, its button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.MoreQBtn).getVisibility());

        a.findViewById(R.id.UsefulBtn).performClick();
        waitForToast("操作成功");
        // Rating the answer useful is stored on 10001's answers as evaluationType "0".
        assertTrue(call("getMyAnswerList", "uid", "10001").toJSONString().contains("\"evaluationType\":\"0\""));
    }

    @Test
    public void listeningToFreePaidAndOwnAnswers() throws Exception {
        // The free listen leaves 10002 at 500 chips; the paid listen takes 100 from 10001, leaving
        // 400; the asker 10003 plays for free and keeps 1000.
        assertEquals("限时免费听", listen("10002", "20004"));
        waitForToast("开始播放");
        assertEquals(500, chips("10002"));

        assertEquals("一元偷听", listen("10001", "20005"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("此次偷听需支付100筹码", text(confirm.findViewById(R.id.YHMessage)));
        confirm.findViewById(R.id.YHConfirm).performClick();
        waitForToast("开始播放");
        assertEquals(400, chips("10001"));

        assertEquals("点击播放", listen("10003", "20005"));
        waitForToast("开始播放");
        assertEquals(1000, chips("10003"));
    }

    @Test
    public void paidListenCancelChargesNothingAndTooFewChipsIsRefused() throws Exception {
        listen("10001", "20005");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.YHCancel).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling leaves the same dialog as the latest, shows no toast and charges nothing.
        assertSame(confirm, ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(500, chips("10001"));

        // A new user has no chips, so confirming the paid listen is refused.
        listen(loggedIn("13900000004"), "20005");
        confirm();
        waitForToast("筹码不足，请先充值");
    }

    /** A public question from 10003 that 10001 answers. */
    private void answer(String content) throws Exception {
        String id = call("askMasterQuestion", "uid", "10003", "masterId", "10001", "content", content, "isOpen", "1")
                .getString("questionId");
        call("answerQuestion", "uid", "10001", "questionId", id, "voice", "IyFBTVIK", "voiceTime", 5);
    }

    private int chips(String uid) throws Exception {
        // Reads myChips from the user's personal info.
        return call("getPersonalInfo", "uid", uid).getJSONObject("userInfo").getIntValue("myChips");
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static Intent next(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Compares class names, with null standing for no component, so next(a, null) checks an
        // implicit intent.
        assertEquals(cls == null ? null : cls.getName(), i.getComponent() == null ? null : i.getComponent().getClassName());
        return i;
    }

    private QuestionDetailActivity detail(String id) {
        QuestionDetailActivity a = open(QuestionDetailActivity.class, intent(QuestionDetailActivity.class).putExtra("id", id));
        // The detail counts as loaded once LoadingLayout is gone.
        waitFor(() -> a.findViewById(R.id.LoadingLayout).getVisibility() == View.GONE);
        return a;
    }

    /** Opens the question as uid and taps its voice; returns the voice label shown. */
    private String listen(String uid, String question) {
        asUser(uid);
        QuestionDetailActivity a = detail(question);
        // Clears earlier toasts so that waits after this tap see only the toasts the tap shows.
        ShadowToast.reset();
        a.findViewById(R.id.VoiceBg).performClick();
        return text(a.findViewById(R.id.VoiceText));
    }

    /** Taps an item of the detail's title-bar menu. */
    private static void menu(Activity a, int item) {
        a.findViewById(R.id.RightImgBtn).performClick();
        // The item is looked up in the content view of the latest popup window, which the menu
        // button opens.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    private void questionList(Activity list, String title, String row) {
        assertEquals(title, text(list.findViewById(R.id.Title)));
        // The list must hold exactly one row with the given text.
        waitFor(() -> rows(list.findViewById(R.id.ListView)).equals(Arrays.asList(row)));
    }

    private void lastPage(Activity a, String toast, int rows) {
        PullToRefreshListView list = a.findViewById(R.id.ListView);
        waitFor(() -> rows(list).size() == rows);
        // The dialog count is taken before the pull-up and must be the same afterwards, and the
        // toast must be there at once, so no request is made; the wait lets the refreshing state
        // end.
        int dialogs = ShadowDialog.getShownDialogs().size();
        pullUp(list.getRefreshableView());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        waitFor(() -> !list.isRefreshing());
    }

    /** The texts of the list's rows: questions, or people's names. */
    private static List<String> rows(PullToRefreshListView list) {
        List<String> r = new ArrayList<>();
        ListAdapter l = list.getRefreshableView().getAdapter();
        for (int i = 0; i < l.getCount(); i++) {
            Object o = l.getItem(i);
            if (o != null) {
                // Items are People, Question or otherwise NormalQuestion; any other type would
                // throw ClassCastException.
                r.add(o instanceof People ? ((People) o).getUserName()
                        : o instanceof Question ? ((Question) o).getQuestion() : ((NormalQuestion) o).getQuestion());
            }
        }
        return r;
    }
}
