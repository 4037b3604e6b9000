/*
 * Screen for answering one question by voice. onCreate reads the questionId extra, derives the
 * recording's file name and calls RequestData, which fetches the question (cmd getAnswerQuestion)
 * and fills in its author, type, date, text and up to two images. The record button toggles
 * VoiceManager recording, and StopRecord stores the length in voiceTime, which gates both Play and
 * Submit. Submit reads the AMR file, base64-encodes it and posts it with cmd answerQuestion; the
 * screen closes on success. onPause ends any recording and any playback.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnetia.alchemy.Common.Voice.VoiceManager;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.io.Files;
import com.stock.talk.Model.answer.AnswerQuestionResultDO;
import com.stock.talk.Model.answer.QuestionInfo;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Answers the question "questionId" by voice: record (one button starts and stops), play it back,
 * submit the file as base64 with its length in seconds; closes on success.
 */
public class AnswerActivity extends BaseActivity {
    private String questionId;
    /**
     * One file per question, so each new recording of the same question writes to the same name.
     */
    private String fileName;
    /**
     * True between this screen's Record call and its StopRecord call.
     */
    private boolean recording = false;
    /**
     * Seconds of the last finished recording; 0 until one is made.
     */
    private int voiceTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = "回答问题";
        setContentView(R.layout.activity_answer);
        super.onCreate(savedInstanceState);

        questionId = getIntent().getStringExtra("questionId");
        // For example, questionId "42" gives "answer_42.amr"; a missing extra gives
        // "answer_null.amr".
        fileName = "answer_" + questionId + ".amr";
        findViewById(R.id.RecordBtn).setOnClickListener(this);
        findViewById(R.id.PlayBtn).setOnClickListener(this);
        findViewById(R.id.SubmitBtn).setOnClickListener(this);
        RequestData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.RecordBtn) {
            if (recording) {
                StopRecord();
            } else {
                VoiceManager.getInstance().Stop();
                VoiceManager.getInstance().Record(fileName);
                // Record only logs its failures, so the next press still goes through StopRecord,
                // which then returns 0 and leaves Play and Submit refused.
                recording = true;
                ((Button) findViewById(R.id.RecordBtn)).setText("停止录音");
                ((TextView) findViewById(R.id.RecordTime)).setText("录音中...");
            }
        } else if (v.getId() == R.id.PlayBtn) {
            // Playback is allowed only after a finished recording at least a second long, and
            // never while recording.
            if (!recording && voiceTime > 0) {
                VoiceManager.getInstance().Play(fileName);
            }
        } else if (v.getId() == R.id.SubmitBtn) {
            Submit();
        }
    }

    private void StopRecord() {
        // Replaces the earlier length, even with 0.
        voiceTime = VoiceManager.getInstance().StopRecord();
        recording = false;
        ((Button) findViewById(R.id.RecordBtn)).setText("重新录音");
        ((TextView) findViewById(R.id.RecordTime)).setText("录音 " + voiceTime + " 秒");
    }

    private void RequestData() {
        Map<String, String> params = Maps.newHashMap();
        params.put("cmd", "getAnswerQuestion");
        params.put("uid", UserUtil.getUserId(this));
        params.put("questionId", questionId);
        showDialog();
        AsyncClient.Post().setContext(this).setParams(params).setReturnClass(AnswerQuestionResultDO.class)
                .execute(new AsyncResponseHandler<AnswerQuestionResultDO>() {
                    @Override
                    public void onResult(boolean success, AnswerQuestionResultDO result, ResponseError error) {
                        dismissDialog();
                        // A success with a null result or null question info leaves the views as
                        // they were.
                        if (success) {
                            if (result != null && result.getQuestionInfo() != null) {
                                UpdateView(result.getQuestionInfo());
                            }
                        } else {
                            Toast.makeText(AnswerActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void UpdateView(QuestionInfo info) {
        ImageUtil.displayImage(info.getUserIcon(), (ImageView) findViewById(R.id.HeadImg));
        ((TextView) findViewById(R.id.Name)).setText(Strings.nullToEmpty(info.getNickName()));
        ((TextView) findViewById(R.id.QuestionType)).setText(info.getAskType() == 0 ? "公开" : "私密");
        ((TextView) findViewById(R.id.DateTime)).setText(Strings.nullToEmpty(info.getAskDate()));
        ((TextView) findViewById(R.id.Content)).setText(Strings.nullToEmpty(info.getContent()));

        final ArrayList<String> lists = Lists.newArrayList();
        // Images fill the slots in order: if only the second URL is set, it goes to Image1,
        // because the slot is chosen by lists.size().
        int[] ids = new int[]{R.id.Image1, R.id.Image2};
        for (String url : new String[]{info.getOneImage(), info.getTwoImage()}) {
            if (!Strings.isNullOrEmpty(url)) {
                ImageView imageView = (ImageView) findViewById(ids[lists.size()]);
                imageView.setVisibility(View.VISIBLE);
                ImageUtil.displayImage(url, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is read at click time, when it holds every non-empty URL, so
                        // either image opens the full set.
                        ImageUtil.ImageShow(AnswerActivity.this, lists);
                    }
                });
                // The URL is added after its slot is picked, so lists.size() still indexes this
                // URL's slot above.
                lists.add(url);
            }
        }
    }

    private void Submit() {
        // Submitting during a recording ends it first, so that recording's file and length are the
        // ones sent.
        if (recording) {
            StopRecord();
        }
        if (voiceTime <= 0) {
            Toast.makeText(this, "请先录制语音回答", Toast.LENGTH_SHORT).show();
            return;
        }
        String voice;
        try {
            // NO_WRAP yields one line with no line breaks.
            voice = Base64.encodeToString(Files.toByteArray(new File(VoiceManager.getInstance().getOutputPath() + fileName)), Base64.NO_WRAP);
        } catch (Exception e) {
            Toast.makeText(this, "录音文件读取失败，请重新录音", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = Maps.newHashMap();
        params.put("cmd", "answerQuestion");
        params.put("uid", UserUtil.getUserId(this));
        params.put("questionId", questionId);
        params.put("voice", voice);
        // voiceTime goes in as an Integer, which is why this map holds Object values.
        params.put("voiceTime", voiceTime);
        showDialog();
        AsyncClient.Post().setContext(this).setParams(params).execute(new AsyncResponseHandler() {
            @Override
            public void onResult(boolean success, Object result, ResponseError error) {
                dismissDialog();
                if (success) {
                    Toast.makeText(AnswerActivity.this, "回答成功", Toast.LENGTH_SHORT).show();
                    // The screen closes only on success; after a failure the recording stays, so
                    // Submit can be pressed again.
                    finish();
                } else {
                    Toast.makeText(AnswerActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends a running recording and updates the button and the time label.
        if (recording) {
            StopRecord();
        }
        VoiceManager.getInstance().Stop();
    }
}
