/*
 * Plays a video from a URL inside a layout it builds itself: a TextureView, a cover image, a
 * buffering spinner and stopButton. A tap on stopButton calls startPlayback, which either resumes
 * an existing MediaPlayer or builds a new one, prepares it asynchronously and starts it once it is
 * ready; a tap elsewhere on the player pauses it. When the player reports the video size, the
 * TextureView is transformed to crop or fit the frame. While playing, a ProgressHandler ticks
 * every second to toggle the spinner and hide the cover, and stopPlayback releases the player and
 * resets the controls. PlayListener receives click, prepare, resume and stop notifications.
 */
package dranodor.ui.view.media;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.IOException;

import dranodor.AppResources;
import modulebase.common.LogUtil;

public class PlayVideo extends RelativeLayout {
    //播放结果监听
    private PlayListener listener;

    //播放Url
    private String url;
    //标签
    private String tag;

    private String logTag = "PlayVideo";

    //缩放模式
    private int scaleMode = 2;

    private ImageView stopButton;
    private ImageView backImage;
    private ProgressBar progressBar;

    private MediaPlayer mediaPlayer;
    //视频渲染视图
    private TextureView textureView;

    /**
     * Native video size in pixels, filled in by onVideoSizeChanged; both scale methods divide by
     * these values, so they must be set before applyScaleMode runs.
     */
    private int videoWidth, videoHeight;

    /**
     * Created fresh for each new player in startPlayback and set to null by stopPlayback.
     */
    private ProgressHandler progressHandler;

    public PlayVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    //根据指定的摸版对播放框进行调整
    private void applyScaleMode(int scaleMode) {
        // scaleMode 1 fits the video and 2 crops it; any other value leaves the current transform
        // unchanged.
        switch (scaleMode) {
            //适应父Layout
            case 1:
                applyFitScale();
                break;
            //裁剪
            case 2:
                applyCropScale();
                break;
        }
    }

