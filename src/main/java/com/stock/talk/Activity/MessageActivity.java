/*
 * Shows the user's messages in a pull-to-refresh list that loads one page per request and pulls in
 * both directions. RequestMessage appends each page and stores pageTotal, which limits pull-up. A
 * tap on a message whose type is 0 marks it read on the server. A long press asks for confirmation
 * and then deletes the message. A delete, or a pull-down, clears the list and reloads from page 1,
 * and mHandler stops the refresh indicator.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.stock.talk.Common.dialog.YHAlertDialog;
import com.stock.talk.Model.message.Message;
import com.stock.talk.Model.message.MessageResultDO;
import com.stock.talk.Module.Login.UserManager;
import com.stock.talk.R;
import com.stock.talk.adapter.MessageAdapter;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshBase;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity {
	private PullToRefreshListView mListView;
	private MessageAdapter messageAdapter;
	private List<Message> msgs = Lists.newArrayList();
	/**
	 * page is 1-based; pageTotal is 0 until a response arrives, so pull-up before then only shows
	 * the toast.
	 */
	private int page = 1, pageTotal = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		title = "站内信";
		setContentView(R.layout.activity_message);
		super.onCreate(savedInstanceState);

		mListView = (PullToRefreshListView) findViewById(R.id.ListView);
		messageAdapter = new MessageAdapter(this, msgs);
		mListView.setAdapter(messageAdapter);
		// The first request is sent before the mode and listeners are set; its result is appended
		// to msgs all the same.
		RequestMessage();

		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				page = 1;
				// pageTotal is also cleared here, so pull-ups during the reload are refused until
				// the new count arrives.
				pageTotal = 0;
				msgs.clear();
				messageAdapter.notifyDataSetChanged();
				RequestMessage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				// Checks before incrementing: with pageTotal 2 and page 2, no request is sent and
				// the indicator is ended via mHandler.
				if (page < pageTotal) {
					page++;
					RequestMessage();
				} else {
					Toast.makeText(MessageActivity.this, "已经全部加载", Toast.LENGTH_SHORT).show();
					mHandler.sendEmptyMessage(0);
				}
			}
		});

		mListView.setOnItemClickListener(itemClick);

		mListView.getRefreshableView().setOnItemLongClickListener(itemLongClick);
	}

	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Subtracts the list's header view count from the position, unlike the long-click
			// listener, which subtracts a fixed 1.
			Message msg = msgs.get(position - mListView.getRefreshableView().getHeaderViewsCount());
			if (msg.getType() == 0) {
				//未读消息
				ReadMessage(msg.getMessageId());
			}
		}
	};

	private AdapterView.OnItemLongClickListener itemLongClick = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Final so the dialog's confirm callback can read the message after this method
			// returns.
			final Message msg = msgs.get(position - 1);
			YHAlertDialog dialog = new YHAlertDialog.Builder(MessageActivity.this).setTitle("提示")
					.setMessage("是否删除站内信").setCancel("否").setConfirm("是").create();
			dialog.setOnDialogClickListener(new YHAlertDialog.OnDialogClickListener() {
				@Override
				public void onConfirm() {
					DeleteMessage(msg.getMessageId());
				}

				@Override
				public void onCancel() {

				}
			});
			dialog.show();
			// Returning true consumes the long press, so the long press does not also fire a
			// normal item click.
			return true;
		}
	};

	/**
	 * 删除站内信
	 */
	public void DeleteMessage(String msgId) {
		Map<String, String> params = Maps.newHashMap();
		params.put("cmd", "deleteMessage");
		params.put("messageId", msgId);
		params.put("uid", UserManager.userInfo.getUid());

		showDialog();

		AsyncClient.Post().setParams(params).setContext(MessageActivity.this)
				.execute(new AsyncResponseHandler() {
					@Override
					public void onResult(boolean success, Object result, ResponseError error) {
						MessageActivity.this.dismissDialog();
						if (success) {
							Toast.makeText(MessageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
							// A successful delete resets paging the same way pull-down does, so
							// the list shows the server's state from page 1.
							page = 1;
							pageTotal = 0;
							msgs.clear();
							messageAdapter.notifyDataSetChanged();
							RequestMessage();
						} else {
							Toast.makeText(MessageActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	private void ReadMessage(String msgId) {
		Map<String, String> params = Maps.newHashMap();
		params.put("cmd", "readMessage");
		params.put("messageId", msgId);
		params.put("uid", UserManager.userInfo.getUid());

		showDialog();

		AsyncClient.Post().setParams(params).setContext(MessageActivity.this)
				.execute(new AsyncResponseHandler() {
					@Override
					public void onResult(boolean success, Object result, ResponseError error) {
						MessageActivity.this.dismissDialog();
						if (success) {
							Toast.makeText(MessageActivity.this, "已读", Toast.LENGTH_SHORT).show();
							// After marking a message read, the list is only put into its
							// refreshing state; msgs is not cleared here as it is after a delete.
							mListView.setRefreshing();
						} else {
							Toast.makeText(MessageActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			mListView.onRefreshComplete();
		}
	};

	private void RequestMessage() {
		Map<String, String> params = Maps.newHashMap();
		params.put("cmd", "getSystemMessage");
		params.put("uid", UserManager.userInfo.getUid());
		// nowPage is sent as a String, since this map holds String values.
		params.put("nowPage", "" + page);

		showDialog();

		AsyncClient.Post().setParams(params).setContext(MessageActivity.this).setReturnClass(MessageResultDO.class)
				.execute(new AsyncResponseHandler<MessageResultDO>() {
					@Override
					public void onResult(boolean success, MessageResultDO result, ResponseError error) {
						MessageActivity.this.dismissDialog();
						// Posted before checking success, so the indicator ends on failure too.
						mHandler.sendEmptyMessage(0);
						if (success) {
							msgs.addAll(result.getMessageList());
							messageAdapter.notifyDataSetChanged();
							// pageTotal is updated on every successful page, so a changed count on
							// the server takes effect at the next pull-up.
							pageTotal = result.getTotalPage();
						} else {
							// Rolls back the increment made by the pull-up that triggered this
							// failed request.
							if (page > 1) {
								page--;
							}
							Toast.makeText(MessageActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
