/*
 * Shows one paged, pull-to-refresh list of masters chosen by the integer "type" intent extra. That
 * extra picks the command to send and the JSON key to read. RequestData posts the current page,
 * and ParseData appends the parsed page and stores the page count in total, which the pull-up
 * handler checks. A pull-down, a successful listen or a successful cancel resets page to 1, clears
 * mLists and reloads. Every finished request or blocked pull-up posts to mHandler so the refresh
 * indicator stops.
 */
package com.stock.talk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.stock.talk.Model.recommend.Master;
import com.stock.talk.R;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.adapter.MasterAdapter;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshBase;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MasterActivity extends BaseActivity {

	public static final String TYPE = "type";

	/**
	 * Bound by ButterKnife, so it stays null until the bind step runs; onCreate only uses it after
	 * super.onCreate.
	 */
	@BindView(R.id.ListView)
	PullToRefreshListView mListView;
	private MasterAdapter mAdapter;
	/**
	 * Index into the key array in ParseData, so 0 to 3 map to the same order as the branches in
	 * onCreate.
	 */
	private int type = 0;

	private List<Master> mLists = Lists.newArrayList();
	/**
	 * page is the 1-based page requested next or last loaded; total is the page count from the
	 * last successful parse and stays 0 until one arrives.
	 */
	private int page = 1, total = 0;
	private String cmd = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The title and command are chosen before setContentView and super.onCreate, so both are
		// already set when the base class's onCreate runs.
		type = getIntent().getIntExtra(TYPE, 0);
		if (type == 0) {
			title = "新晋高手";
			cmd = "getMoreNewMaster";
		} else if (type == 1) {
			title = "推荐高手";
			cmd = "getMoreRecommendMaster";
		} else if (type == 2) {
			title = "才华榜";
			cmd = "getMoreTalentMaster";
		} else if (type == 3) {
			title = "人气榜";
			cmd = "getMorePopularMaster";
		}
		setContentView(R.layout.activity_master_layout);
		super.onCreate(savedInstanceState);

		mAdapter = new MasterAdapter(this, mLists);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(refreshListener2);
		mAdapter.setListenerClick(ListenerClick);
		mAdapter.setCancelListenerClick(CancelListenerClick);
		RequestData();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts one from the list position to index mLists, so a click at position 3
				// opens mLists.get(2).
				Master info = mLists.get(position - 1);
				Intent intent = new Intent(MasterActivity.this, PeopleDetailActivity.class);
				intent.putExtra("masterId", info.getMasterId());
				startActivity(intent);
			}
		});
	}

	private PullToRefreshBase.OnRefreshListener2 refreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
			// Resetting page and clearing the list before the request keeps the reloaded first
			// page from being appended to stale rows.
			page = 1;
			mLists.clear();
			mAdapter.notifyDataSetChanged();
			RequestData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
			// page is raised first and rolled back when it passes total: with total 3 and page 3,
			// page becomes 4, fails the check and returns to 3. Before any page has parsed, total
			// is 0, so every pull-up is rolled back.
			page++;
			if (page > total) {
				page--;
				Toast.makeText(MasterActivity.this, "已加载全部", Toast.LENGTH_SHORT).show();
				// This branch sends no request, so the handler message is what ends the pull-up
				// indicator.
				mHandler.sendEmptyMessage(0);
			} else
				RequestData();
		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mListView.onRefreshComplete();
		}
	};

	private View.OnClickListener ListenerClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The clicked view's tag, cast to String, is sent as masterId.
			final String id = (String) v.getTag();
			Map<String, String> params = Maps.newHashMap();
			params.put("cmd", "ListenDynamic");
			params.put("uid", UserUtil.getUserId(MasterActivity.this));
			params.put("masterId", id);

			MasterActivity.this.showDialog();

			AsyncClient.Post().setParams(params).setContext(MasterActivity.this)
					.execute(new AsyncResponseHandler() {
						@Override
						public void onResult(boolean success, Object result, ResponseError error) {
							MasterActivity.this.dismissDialog();
							if (success) {
								Toast.makeText(MasterActivity.this, "收听成功", Toast.LENGTH_SHORT).show();
								// On success the list reloads from page 1 rather than editing a
								// single row.
								page = 1;
								mLists.clear();
								mAdapter.notifyDataSetChanged();
								RequestData();
							} else {
								Toast.makeText(MasterActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT)
										.show();
							}
						}
					});
		}
	};

	private View.OnClickListener CancelListenerClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final String id = (String) v.getTag();
			Map<String, String> params = Maps.newHashMap();
			params.put("cmd", "cancelListenDynamic");
			params.put("uid", UserUtil.getUserId(MasterActivity.this));
			params.put("masterId", id);

			MasterActivity.this.showDialog();

			AsyncClient.Post().setParams(params).setContext(MasterActivity.this)
					.execute(new AsyncResponseHandler() {
						@Override
						public void onResult(boolean success, Object result, ResponseError error) {
							MasterActivity.this.dismissDialog();
							if (success) {
								Toast.makeText(MasterActivity.this, "取消收听成功", Toast.LENGTH_SHORT).show();
								page = 1;
								mLists.clear();
								mAdapter.notifyDataSetChanged();
								RequestData();
							} else {
								Toast.makeText(MasterActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT)
										.show();
							}
						}
					});
		}
	};

	/**
	 * 请求网络数据
	 */
	private void RequestData() {
		Map<String, Object> params = Maps.newHashMap();
		params.put("cmd", cmd);
		// The page number is sent as an Integer here, since this map holds Object values.
		params.put("nowPage", page);
		params.put("uid", UserUtil.getUserId(MasterActivity.this));

		MasterActivity.this.showDialog();
		AsyncClient.Post().setParams(params).setContext(MasterActivity.this).setReturnClass(String.class)
				.execute(new AsyncResponseHandler<String>() {
					@Override
					public void onResult(boolean success, String result, ResponseError error) {
						MasterActivity.this.dismissDialog();
						// Sent before the success check, so the refresh indicator stops on both
						// success and failure.
						mHandler.sendEmptyMessage(0);
						if (success) {
							ParseData(result);
						} else {
							// Undoes the increment from a pull-up whose request failed; page 1 is
							// never lowered.
							if (page > 1) {
								page--;
							}
							Toast.makeText(MasterActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

	private void ParseData(String result) {
		String key[] = {"newMasterList", "recommendMasterList", "talentList", "popularMasterList"};
		try {
			JSONObject object = new JSONObject(result);
			// key[type] picks the array field for this list, e.g. type 2 reads "talentList".
			List<Master> list = JSON.parseArray(object.getString(key[type]), Master.class);
			total = object.getInt("totalPage");
			mLists.addAll(list);
			mAdapter.notifyDataSetChanged();
		} catch (Exception ex) {
			Toast.makeText(MasterActivity.this, "请求异常", Toast.LENGTH_SHORT).show();
		}
	}
}
