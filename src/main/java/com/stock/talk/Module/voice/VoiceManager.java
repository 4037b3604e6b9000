/*
 * Downloads a voice clip by URL and plays it through the alchemy voice manager while animating an
 * ImageView. Free overloads download directly. The question overload first builds a confirmation
 * dialog whose confirm button posts a oneListen charge of listenCount chips and downloads only if
 * that succeeds. Every path saves the clip under the alchemy output path as the MD5 of its URL
 * plus ".amr", so one URL always maps to the same file. One loading dialog is shared by the whole
 * singleton.
 */
package com.stock.talk.Module.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.stock.talk.Common.dialog.YHAlertDialog;
import com.stock.talk.Util.ToolUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.Common.LoadingDialog;

import java.io.File;
import java.util.Map;

import org.apache.http.Header;

public class VoiceManager {
    /**
     * Lazily created single instance shared by all callers, including its loadingDialog.
     */
    private static VoiceManager manager;
    protected LoadingDialog loadingDialog;

    /**
     * Creation is guarded by the class lock so concurrent first calls still build only one
     * instance.
     */
    public static VoiceManager getInstance() {
        synchronized (VoiceManager.class) {
            if (manager == null){
                manager = new VoiceManager();
            }
        }
        return manager;
    }

    /**
     * Performs the same download and play as the two-argument overload.
     */
    public void voice(final Context mContext,String voicFile,int listenCount,int duration,final ImageView v) {
        if(Strings.isNullOrEmpty(voicFile)){
            Toast.makeText(mContext, "语音无法播放", Toast.LENGTH_SHORT).show();
        }else{
            String outputPath = com.elnetia.alchemy.Common.Voice.VoiceManager.getInstance().getOutputPath();
            final String savePath = ToolUtil.md5(voicFile);
            DownLoadVoiceFile(mContext,voicFile,outputPath,savePath,v);
        }
    }

    public void voice(final Context mContext,String voicFile,final ImageView v) {
        if(Strings.isNullOrEmpty(voicFile)){
            Toast.makeText(mContext, "语音无法播放", Toast.LENGTH_SHORT).show();
        }else{
            String outputPath = com.elnetia.alchemy.Common.Voice.VoiceManager.getInstance().getOutputPath();
            final String savePath = ToolUtil.md5(voicFile);
            DownLoadVoiceFile(mContext,voicFile,outputPath,savePath,v);
        }
    }

    /**
     * The uid, questionId and chip count are sent to the server. On failure only the server
     * message is toasted and nothing is downloaded.
     */
    public void voice(final Context mContext, final String voicFile, final String questionId, final int listenCount, final ImageView v) {
        if(Strings.isNullOrEmpty(voicFile)){
            Toast.makeText(mContext, "语音无法播放", Toast.LENGTH_SHORT).show();
        }else{

            YHAlertDialog dilog = new YHAlertDialog.Builder(mContext).setConfirm("确定").setCancel("取消")
                    .setTitle("使用筹码支付")
                    .setMessage("此次偷听需支付" + listenCount + "筹码")
                    .create();
            dilog.setOnDialogClickListener(new YHAlertDialog.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    Map<String, Object> params = Maps.newHashMap();
                    params.put("cmd", "oneListen");
                    params.put("uid", UserUtil.getUserId(mContext));
                    params.put("questionId", questionId);
                    params.put("chips", listenCount);
                    // The loading dialog is dismissed when the charge returns and shown again by
                    // DownLoadVoiceFile for the download step.
                    showDialog(mContext);
                    AsyncClient.Post().setParams(params).setContext(mContext).execute(new AsyncResponseHandler() {
                        @Override
                        public void onResult(boolean success, Object result, ResponseError error) {
                            dismissDialog();
                            if (success) {
                                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                                String outputPath = com.elnetia.alchemy.Common.Voice.VoiceManager.getInstance().getOutputPath();
                                final String savePath = ToolUtil.md5(voicFile);
                                DownLoadVoiceFile(mContext,voicFile,outputPath,savePath,v);
                            } else {
                                Toast.makeText(mContext, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }

                @Override
                public void onCancel() {

                }
            });
        }

    }

    /**
     * Posts to the clip URL and streams the body into outputPath + savePath + ".amr", replacing
     * any earlier download of the same URL rather than reusing it.
     */
    private void DownLoadVoiceFile(final Context mContext,String voicFile,String outputPath,final String savePath,final ImageView v) {

        showDialog(mContext);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(voicFile, new FileAsyncHttpResponseHandler(
                new File(outputPath + savePath + ".amr")) {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, File file) {
                dismissDialog();
                Toast.makeText(mContext, "语音下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                dismissDialog();
                Toast.makeText(mContext, "开始播放", Toast.LENGTH_SHORT)
                        .show();
                System.out.println(file.getPath());
                try {
                    // Play receives only the file name, without outputPath. If it throws, the
                    // animation is stopped instead of started.
                    com.elnetia.alchemy.Common.Voice.VoiceManager.getInstance().Play(savePath
                            + ".amr");
                    startAnim(v);
                } catch (Exception e) {
                    e.printStackTrace();
                    stopAnim(v);
                }
            }
        });
    }

    /**
     * The view's background must be an AnimationDrawable or the cast throws. The animation plays
     * once, and a running one is stopped first so it restarts from the first frame.
     */
    public void startAnim(ImageView view) {
        AnimationDrawable anim = (AnimationDrawable) view.getBackground();
        anim.setOneShot(true);
        if (anim.isRunning())
            anim.stop();
        anim.start();
    }

    public void stopAnim(ImageView view) {
        AnimationDrawable anim = (AnimationDrawable) view.getBackground();
        anim.setOneShot(true);
        anim.stop();
    }

    /**
     * Creates a dialog only when none is held, so a second call while one is open does nothing and
     * the first call's context owns the dialog.
     */
    public void showDialog(Context mContext) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setTitle("");
            loadingDialog.show();
        }
    }

    /**
     * Always clears the field, even if the dialog was already closed, so the next showDialog
     * builds a fresh one.
     */
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
