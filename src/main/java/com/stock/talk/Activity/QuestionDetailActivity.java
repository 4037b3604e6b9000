/*
 * Shows the detail screen for one question, whose id comes from the launching intent's "id" extra.
 * RequestData posts a getQuestionDetail command and stores the three parts of the reply in fields,
 * and UpdateView then rebuilds the layout from those fields. Clicks go through onClick to small
 * request methods that reward, praise, rate, follow up or report. Each of these sends a command
 * map through AsyncClient, shows a progress dialog before the call and dismisses it in the
 * callback. Reward, praise and follow-up call RequestData again on success, so the screen is
 * rebuilt with fresh server data.
 */
package com.stock.talk.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.stock.talk.Model.question.FurtherQuestion;
import com.stock.talk.Model.question.QuestionDefailtDO;
import com.stock.talk.Model.question.QuestionDetail;
import com.stock.talk.Model.question.RecommendQuestion;
import com.stock.talk.Module.voice.VoiceManager;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;
import com.stock.talk.Util.ShareUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.View.MoreQuestionDialog;
import com.stock.talk.View.PayTourDialog;
import com.stock.talk.View.RerportDialog;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.ArrayList;
import java.util.Map;

/**
 * Relies on BaseActivity for the title field, showDialog/dismissDialog and a base onClick that
 * runs before the cases handled here.
 */
public class QuestionDetailActivity extends BaseActivity {

	/**
	 * Sent as questionId in every request and in the share link; it stays null if the intent
	 * carried no "id" extra.
	 */
	private String questionId;
	/**
	 * Null until the first successful load and replaced on each reload; most handlers read it and
	 * assume a load has finished.
	 */
	private QuestionDetail info;
	/**
	 * Comes from the same reply as info and may be null; UpdateView checks it before showing the
	 * follow-up block.
	 */
	private FurtherQuestion furtherQuestion;
	/**
	 * May be null; UpdateView shows the recommendation, and attaches its click listener, only when
	 * this has a non-empty id.
	 */
	private RecommendQuestion recommendQuestion;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.title = "问题详情";
		super.setContentView(R.layout.activity_question_detail_layout);

		findViewById(R.id.RightImgBtn).setVisibility(View.VISIBLE);
		// The id must be read before RequestData runs, since the request sends it.
		questionId = getIntent().getStringExtra("id");
		super.onCreate(savedInstanceState);
		RequestData();

