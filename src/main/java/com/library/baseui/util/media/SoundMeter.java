package com.library.baseui.util.media;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 录音（可暂停/继续），按秒回调进度，按音量回调刷新图标；最长 10 分钟
 */
public class SoundMeter {

    /** 最长录音时间（秒） */
    public static final long MAX_SECONDS = 10 * 60;
    /**
     * Volume icon refresh period in ms, giving five updates a second.
     */
    private static final long VOLUME_INTERVAL = 200;

    private MediaRecorder recorder;
    private SoundMeterListener listener;
    private boolean volumeEnabled;
    private String recordPath;
    private String fileName;
    /**
     * AMR_NB format and encoder are used unless prepare sets others.
     */
    private int outputFormat = MediaRecorder.OutputFormat.AMR_NB;
    private int audioEncoder = MediaRecorder.AudioEncoder.AMR_NB;
    /** 已录秒数 */
    private long seconds;
    private boolean recording;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable secondTask = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            // Counts only seconds spent recording; ticks stop while paused, so paused time is not
            // counted.
            seconds++;
            if (listener != null) {
                listener.onRecordProgress(MAX_SECONDS, seconds);
            }
            // At 600 s recording pauses rather than stops, and the file stays open until
            // stopRecording. resumeRecording then refuses to continue.
            if (seconds >= MAX_SECONDS) {
                pause();
                if (listener != null) {
                    listener.onRecordTimeout(MAX_SECONDS, seconds);
                }
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable volumeTask = new Runnable() {
        @Override
        public void run() {
            if (!recording || !volumeEnabled) {
                return;
            }
            if (listener != null) {
                listener.updateVolumeIcon();
            }
            handler.postDelayed(this, VOLUME_INTERVAL);
        }
    };

    public void setListener(SoundMeterListener listener) {
        this.listener = listener;
    }

    public void setVolumeEnabled(boolean volumeEnabled) {
        this.volumeEnabled = volumeEnabled;
    }

    /**
     * 当前音量等级
     *
     * @param levels 等级数
     * @return 0 ~ levels-1
     */
    public int getVolumeLevel(int levels) {
        // Returns 0 while paused or before recording starts.
        if (recorder == null || !recording) {
            return 0;
        }
        int amplitude;
        try {
            amplitude = recorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
        // Amplitude runs 0 to 32767; for example, 16384 with 7 levels gives 3. The clamp keeps the
        // result within 0 to levels-1.
        int level = amplitude * levels / 32768;
        return Math.min(Math.max(level, 0), levels - 1);
    }

    /**
     * @param fileName     文件名（不含路径）
     * @param outputFormat MediaRecorder.OutputFormat
     * @param audioEncoder MediaRecorder.AudioEncoder
     */
    public void prepare(String fileName, int outputFormat, int audioEncoder) {
        this.fileName = fileName;
        this.outputFormat = outputFormat;
        this.audioEncoder = audioEncoder;
    }

    public void startRecording() {
        // Any earlier recorder is released first, and recordPath is replaced below.
        release();
        File dir = new File(Environment.getExternalStorageDirectory(), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Without a prepared name, a millisecond timestamp names the file; .amr is appended
        // whatever the output format.
        String name = fileName == null ? String.valueOf(System.currentTimeMillis()) : fileName;
        recordPath = new File(dir, name + ".amr").getAbsolutePath();
        seconds = 0;
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, encoder, output file, then prepare
            // and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(outputFormat);
            recorder.setAudioEncoder(audioEncoder);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            // Reports -1 with recording still false and no ticks running.
            notifyState(-1);
            return;
        }
        recording = true;
        notifyState(1);
        startTicks();
    }

    public void pauseRecording() {
        if (pause()) {
            notifyState(2);
        }
    }

    private boolean pause() {
        if (recorder == null || !recording) {
            return false;
        }
        try {
            recorder.pause();
        } catch (RuntimeException e) {
            notifyState(-1);
            return false;
        }
        recording = false;
        stopTicks();
        return true;
    }

    public void resumeRecording() {
        // No resume once the 10-minute cap has been reached.
        if (recorder == null || recording || seconds >= MAX_SECONDS) {
            return;
        }
        try {
            recorder.resume();
        } catch (RuntimeException e) {
            notifyState(-1);
            return;
        }
        recording = true;
        notifyState(3);
        startTicks();
    }

    /** 结束录音，文件写完（getRecordPath） */
    public void stopRecording() {
        stopTicks();
        // No state callback is sent on stop.
        recording = false;
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 太短或未开始
        }
        // Release follows even if stop threw, so the recorder is never left open.
        recorder.release();
        recorder = null;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void release() {
        stopTicks();
        recording = false;
        if (recorder != null) {
            try {
                recorder.release();
            } catch (RuntimeException e) {
                // ignore
            }
            recorder = null;
        }
    }

    private void startTicks() {
        // The first second tick comes after a full second; volume updates start at once.
        handler.postDelayed(secondTask, 1000);
        if (volumeEnabled) {
            handler.post(volumeTask);
        }
    }

    private void stopTicks() {
        handler.removeCallbacks(secondTask);
        handler.removeCallbacks(volumeTask);
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onRecordStateChanged(state, seconds);
        }
    }

    /**
     * 录音回调，时间都是秒
     */
    public interface SoundMeterListener {

        void updateVolumeIcon();

        /** -1 出错，1 开始，2 暂停，3 继续 */
        void onRecordStateChanged(int state, long seconds);

        void onRecordProgress(long maxSeconds, long seconds);

        void onRecordTimeout(long maxSeconds, long seconds);
    }
}
