package com.library.baseui.util.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

/**
 * 语音播放（单例）
 * 状态码：100 开始播放，101 暂停，102 播放完成，103 停止，104 播放进度（每秒）
 */
public class MediaManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {

    public static final int STATE_START = 100;
    public static final int STATE_PAUSE = 101;
    public static final int STATE_COMPLETE = 102;
    public static final int STATE_STOP = 103;
    public static final int STATE_PROGRESS = 104;

    /**
     * Created lazily; one player is shared by every caller.
     */
    private static MediaManager instance;

    private MediaPlayer player;
    /**
     * Only one listener is held; every set or add method replaces the previous one.
     */
    private OnMediaListener listener;
    /** 当前播放的地址 */
    private String source;
    private boolean prepared;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posts STATE_PROGRESS once a second while playing, and stops rescheduling once playback is
     * paused, finished or released.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player == null || !prepared || !player.isPlaying()) {
                return;
            }
            notifyState(STATE_PROGRESS);
            handler.postDelayed(this, 1000);
        }
    };

    public static MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    // ---------------- 监听 ----------------
    public void setMediaListener(OnMediaListener listener) {
        this.listener = listener;
    }

    public void setListener(OnMediaListener listener) {
        setMediaListener(listener);
    }

    public void addListener(OnMediaListener listener) {
        setMediaListener(listener);
    }

    public void setPlaybackCallback(OnMediaListener listener) {
        setMediaListener(listener);
    }

    // ---------------- 播放 ----------------

    /**
     * 播放：本地文件存在时播本地，否则播 url
     */
    public void play(String url, String localPath) {
        // The local file wins only when its path is non-empty and the file exists; otherwise url
        // is used, and an empty url plays nothing.
        String path = url;
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            path = localPath;
        }
        // Stops any earlier playback first, so the listener gets STATE_STOP for the old source
        // even when the new path is empty.
        stop();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        source = path;
        // Until onPrepared sets this, pause, resume and seekTo do nothing.
        prepared = false;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnInfoListener(this);
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            // Keeps the reference because releasePlayer clears the field; the listener gets the
            // released player with what -1.
            MediaPlayer p = player;
            releasePlayer();
            if (listener != null) {
                listener.onError(p, -1, 0);
            }
        }
    }

    /** 当前播放的地址 */
    public String getSource() {
        return source;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void pause() {
        if (!isPlaying()) {
            return;
        }
        player.pause();
        handler.removeCallbacks(progressTask);
        notifyState(STATE_PAUSE);
    }

    public void resume() {
        if (player == null || !prepared || player.isPlaying()) {
            return;
        }
        player.start();
        notifyState(STATE_START);
        // Restarts the once-a-second progress ticks that pause removed.
        handler.post(progressTask);
    }

    public void seekTo(int msec) {
        if (player == null || !prepared) {
            return;
        }
        player.seekTo(msec);
    }

    /** 停止播放 */
    public void stop() {
        if (player == null) {
            return;
        }
        // Player and source are captured before releasePlayer nulls them, so STATE_STOP carries
        // the stopped path.
        MediaPlayer p = player;
        String path = source;
        releasePlayer();
        if (listener != null) {
            listener.onStateChanged(p, STATE_STOP, path);
        }
    }

    public void stopAll() {
        stop();
    }

    /** 释放播放器（不回调） */
    public void release() {
        releasePlayer();
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            // An IllegalStateException from an already released player is swallowed, so the fields
            // below are still cleared.
            try {
                player.reset();
                player.release();
            } catch (IllegalStateException e) {
                // 已释放
            }
        }
        player = null;
        prepared = false;
        source = null;
    }

    private void notifyState(int state) {
        notifyState(player, state);
    }

    private void notifyState(MediaPlayer p, int state) {
        if (listener != null) {
            listener.onStateChanged(p, state, source);
        }
    }

    // ---------------- MediaPlayer 回调 ----------------
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Callbacks from a player that has since been replaced or released are ignored.
        if (mp != player) {
            return;
        }
        prepared = true;
        // Playback starts as soon as preparation finishes.
        mp.start();
        if (listener != null) {
            listener.onPrepared(mp, mp.getDuration());
        }
        notifyState(STATE_START);
        handler.post(progressTask);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        handler.removeCallbacks(progressTask);
        // The listener hears STATE_COMPLETE and onPlayFinished before release, while getSource
        // still returns the path.
        String path = source;
        OnMediaListener l = listener;
        if (l != null) {
            l.onStateChanged(mp, STATE_COMPLETE, path);
            l.onPlayFinished(mp, STATE_COMPLETE, 0);
        }
        releasePlayer();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != player) {
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            return true;
        }
        releasePlayer();
        if (listener != null) {
            listener.onError(mp, what, extra);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Forwarded for any player, without the current-player check the other callbacks use.
        if (listener != null) {
            listener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onInfo(mp, what, extra);
        }
        return false;
    }

    /**
     * 播放监听，回调都可选
     */
    public interface OnMediaListener {

        /** 状态变化（100 开始/101 暂停/102 完成/103 停止/104 进度） */
        default void onStateChanged(MediaPlayer mp, int state, String msg) {
            // Default chain onStateChanged, then onPlayState, then onStatusChanged; overriding one
            // level cuts off the levels below it.
            onPlayState(mp, state, msg);
        }

        default void onPlayState(MediaPlayer mp, int state, String msg) {
            onStatusChanged(mp, state, msg);
        }

        default void onStatusChanged(MediaPlayer mp, int state, String msg) {
        }

        default void onPrepared(MediaPlayer mp, int duration) {
        }

        default void onBuffering(MediaPlayer mp, int state, int extra) {
        }

        default void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Goes to the two-argument onBuffering, while onInfo goes to the three-argument
            // overload, so the two stay separate.
            onBuffering(mp, percent);
        }

        default void onBuffering(MediaPlayer mp, int percent) {
        }

        default void onSeekDone(MediaPlayer mp, int what, int extra) {
        }

        default void onInfo(MediaPlayer mp, int what, int extra) {
            onBuffering(mp, what, extra);
        }

        default void onProgress(MediaPlayer mp, int progress, int max) {
        }

        default void onPlayFinished(MediaPlayer mp, int what, int extra) {
        }

        default void onError(MediaPlayer mp, int what, int extra) {
            // Default chain: onError forwards to onPlayError.
            onPlayError(mp, what, extra);
        }

        default void onPlayError(MediaPlayer mp, int what, int extra) {
        }
    }

    /**
     * Same contract as OnMediaListener under another name.
     */
    public interface PlayerListener extends OnMediaListener {
    }

    public interface PlaybackCallback extends OnMediaListener {
    }

    public interface MediaListener extends OnMediaListener {
    }
}