		// Only these four views get listeners here; UsefulBtn, UselessBtn, MoreQBtn and
		// RecommendLayout get theirs in UpdateView, because whether they are shown depends on the
		// loaded detail.
		findViewById(R.id.RightImgBtn).setOnClickListener(this);
		findViewById(R.id.ZanBtn).setOnClickListener(this);
		findViewById(R.id.zanCount).setOnClickListener(this);
		findViewById(R.id.AuthorTrend).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base handler sees every click first, then the id chain below picks at most one case.
		super.onClick(v);
		// The evaluation type sent to the server is 0 for the useful button and 1 for the useless
		// one.
		if (v.getId() == R.id.UsefulBtn) {
			Comment(0);
		} else if (v.getId() == R.id.UselessBtn) {
			Comment(1);
		} else if (v.getId() == R.id.RecommendLayout) {
			Intent intent = new Intent(this, QuestionDetailActivity.class);
			intent.putExtra("id", recommendQuestion.getSameQuestionId());
			startActivity(intent);
		} else if (v.getId() == R.id.RightImgBtn && info != null) {
			showPopWindow();
		} else if (v.getId() == R.id.ZanBtn) {
			if (info.getAnswerId().equals(UserUtil.getUserId(this))) {
				Toast.makeText(this, "不能对自己回答的问题赞赏", Toast.LENGTH_SHORT).show();
			} else {
				if (info.getIsAnswer() == 0) {
					Toast.makeText(this, "问题已撤回", Toast.LENGTH_SHORT).show();
					return;
				}
				PayTourDialog dialog = new PayTourDialog(this);
				dialog.setListener(new PayTourDialog.onChooseListener() {
					@Override
					public void onChoose(int count) {
						ZanPayClick(count);
					}
				});
				dialog.show();
			}
		} else if (v.getId() == R.id.zanCount) {
			questionZan();
		} else if (v.getId() == R.id.MoreQBtn) {
			MoreQuestionDialog dialog = new MoreQuestionDialog(this);
			dialog.setClick(new RerportDialog.onConfirmClick() {
				@Override
				public void onSumit(String msg) {
					MoreQuestion(msg);
				}
			});
			dialog.show();
		} else if (v.getId() == R.id.AuthorTrend) {
			Intent intent = new Intent(this, TrendsActivity.class);
			intent.putExtra("masterId", info.getAnswerId());
			startActivity(intent);
		}
	}

	/**
	 * Sends rewardQuestion with the chosen count as chips. On success the detail is reloaded so
	 * the shown counts refresh. On failure the server message is shown; the "" prefix turns a null
	 * message into the text "null" instead of throwing.
	 */
	public void ZanPayClick(int count) {
		Map<String, Object> params = Maps.newHashMap();
		params.put("cmd", "rewardQuestion");
		params.put("uid", UserUtil.getUserId(this));
		params.put("questionId", questionId);
		params.put("chips", count);
		showDialog();
		AsyncClient.Post().setParams(params).setContext(this).execute(new AsyncResponseHandler() {
			@Override
			public void onResult(boolean success, Object result, ResponseError error) {
				dismissDialog();
				if (success) {
					Toast.makeText(QuestionDetailActivity.this, "赞赏成功", Toast.LENGTH_SHORT).show();
					RequestData();
				} else {
					Toast.makeText(QuestionDetailActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Sends the follow-up text to the answerer (masterId) and passes along the original question's
	 * isOpen value; on success the detail is reloaded so the follow-up block can appear.
	 */
	private void MoreQuestion(String msg) {
		Map<String, Object> params = Maps.newHashMap();
		params.put("cmd", "askMasterFurtherQuestion");
		params.put("uid", UserUtil.getUserId(this));
		params.put("masterId", info.getAnswerId());
		params.put("question", msg);
		params.put("questionId", questionId);
		params.put("isOpen", info.getIsOpen());
		showDialog();
		AsyncClient.Post().setContext(this).setParams(params).execute(new AsyncResponseHandler() {
			@Override
			public void onResult(boolean success, Object result, ResponseError error) {
				dismissDialog();
				if (success) {
					Toast.makeText(QuestionDetailActivity.this, "追问成功", Toast.LENGTH_SHORT).show();
					RequestData();
				} else {
					Toast.makeText(QuestionDetailActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * The reported user is the answerer, not the asker. There is no reload afterwards, because the
	 * report changes nothing shown on this screen.
	 */
	private void Report(String content) {
		Map<String, Object> params = Maps.newHashMap();
		params.put("cmd", "reportQuestion");
		params.put("uid", UserUtil.getUserId(this));
		params.put("reportUserId", info.getAnswerId());
		params.put("questionId", questionId);
		params.put("reportReason", content);
		showDialog();
		AsyncClient.Post().setContext(this).setParams(params).execute(new AsyncResponseHandler() {
			@Override
			public void onResult(boolean success, Object result, ResponseError error) {
				dismissDialog();
				if (success) {
					Toast.makeText(QuestionDetailActivity.this, "举报信息提交成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(QuestionDetailActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Sends the rating with no reload afterwards, so the rating panel stays visible until the next
	 * time the detail is loaded.
	 */
	private void Comment(int type) {
		Map<String, Object> params = Maps.newHashMap();
		params.put("cmd", "evaluationQuestion");
		params.put("uid", UserUtil.getUserId(this));
		params.put("questionId", questionId);
		params.put("evaluationType", type);
		showDialog();
		AsyncClient.Post().setParams(params).setContext(this).execute(new AsyncResponseHandler() {
			@Override
			public void onResult(boolean success, Object result, ResponseError error) {
				dismissDialog();
				if (success) {
					Toast.makeText(QuestionDetailActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(QuestionDetailActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * On success all three fields are replaced together before UpdateView runs. On failure the old
	 * fields and views are left as they were and only a toast is shown.
	 */
	private void RequestData() {
		Map<String, Object> params = Maps.newHashMap();
		params.put("cmd", "getQuestionDetail");
		params.put("uid", UserUtil.getUserId(this));
		params.put("questionId", questionId);
		showDialog();
		AsyncClient.Post().setContext(this).setReturnClass(QuestionDefailtDO.class).setParams(params).execute(
				new AsyncResponseHandler<QuestionDefailtDO>() {
					@Override
					public void onResult(boolean success, QuestionDefailtDO result, ResponseError error) {
						dismissDialog();
						if (success && result != null) {
							info = result.getQuestionDetail();
							furtherQuestion = result.getFurtherQuestion();
							recommendQuestion = result.getQuestionList();
							UpdateView();
						} else {
							Toast.makeText(QuestionDetailActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Rebuilds every section from info, furtherQuestion and recommendQuestion, so info must be
	 * non-null. It runs again after each reload, and each run replaces the click listeners set by
	 * the one before.
	 */
	private void UpdateView() {
		ImageUtil.displayImage(info.getAskIcon(), (ImageView) findViewById(R.id.HeadImg));
		ImageUtil.displayImage(info.getAnswerIcon(), (ImageView) findViewById(R.id.AHeadImg));
		((TextView) findViewById(R.id.Name)).setText("" + info.getAskName());

		// isOpen 1 marks the question public and 0 marks it private; any other value leaves the
		// badge as it was.
		if (info.getIsOpen() == 1) {
			((TextView) findViewById(R.id.QuestionType)).setText("公开");
			((TextView) findViewById(R.id.QuestionType)).setBackgroundResource(R.drawable.rectangel_orange_white_5);
			((TextView) findViewById(R.id.QuestionType)).setTextColor(Color.parseColor("#f75f48"));
		} else if (info.getIsOpen() == 0) {
			((TextView) findViewById(R.id.QuestionType)).setText("私密");
			((TextView) findViewById(R.id.QuestionType)).setBackgroundResource(R.drawable.rectangel_gray_white_5);
			((TextView) findViewById(R.id.QuestionType)).setTextColor(Color.parseColor("#666666"));
		}
		// The rating panel is shown only to the asker, only once the question is answered
		// (isAnswer 2), and only while it has not yet been rated (evaluationType 0).
		if (info.getAskId().equals(UserUtil.getUserId(this))) {
			if (info.getEvaluationType() == 0 && info.getIsAnswer() == 2) {
				findViewById(R.id.Option).setVisibility(View.VISIBLE);
				findViewById(R.id.UsefulBtn).setOnClickListener(this);
				findViewById(R.id.UselessBtn).setOnClickListener(this);
			} else {
				findViewById(R.id.Option).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.Option).setVisibility(View.GONE);
		}

		// The voice player exists only for answered questions. A questionType of 0 gets the
		// free-for-a-limited-time style with the free time left, and any other type gets the paid
		// style showing the answer length.
		if (info.getIsAnswer() == 2) {
			findViewById(R.id.AnswerInfoLayout).setVisibility(View.VISIBLE);
			if (info.getQuestionType() == 0) {
				findViewById(R.id.VoiceBg).setBackgroundResource(R.drawable.voice_bg1);
				((TextView) findViewById(R.id.VoiceText)).setText("限时免费听");
				((TextView) findViewById(R.id.Timer)).setText("剩余时间" + info.getFreeTime());
				findViewById(R.id.VoiceBg).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						VoiceManager.getInstance().voice(QuestionDetailActivity.this, info.getAnswer(),
								(ImageView) findViewById(R.id.VoiceImg));
					}
				});
			} else {
				findViewById(R.id.VoiceBg).setBackgroundResource(R.drawable.voice_bg2);
				((TextView) findViewById(R.id.VoiceText)).setText("一元偷听");
				((TextView) findViewById(R.id.Timer)).setText(info.getQuestionTime() + "''");
				findViewById(R.id.VoiceBg).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// When getIsting is 0, the voice overload that also takes the question id
						// and proportion is used. Otherwise the answer plays through the plain
						// overload, as in the free case.
						if (info.getIsting() == 0) {
							VoiceManager.getInstance().voice(QuestionDetailActivity.this, info.getAnswer(),
									info.getQuestionId(),info.getProportion(),(ImageView) findViewById(R.id.VoiceImg));
						} else {
							VoiceManager.getInstance().voice(QuestionDetailActivity.this, info.getAnswer(),
									(ImageView) findViewById(R.id.VoiceImg));
						}

					}
				});
			}
			// The asker and the answerer always get direct playback. This block runs after the
			// type branch and replaces its label, timer and listener, because a view keeps only
			// the last click listener set.
			if (info.getAskId().equals(UserUtil.getUserId(this)) ||
					info.getAnswerId().equals(UserUtil.getUserId(this))){
				((TextView) findViewById(R.id.VoiceText)).setText("点击播放");
				((TextView) findViewById(R.id.Timer)).setText(info.getQuestionTime() + "''");
				findViewById(R.id.VoiceBg).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						VoiceManager.getInstance().voice(QuestionDetailActivity.this, info.getAnswer(),
								(ImageView) findViewById(R.id.VoiceImg));
					}
				});
			}
		} else {
			findViewById(R.id.AnswerInfoLayout).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.Content)).setText("" + info.getQuestion());
		// The category label is shown only when a category is present.
		if (!Strings.isNullOrEmpty(info.getQuestionCategory())) {
			findViewById(R.id.Label).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.Label)).setText("" + info.getQuestionCategory());
		}
		// isAnswer maps to a status badge: 0 withdrawn, 1 waiting for an answer, 2 answered.
		if (info.getIsAnswer() == 0) {
			((TextView) findViewById(R.id.QuestionStatus)).setText("已撤回");
			((TextView) findViewById(R.id.QuestionStatus)).setTextColor(Color.parseColor("#999999"));
		} else if (info.getIsAnswer() == 1) {
			((TextView) findViewById(R.id.QuestionStatus)).setText("待回答");
			((TextView) findViewById(R.id.QuestionStatus)).setTextColor(Color.parseColor("#ffbb55"));
		} else if (info.getIsAnswer() == 2) {
			((TextView) findViewById(R.id.QuestionStatus)).setText("已回答");
			((TextView) findViewById(R.id.QuestionStatus)).setTextColor(Color.parseColor("#ff7c70"));
		}
		if (!Strings.isNullOrEmpty(info.getAnswerTime())) {
			((TextView) findViewById(R.id.DateTime)).setText(info.getAnswerTime() + "''");
		} else {
			((TextView) findViewById(R.id.DateTime)).setText("");
		}
		((TextView) findViewById(R.id.ListenerNum)).setText("听过 " + info.getListenNum());
		((TextView) findViewById(R.id.zanCount)).setText("" + info.getIsPraise());

		((TextView) findViewById(R.id.ZanCount)).setText(info.getLikeNum() + "人赞赏过");

		// The follow-up block is shown only to the asker, and only when the server returned
		// follow-up text.
		if (furtherQuestion != null && info.getAskId().equals(UserUtil.getUserId(this))
				&& furtherQuestion.getFurtherQuestion() != null) {
			findViewById(R.id.MoreQuestionLayout).setVisibility(View.VISIBLE);
			ImageUtil.displayImage(info.getAskIcon(), (ImageView) findViewById(R.id.MHeadImg));
			ImageUtil.displayImage(info.getAnswerIcon(), (ImageView) findViewById(R.id.MAHeadImg));
			((TextView) findViewById(R.id.MTimer)).setText(furtherQuestion.getFurtherAnswerTime() + "''");
			((TextView) findViewById(R.id.MContent)).setText("" + furtherQuestion.getFurtherQuestion());

			// Plays the follow-up answer's audio on its own voice icon.
			findViewById(R.id.ZQ).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					VoiceManager.getInstance().voice(QuestionDetailActivity.this, furtherQuestion.getFurtherAnswer(),
							(ImageView) findViewById(R.id.MVoiceImg));
				}
			});
		} else {
			findViewById(R.id.MoreQuestionLayout).setVisibility(View.GONE);
		}

		// The answerer card appears only once the question is answered; tapping the head image
		// opens that person's profile with their id as masterId.
		if (info.getIsAnswer() == 2) {
			findViewById(R.id.AnswerLayout).setVisibility(View.VISIBLE);
			ImageUtil.displayImage(info.getAnswerIcon(), (ImageView) findViewById(R.id.AuthorHeadImg));
			findViewById(R.id.AuthorHeadImg).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(QuestionDetailActivity.this, PeopleDetailActivity.class);
					intent.putExtra("masterId", info.getAnswerId());
					startActivity(intent);
				}
			});
			((TextView) findViewById(R.id.AuthorName)).setText("" + info.getAnswerName());
			if (!Strings.isNullOrEmpty(info.getAnswerProfession())) {
				((TextView) findViewById(R.id.AuthorTitle)).setText("" + info.getAnswerProfession());
			} else {
				((TextView) findViewById(R.id.AuthorTitle)).setText("");
			}

			((TextView) findViewById(R.id.AuthorOtherInfo))
					.setText(info.getFocusNum() + "人收听，" + info.getAnswerNum() + "条回答");

			findViewById(R.id.AuthorTrend).setOnClickListener(this);
		} else {
			findViewById(R.id.AnswerLayout).setVisibility(View.GONE);
		}

		// The non-empty id test here is what lets the RecommendLayout case in onClick read
		// recommendQuestion without a null check.
		if (recommendQuestion != null && !Strings.isNullOrEmpty(recommendQuestion.getSameQuestionId())) {
			findViewById(R.id.RecommendLayout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.RecommendContent)).setText("" + recommendQuestion.getSameQuestion());
			((TextView) findViewById(R.id.RecommendAuthor)).setText("" + recommendQuestion.getSameAnswer());
			// When a profession is present it is added after the name, for example "Name,
			// Analyst"; otherwise only the name is shown.
			if (!Strings.isNullOrEmpty(recommendQuestion.getSameProfession())) {
				((TextView) findViewById(R.id.RecommendAuthor))
						.setText(recommendQuestion.getSameAnswer() + ", " + recommendQuestion.getSameProfession());
			}
			((TextView) findViewById(R.id.RecommendInfo)).setText(
					recommendQuestion.getSameAnswerTime() + "回答 " + "听过" + recommendQuestion.getSameListenNum());

			((TextView) findViewById(R.id.AuthorName)).setText("" + info.getAnswerName());
			findViewById(R.id.RecommendLayout).setOnClickListener(this);
		} else {
			findViewById(R.id.RecommendLayout).setVisibility(View.GONE);
		}

		// The follow-up button is offered only when furtherAskType is 1.
		if (info.getFurtherAskType() == 1) {
			findViewById(R.id.MoreQBtn).setOnClickListener(this);
			findViewById(R.id.MoreQBtn).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.MoreQBtn).setVisibility(View.GONE);
		}

		// The gallery is hidden only when both image URLs are empty.
		if (Strings.isNullOrEmpty(info.getOneImage()) && Strings.isNullOrEmpty(info.getTwoImage())) {
			findViewById(R.id.ImageLayout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ImageLayout).setVisibility(View.VISIBLE);
			// Holds the non-empty URLs in order, from zero to two of them, so a question with only
			// the second image gets a one-item list. It is final so the listeners below can
			// capture it, and each call builds a new list.
			final ArrayList<String> lists = Lists.newArrayList();
			if (!Strings.isNullOrEmpty(info.getOneImage()))
				lists.add(info.getOneImage());
			if (!Strings.isNullOrEmpty(info.getTwoImage()))
				lists.add(info.getTwoImage());

			// Both thumbnails open the pager with the whole list, not just their own image.
			if (!Strings.isNullOrEmpty(info.getOneImage())) {
				ImageUtil.displayImage(info.getOneImage(), (ImageView) findViewById(R.id.Image1));
				findViewById(R.id.Image1).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(QuestionDetailActivity.this, ImagePager.class);
						intent.putExtra("ImageList", lists);
						startActivity(intent);
					}
				});
			}
			if (!Strings.isNullOrEmpty(info.getTwoImage())) {
				ImageUtil.displayImage(info.getTwoImage(), (ImageView) findViewById(R.id.Image2));
				findViewById(R.id.Image2).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(QuestionDetailActivity.this, ImagePager.class);
						intent.putExtra("ImageList", lists);
						startActivity(intent);
					}
				});
			}
		}
		// The loading cover is hidden only after every section has been filled.
		findViewById(R.id.LoadingLayout).setVisibility(View.GONE);
	}

	/**
	 * Builds a focusable popup menu anchored under the menu button. Its share and report entries
	 * each dismiss the popup after they act.
	 */
	private void showPopWindow() {
		// 加载popupWindow的布局文件
		View contentView = View.inflate(this, R.layout.pop_layout, null);
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		// Returning false leaves every touch to the popup's normal handling.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangel_gray_white));
		// 设置好参数之后再show
		popupWindow.showAsDropDown(findViewById(R.id.RightImgBtn));

		contentView.findViewById(R.id.ShareBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share link carries the current user id and question id as query parameters;
				// the question text becomes the share title.
				String url = "http://203.0.113.10/stockService/g2.html?uid=" + UserUtil.getUserId(QuestionDetailActivity.this)
						+ "&questionId=" + questionId;
				ShareUtil.Share(QuestionDetailActivity.this, url, "" + info.getQuestion(), "股民说，值得付费的股票语音问答！");
				popupWindow.dismiss();
			}
		});
		contentView.findViewById(R.id.ReportBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports are allowed only for answered questions; in every other state a toast
				// says the question cannot be reported.
				if (info.getIsAnswer() == 2) {
					showReportDialog();
				} else {
					Toast.makeText(QuestionDetailActivity.this, "无法举报该问题", Toast.LENGTH_SHORT).show();
				}
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Praise rejects the user's own question (asker id equals the current user id) and withdrawn
	 * questions before posting praiseQuestion. On success it reloads the detail so the count
	 * updates.
	 */
	private void questionZan() {
		if (info.getAskId().equals(UserUtil.getUserId(this))) {
			Toast.makeText(this, "不能对自己的问题点赞", Toast.LENGTH_SHORT).show();
		} else if (info.getIsAnswer() == 0) {
			Toast.makeText(this, "问题已经撤回", Toast.LENGTH_SHORT).show();
		} else {
			Map<String, Object> params = Maps.newHashMap();
			params.put("cmd", "praiseQuestion");
			params.put("uid", UserUtil.getUserId(this));
			params.put("questionId", questionId);
			showDialog();
			AsyncClient.Post().setParams(params).setContext(this).execute(new AsyncResponseHandler() {
				@Override
				public void onResult(boolean success, Object result, ResponseError error) {
					dismissDialog();
					if (success) {
						Toast.makeText(QuestionDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
						RequestData();
					} else {
						Toast.makeText(QuestionDetailActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
					}
				}
			});

		}
	}

	/**
	 * Text submitted in the report dialog is passed on to Report.
	 */
	private void showReportDialog() {
		RerportDialog dialog = new RerportDialog(this);
		dialog.setClick(new RerportDialog.onConfirmClick() {
			@Override
			public void onSumit(String msg) {
				Report(msg);
			}
		});
		dialog.show();
	}

	/**
	 * Calls Stop on the fully qualified VoiceManager class's singleton whenever the activity is
	 * paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		com.elnetia.alchemy.Common.Voice.VoiceManager.getInstance().Stop();
	}
}
