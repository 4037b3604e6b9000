/*
 * Shows a paged, pull-to-refresh list of news items, each with a praise button. RequestData posts
 * getNewsList with the user id and page, appends the reply to lists, which the adapter shares, and
 * stores the page count in total. Pull-down clears the list and reloads from page 1, and pull-up
 * moves to the next page until it passes total. A successful praise through Zan also reloads from
 * page 1. Each handled news reply or stopped pull-up sends a message to mHandler to end the
 * refresh state, and tapping a row opens its page in WebActivity.
 */
package com.stock.talk.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.stock.talk.Activity.BaseFragment;
import com.stock.talk.Activity.WebActivity;
import com.stock.talk.Model.hot.HotInfo;
import com.stock.talk.Model.hot.HotResultDO;
import com.stock.talk.R;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.adapter.HotAdapter;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshBase;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

public class HotFragment extends BaseFragment {
    /**
     * The adapter is built on this same list, so it is cleared and appended in place, never
     * reassigned.
     */
    private List<HotInfo> lists = Lists.newArrayList();
    private PullToRefreshListView mListView;
    private HotAdapter mAdapter;
    private int page = 1;
    /**
     * Stays 0 until the first successful reply, so an early pull-up steps page back to 1 and sends
     * no request.
     */
    private int total = 0;

    /**
     * Any message ends the refresh animation. It is posted so the call runs on a later turn of the
     * main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mListView.onRefreshComplete();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_layout, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the back button and sets the title in this layout's title bar.
        getView().findViewById(R.id.BackBtn).setVisibility(View.GONE);
        ((TextView)getView().findViewById(R.id.Title)).setText("热点资讯");
        mListView = (PullToRefreshListView) getView().findViewById(R.id.ListView);
        mAdapter = new HotAdapter(getActivity(), lists);
        // Praise taps on rows come back through zanClick, which calls Zan.
        mAdapter.setZanclick(zanClick);
        mListView.setAdapter(mAdapter);
        // BOTH turns on pull-down and pull-up, so both callbacks below can fire.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Clearing and notifying before the request keeps stale rows from showing while
                // page 1 loads.
                page = 1;
                lists.clear();
                mAdapter.notifyDataSetChanged();
                RequestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                page += 1;
                // Example with total 2: the first pull-up loads page 2, and the next makes page 3,
                // stops and steps page back to 2. page is reset only by a pull-down or a praise.
                if (page > total) {
                    page -= 1;
                    mHandler.sendEmptyMessage(0);
                    Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_SHORT).show();
                } else {
                    RequestData();
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is not a news row here, so position i opens lists[i-1]; for example,
                // position 1 opens the first item.
                HotInfo item = lists.get(i-1);
                Intent intent = new Intent(getContext(), WebActivity.class);
                // fromHtml turns the title's markup into plain text for the next screen's title.
                intent.putExtra("title", Html.fromHtml(item.getNewsTitle()).toString());
                intent.putExtra("url", item.getNewsUrl());
                startActivity(intent);
            }
        });
        // First load of page 1, once the adapter and listeners are in place.
        RequestData();
    }

    private View.OnClickListener zanClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tapped view's tag is taken as the news id; a tag that is not a String makes this
            // cast throw.
            String id = (String) view.getTag();
            Zan(id);
        }
    };

    private void RequestData() {
        Map<String, Object> params = Maps.newHashMap();
        params.put("cmd", "getNewsList");
        // The user id is read from UserUtil on each request.
        params.put("uid", UserUtil.getUserId(getContext()));
        params.put("nowPage", page);
        showDialog();
        AsyncClient.Post().setReturnClass(HotResultDO.class)
                   .setParams(params).setContext(getContext())
                   .execute(new AsyncResponseHandler<HotResultDO>() {
                       @Override
                       public void onResult(boolean success, HotResultDO result, ResponseError error) {
                           dismissDialog();
                           // The view is gone once the host is destroyed; the reply is dropped then.
                           if (getView() == null) {
                               return;
                           }
                           // Sent before the outcome is checked, so the pull indicator stops on
                           // both success and failure.
                           mHandler.sendEmptyMessage(0);
                           if (success  && result!=null) {
                               // For example, total 4 lets pull-ups load pages 2 to 4 before they
                               // stop.
                               total = result.getTotalPage();
                               lists.addAll(result.getNewsList());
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

    /**
     * Posts praiseNews for one news id with no return class, so only the success flag is used. On
     * success the list is cleared and fetched again from page 1, which drops any later pages
     * already loaded. On failure the list stays as it is and the error message is shown.
     */
    private void Zan(String id) {
        Map<String, String> params= Maps.newHashMap();
        params.put("cmd", "praiseNews");
        params.put("uid", UserUtil.getUserId(getContext()));
        params.put("newsId", id);
        showDialog();
        AsyncClient.Post().setParams(params).setContext(getContext())
                   .execute(new AsyncResponseHandler() {
                        @Override
                        public void onResult(boolean success, Object result, ResponseError error) {
                            dismissDialog();
                            // A reply that arrives after the view is gone is dropped.
                            if (getView() == null) {
                                return;
                            }
                            if (success) {
                                Toast.makeText(getContext(), "点赞成功", Toast.LENGTH_SHORT).show();
                                page = 1;
                                lists.clear();
                                mAdapter.notifyDataSetChanged();
                                RequestData();
                            } else {
                                Toast.makeText(getContext(), ""+error.errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
    }
}
