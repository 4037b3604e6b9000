/*
 * Shows the home question feed: a header with category shortcuts, three tab switches and a search
 * box, above a pull-to-refresh list of questions loaded page by page from the server. Select
 * resets paging and the list for the current type. RequestData then posts getHomeQuestionList with
 * listType and nowPage and appends each reply to mLists, which the adapter shares. Pull-down calls
 * Select again, and pull-up moves page forward until it passes the total from the last reply.
 * Every handled reply and every stopped pull-up posts a message to mHandler to end the refresh
 * state, and two header buttons are handed to the host through OnSelectListener.
 */
package com.stock.talk.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.stock.talk.Activity.BaseFragment;
import com.stock.talk.Activity.QuestionDetailActivity;
import com.stock.talk.Activity.QuestionListActivity;
import com.stock.talk.Activity.SearchActivity;
import com.stock.talk.Model.category.CategoryInfo;
import com.stock.talk.Model.home.HomeResuleDO;
import com.stock.talk.Model.normalQuestion.NormalQuestion;
import com.stock.talk.R;
import com.stock.talk.View.AllMenuDialog;
import com.stock.talk.adapter.NormalQuestionAdapter;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshBase;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The adapter is built on this same list object, so it is only cleared and appended to, never
     * reassigned; notifyDataSetChanged then redraws from it.
     */
    private List<NormalQuestion> mLists = Lists.newArrayList();     //数据源
    private PullToRefreshListView mListView;
    private NormalQuestionAdapter mAdapter;
    private View headerView;
    /**
     * Also the index into the underline array in Select, and the listType value sent with each
     * request.
     */
    private int type = 1;               //1是热点   0是最新  2是推荐
    /**
     * Page last requested, starting at 1; it steps back when a request fails or a pull-up runs
     * past total.
     */
    private int page = 1;
    /**
     * Page count from the latest successful reply. It is 0 until then, so a pull-up before any
     * reply makes page 2 > 0 and stops at once.
     */
    private int total = 0;

    /**
     * Optional; while it is null, the RDZX and KSTW buttons do nothing.
     */
    private OnSelectListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment machinery.
        View view = inflater.inflate(R.layout.fragment_home_layout, null);
        return view;
    }

    /**
     * Taps on RDZX or KSTW made before this is called are ignored.
     */
    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView() returns the inflated layout here.
        mListView = (PullToRefreshListView) getView().findViewById(R.id.ListView);
        headerView = View.inflate(getContext(), R.layout.home_header_layout, null);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        mListView.getRefreshableView().addHeaderView(headerView);
        mAdapter = new NormalQuestionAdapter(getContext(), mLists);
        mListView.setAdapter(mAdapter);

        headerView.findViewById(R.id.More).setOnClickListener(this);
        headerView.findViewById(R.id.HotLayout).setOnClickListener(this);
        headerView.findViewById(R.id.NewLayout).setOnClickListener(this);

        headerView.findViewById(R.id.QJT).setOnClickListener(this);
        headerView.findViewById(R.id.WJS).setOnClickListener(this);
        headerView.findViewById(R.id.WJY).setOnClickListener(this);
        headerView.findViewById(R.id.WCZ).setOnClickListener(this);
        headerView.findViewById(R.id.KSTW).setOnClickListener(this);
        headerView.findViewById(R.id.RDZX).setOnClickListener(this);
        headerView.findViewById(R.id.RecommendLayout).setOnClickListener(this);
        mListView.setOnRefreshListener(refreshListener2);
        mListView.setOnItemClickListener(itemClickListener);
        // Must come after the header and adapter setup above, because Select uses headerView and
        // mAdapter; it starts the first load with the default type 1.
        Select();
        ((EditText)getView().findViewById(R.id.SearchEdt)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled. Returning false leaves the key event to the
                // editor's default handling in every case.
                if (actionId== EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = ((EditText)getView().findViewById(R.id.SearchEdt)).getText().toString();
                    if (Strings.isNullOrEmpty(searchKey)) {
                        Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("search", searchKey);
                        ((EditText)getView().findViewById(R.id.SearchEdt)).setText("");
                        startActivity(intent);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Tab buttons change type and reload; the four category buttons
        // open QuestionListActivity with a fixed title and type string; More opens AllMenuDialog,
        // and the category picked there opens the same screen with its name and id.
        if (view.getId() == R.id.More) {
            AllMenuDialog dialog = new AllMenuDialog(getContext());
            dialog.setListener(new AllMenuDialog.onItemClick() {
                @Override
                public void onItemClick(CategoryInfo info) {
                    Intent intent = new Intent(getContext(), QuestionListActivity.class);
                    intent.putExtra("title", info.getCategoryName());
                    intent.putExtra("type", info.getCategoryId());
                    startActivity(intent);
                }
            });
            dialog.show();
        } else if (view.getId() == R.id.HotLayout) {
            // Select redraws the underline for the new type and reloads from page 1.
            type = 1;
            Select();
        } else if (view.getId() == R.id.NewLayout) {
            type = 0;
            Select();
        } else if (view.getId() == R.id.RDZX) {
            // The number goes to the host unchanged, and what it selects is up to the listener.
            if (listener != null) {
                listener.onSelect(3);
            }
        }else if (view.getId() == R.id.RecommendLayout) {
            type = 2;
            Select();
        }else if (view.getId() == R.id.KSTW) {
            if (listener != null) {
                listener.onSelect(2);
            }
        } else if (view.getId() == R.id.QJT) {
            Intent intent = new Intent(getContext(), QuestionListActivity.class);
            intent.putExtra("title", "求解套");
            intent.putExtra("type", "2");
            startActivity(intent);
        } else if (view.getId() == R.id.WJS) {
            Intent intent = new Intent(getContext(), QuestionListActivity.class);
            intent.putExtra("title", "问技术");
            intent.putExtra("type", "3");
            startActivity(intent);
        } else if (view.getId() == R.id.WJY) {
            Intent intent = new Intent(getContext(), QuestionListActivity.class);
            intent.putExtra("title", "问经验");
            intent.putExtra("type", "4");
            startActivity(intent);
        } else if (view.getId() == R.id.WCZ) {
            Intent intent = new Intent(getContext(), QuestionListActivity.class);
            intent.putExtra("title", "问操作");
            intent.putExtra("type", "5");
            startActivity(intent);
        }
    }

    /**
     * Shows only the underline whose index equals type. INVISIBLE keeps the space, so the header
     * does not shift. Then it resets paging and reloads. The adapter is told of the clear at once,
     * so the list never shows rows that are gone.
     */
    private void Select() {
        // The array order must match the type values: 0 is NewLine, 1 is HotLine and 2 is
        // RecommendLine. With type 2, only RecommendLine is shown.
        int[] view = {R.id.NewLine, R.id.HotLine, R.id.RecommendLine};
        for (int i=0; i<3; i++) {
            if (i == type) {
                headerView.findViewById(view[i]).setVisibility(View.VISIBLE);
            } else {
                headerView.findViewById(view[i]).setVisibility(View.INVISIBLE);
            }
        }
        page = 1;
        mLists.clear();
        mAdapter.notifyDataSetChanged();
        // Until the new reply arrives, a pull-up finds page 2 > 0 and sends no request.
        total = 0;
        RequestData();
    }

    private void RequestData() {
        // The progress dialog is closed in onResult on both success and failure.
        showDialog();
        Map<String, Object> params = Maps.newHashMap();
        params.put("cmd", "getHomeQuestionList");
        // Sends the int type and current page; the reply's page count becomes total.
        params.put("listType", type);
        params.put("nowPage", page);
        AsyncClient.Post().setParams(params).setContext(getContext()).setReturnClass(HomeResuleDO.class)
                  .execute(new AsyncResponseHandler<HomeResuleDO>() {
                      @Override
                      public void onResult(boolean success, HomeResuleDO result, ResponseError error) {
                          dismissDialog();
                          // The view is gone once the host is destroyed; the reply is dropped then.
                          if (getView() == null) {
                              return;
                          }
                          // Sent before the outcome is checked, so the pull indicator stops on
                          // failure too.
                          mHandler.sendEmptyMessage(0);
                          if (success && result!=null) {
                              // Appended rather than replaced: page 1 follows a Select that
                              // emptied the list, and later pages extend it.
                              mLists.addAll(result.getQuestionList());
                              total = result.getTotalPage();
                              mAdapter.notifyDataSetChanged();
                          } else {
                              // The failed page is asked for again by the next pull-up.
                              if (page > 1) {
                                  page -= 1;
                              }
                              Toast.makeText(getContext(), ""+error.errorMsg, Toast.LENGTH_SHORT).show();
                          }
                      }
                  });
    }

    private PullToRefreshBase.OnRefreshListener2 refreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
                // A pull-down keeps the current type and restarts it from page 1.
                Select();
        }
        @Override
        public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
            // Example with total 3: pulls move page to 2 and 3 and load. The next pull makes it 4
            // > 3, stops and steps page back to 3, so a pull before the first reply skips no page.
            page += 1;
            if (page > total) {
                page -= 1;
                // Ends the pull-up state through the handler, so the call runs on a later turn of
                // the main looper rather than inside this callback.
                mHandler.sendEmptyMessage(0);
                Toast.makeText(getContext(), "已经加载全部", Toast.LENGTH_SHORT).show();
            } else {
                RequestData();
            }
        }
    };

    /**
     * Built with no looper argument, so it uses the looper of the thread creating the fragment.
     * Every message ends the refresh state, whatever its what value.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mListView.onRefreshComplete();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Two list positions come before mLists[0], headerView and one more row. HotFragment
            // has no headerView and offsets by 1. A tap on headerView outside its buttons opens
            // nothing.
            if (i < 2) {
                return;
            }
            // Example: position 2 opens mLists[0], and position 5 opens mLists[3].
            NormalQuestion info = mLists.get(i-2);
            Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
            intent.putExtra("id", info.getQuestionId());
            startActivity(intent);
        }
    };

    /**
     * Lets the host take over the RDZX and KSTW buttons, which pass 3 and 2.
     */
    public interface OnSelectListener {
        void onSelect(int type);
    }
}