    private void startPlayback() {
        // Without a URL, no player is created and no listener is notified.
        if (TextUtils.isEmpty(url)) {
            LogUtil.log("--------", "\u65e0\u64ad\u653e\u5730\u5740");
            return;
        }

        // An existing player means playback was paused, so it is restarted rather than rebuilt; a
        // newly set URL is therefore not used until stopPlayback has released the old player.
        if (resumePlayback())
            return;

        try {

            // The handler is created before the player because onPrepared starts its timer.
            progressHandler = new ProgressHandler();


            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    //缓存更新
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    LogUtil.log(logTag, "onPrepared");
                    // Playback and the one-second progress ticks begin only here, after
                    // asynchronous preparation has finished.
                    mediaPlayer.start();
                    progressHandler.startTimer();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    LogUtil.log(logTag, "onCompletion");
                    // Reaching the end releases the player, so the next tap rebuilds it from the
                    // URL and plays from the start.
                    stopPlayback();
                }
            });

            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    // The size reported here drives the transform, so crop or fit takes effect
                    // only once the player knows the video's dimensions.
                    videoHeight = mp.getVideoHeight();
                    videoWidth = mp.getVideoWidth();
                    applyScaleMode(scaleMode);
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // Returning false makes MediaPlayer go on to call the completion listener,
                    // which stops and releases the player.
                    return false;
                }
            });

            mediaPlayer.setDataSource(url);
            progressBar.setVisibility(VISIBLE);
            // The surface wraps the TextureView's SurfaceTexture, which exists only once the
            // texture is available, so playback has to wait until the view is attached and laid
            // out.
            Surface surface = new Surface(textureView.getSurfaceTexture());
            mediaPlayer.setSurface(surface);
            //准备
            mediaPlayer.prepareAsync();
            stopButton.setVisibility(GONE);

            if (listener != null) {
                // This is called right after prepareAsync, before preparation completes, so the
                // video is not playing yet when the listener hears of it.
                listener.onPrepared2(this);
            }
            LogUtil.log(logTag, "path:" + url);

        } catch (IOException ex) {
            ex.printStackTrace();
            LogUtil.log(logTag, ex.getMessage());
        }

    }

    /**
     * The matrix maps the stretched frame back to the video's native size, centres it in the view,
     * and then scales it about the view's centre by the larger ratio, so the frame covers the view
     * and the overflow is cut off. Example: a 1000×500 view and a 400×400 video give ratios of 2.5
     * and 1.25; the centred frame at x 300..700, y 50..450 grows by 2.5 to 1000×1000, filling the
     * width and cropping 250 px at the top and bottom.
     */
    private void applyCropScale() {

        float xScale = (float) getWidth() / videoWidth;
        float yScale = (float) getHeight() / videoHeight;

        Matrix matrix = new Matrix();

        // The pre-calls apply the scale to points first and the translation second, and postScale
        // applies last; the centring offsets use integer division before they become floats.
        float maxScale = Math.max(xScale, yScale);

        //将视频播放框的中心点移动到父布局的中心点
        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);

        //使播放框的大小和父布局的大小一样
        matrix.preScale(videoWidth / (float) getWidth(), videoHeight / (float) getHeight());

        //放大播放框
        matrix.postScale(maxScale, maxScale, getWidth() / 2, getHeight() / 2);
        textureView.setTransform(matrix);
        textureView.postInvalidate();
    }

    /**
     * Uses the same mapping as crop but with the smaller ratio, so the whole frame stays visible
     * with bars on one axis. With a 1000×500 view and a 400×400 video, 1.25 is used and the frame
     * becomes 500×500 at x 250..750, filling the height.
     */
    private void applyFitScale() {
        float xScale = (float) getWidth() / videoWidth;
        float yScale = (float) getHeight() / videoHeight;
        Matrix matrix = new Matrix();

        //将视频播放框的中心点移动到父布局的中心点
        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);

        //使播放框的大小和父布局的大小一样
        matrix.preScale(videoWidth / (float) getWidth(), videoHeight / (float) getHeight());

        // When xScale is greater than or equal to yScale, the height limits the fit, so yScale is
        // used; otherwise the width limits it.
        if (xScale >= yScale) {
            matrix.postScale(yScale, yScale, getWidth() / 2, getHeight() / 2);
        } else {
            matrix.postScale(xScale, xScale, getWidth() / 2, getHeight() / 2);
        }

        textureView.setTransform(matrix);
        textureView.postInvalidate();
    }

    /**
     * 暂停播放
     */
    private void pausePlayback() {

        // Taps that arrive before any player exists are ignored.
        if (mediaPlayer == null) {
            return;
        }

        // Stopping the ticks keeps the spinner from being toggled while paused, and showing
        // stopButton lets the next tap on it resume playback.
        progressHandler.stopTimer();

        mediaPlayer.pause();
        progressBar.setVisibility(GONE);
        stopButton.setVisibility(VISIBLE);
    }

    /**
     * 继续播放
     *
     * @return false如果媒体未初始化以进行播放
     */
    private boolean resumePlayback() {
        // Returns true when an existing player was restarted, which tells startPlayback to skip
        // building a new one.
        if (mediaPlayer == null) return false;

        mediaPlayer.start();
        stopButton.setVisibility(GONE);
        // The spinner stays visible until the next tick sees the position move.
        progressBar.setVisibility(VISIBLE);
        progressHandler.startTimer();

        if (listener != null) {
            listener.onResumed(this);
        }

        return true;
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        //如果没有正常赋值
        //就直接返回就行
        if (mediaPlayer == null) {
            return;
        }

        // Ticks are cancelled before the player is released and set to null, because handleMessage
        // reads mediaPlayer on every tick.
        if (progressHandler != null) {
            progressHandler.stopTimer();
            progressHandler = null;
        }

        //停止指定的视频播放
        mediaPlayer.stop();
        //播放器跟资源代码解绑
        mediaPlayer.release();
        //指针置空
        mediaPlayer = null;
        if (listener != null) {
            listener.onStopped();
        }

        // The cover is shown again over the video; the next playback hides it once the position
        // passes zero.
        backImage.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        stopButton.setVisibility(VISIBLE);

    }

    //初始化视图
    public void initViews(Context context) {

        //为这个播放器视图的创建一个渲染层
        textureView = new TextureView(context);
        LayoutParams textureParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(textureParams);
        textureView.setSurfaceTextureListener(new SurfaceListener());

        RelativeLayout.LayoutParams backParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        //视频停止播放后显示的封面
        backImage = new ImageView(context);
        backImage.setScaleType(ImageView.ScaleType.FIT_XY);
        backImage.setLayoutParams(backParams);
        backImage.setImageResource(AppResources.ImageIds.video_back);

        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.addRule(CENTER_IN_PARENT);
        //缓冲圈
        progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(barParams);
        progressBar.setVisibility(GONE);


        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(CENTER_IN_PARENT);
        //停止按钮
        stopButton = new ImageView(context);
        stopButton.setLayoutParams(buttonParams);
        stopButton.setImageResource(AppResources.ImageIds.video_stop);
        stopButton.setOnClickListener(new ClickListener());

        // Children are added from bottom to top (video, cover, spinner, then button), so the cover
        // hides the video until it is removed and the button sits above everything else.
        addView(textureView);
        addView(backImage);
        addView(progressBar);
        addView(stopButton);

        // The layout shares a click handler type with the button; onClick tells the two apart by
        // view type.
        setOnClickListener(new ClickListener());
    }

    /**
     * Overrides View.getTag with a narrower return type and returns only the string stored by
     * setTag(String); a tag set through View.setTag(Object) is not returned here.
     */
    @Override
    public String getTag() {
        return tag;
    }

    /**
     * 设置播放结果监听器
     *
     * @param listener 播放结果监听器
     */
    public void setOnPlayVideo(PlayListener listener) {
        this.listener = listener;
    }

    /**
     * This overloads View.setTag(Object) rather than overriding it, so only calls with a String
     * argument reach this field.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 设置播放地址
     *
     * @param url 播放地址
     */
    public void setUrl(String url) {
        // Videos set this way use crop mode (2).
        scaleMode = 2;
        this.url = url;
    }

    /**
     * 设置播放地址，画面居中适应显示
     *
     * @param url 播放地址
     */
    public void setUrlCenter(String url) {
        // Videos set this way use fit mode (1), which keeps the whole frame visible.
        scaleMode = 1;
        LogUtil.log("\u8bbe\u7f6e\u64ad\u653e\u5730\u5740", "url\uff1a" + url);
        this.url = url;
    }

    public void setVideoImage(String img) {

    }

    /**
     * 定时检查播放进度
     */
    class ProgressHandler extends Handler {

        /**
         * The playback position in milliseconds seen at the previous tick; it starts at zero.
         */
        private int lastPosition;

        public void startTimer() {
            int duration = 1000;
            // Message 1 is the only kind posted; stopTimer removes it and each tick posts it
            // again.
            sendEmptyMessageDelayed(1, duration);
        }

        public void stopTimer() {
            removeMessages(1);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mediaPlayer.isPlaying();
            mediaPlayer.getDuration();

            int currentPosition = mediaPlayer.getCurrentPosition();
            // 0 equals View.VISIBLE, so an unchanged position between ticks shows the spinner and
            // any movement hides it. Example: 4000 ms followed by 4000 ms shows it; 4000 followed
            // by 5000 hides it.
            int pgs = currentPosition == lastPosition ? 0 : View.GONE;

            progressBar.setVisibility(pgs);

            // The first progress beyond zero removes the cover.
            if (currentPosition > 0) {
                backImage.setVisibility(GONE);
            }
            lastPosition = currentPosition;

            // Each tick schedules the next one, so ticks keep running until stopTimer removes the
            // pending message.
            sendEmptyMessageDelayed(1, 1000);
        }
    }


    class SurfaceListener implements TextureView.SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Losing the surface stops and releases the player.
            stopPlayback();
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }

    /**
     * 视频点击事件监听
     */
    class ClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // stopButton is an ImageView and the player is a RelativeLayout, so a tap on the
            // button starts or resumes playback and a tap elsewhere pauses it; the button is
            // hidden during playback, so only the pause path can be reached then.
            if (view instanceof ImageView) {
                //通知点击
                if (listener != null) {
                    listener.onClicked(tag);
                }
                startPlayback();
            }

            if (view instanceof RelativeLayout) {
                //暂停播放视频
                pausePlayback();
            }
        }
    }

    /**
     * 播放结果监听器
     */
    public interface PlayListener {

        /**
         * Sent after stopPlayback has released the player.
         */
        void onStopped();

        /**
         * Receives the tag set through setTag(String) before playback starts or resumes.
         */
        void onClicked(String tag);

        void onPrepared2(PlayVideo video);

        /**
         * Sent after a paused player has restarted.
         */
        void onResumed(PlayVideo video);
    }
}
