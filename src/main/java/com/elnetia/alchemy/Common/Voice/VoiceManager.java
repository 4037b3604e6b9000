/*
 * Singleton that records microphone audio to AMR files and plays them back, all in one folder on
 * external storage. getInstance creates the one object under a class lock. Play and Record each
 * end any earlier playback or recording first, so at most one MediaPlayer and one MediaRecorder
 * are held at a time. Stop and StopRecord release their object and null the field, and a null
 * field is how the other methods tell that nothing is active. StopRecord works out the length from
 * the clock reading that Record took when it started.
 */
package com.elnetia.alchemy.Common.Voice;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

/**
 * 语音录制与播放。Files live in one folder (getOutputPath()); Play and Record take a file name in
 * that folder. Only one playback and one recording run at a time.
 */
public class VoiceManager {
    /**
     * The single instance, created on the first getInstance call.
     */
    private static VoiceManager manager;
    private MediaPlayer mPlayer;
    private MediaRecorder mRecorder;
    /**
     * SystemClock.elapsedRealtime() at the moment the current recording started; StopRecord reads
     * it.
     */
    private long mRecordStart;

    public static VoiceManager getInstance() {
        // The null check sits inside the lock so that two threads calling at once still share one
        // object.
        synchronized (VoiceManager.class) {
            if (manager == null) {
                manager = new VoiceManager();
            }
        }
        return manager;
    }

    private VoiceManager() {
    }

    /**
     * 语音文件目录，以分隔符结尾，不存在时创建。
     */
    public String getOutputPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Alchemy" + File.separator + "Voice");
        if (!dir.exists())
            dir.mkdirs();
        // The trailing separator lets callers append a bare file name, as Play, Record and
        // AnswerActivity do.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 播放目录中的语音文件，先停止正在播放的语音。
     */
    public void Play(String fileName) {
        // Releases any earlier player, so only one is ever held.
        Stop();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing on completion means a later Stop finds a null player and does
                    // nothing.
                    Stop();
                }
            });
            mPlayer.setDataSource(getOutputPath() + fileName);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            Log.e("voice", "play " + fileName + ": " + e.getMessage());
            // Releases the half-built player when setDataSource or prepare throws.
            Stop();
        }
    }

    /**
     * 停止播放
     */
    public void Stop() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (Exception e) {
                // Not started yet: nothing to stop.
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 开始录音（AMR），写入目录中的该文件；先结束未停止的录音。
     */
    public void Record(String fileName) {
        // Any unfinished recording is ended here, and its length is discarded.
        StopRecord();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(getOutputPath() + fileName);
            mRecorder.prepare();
            mRecorder.start();
            // The stamp is taken after start(), so the length counts from when recording began.
            mRecordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Log.e("voice", "record " + fileName + ": " + e.getMessage());
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * 停止录音，返回录音时长（整秒）；没有在录音时返回0。
     */
    public int StopRecord() {
        if (mRecorder == null)
            return 0;
        // Integer division truncates: 2999 ms gives 2 seconds, and anything under a second gives
        // 0, which AnswerActivity treats as no recording.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mRecordStart) / 1000);
        try {
            mRecorder.stop();
        } catch (Exception e) {
            // Thrown when nothing was recorded, e.g. a recording stopped at once.
            Log.e("voice", "stop record: " + e.getMessage());
        }
        // Release and clear run even when stop() threw, so the next Record starts from a null
        // recorder.
        mRecorder.release();
        mRecorder = null;
        return seconds;
    }
}
