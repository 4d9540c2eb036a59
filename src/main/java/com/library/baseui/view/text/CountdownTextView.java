package com.library.baseui.view.text;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取验证码的倒计时按钮：startCountdown 后 60 秒内不可点，显示剩余秒数；
 * codeListener 收到验证码的校验结果和发送失败
 */
public class CountdownTextView extends TextView {

    /** 验证码结果回调 */
    public interface OnCodeListener {
        void onCheckResult(boolean success, String msg);

        void onSendFailed(int code);
    }

    private static final int SECONDS = 60;
    /**
     * No-op default, so the field can be called before setOnCodeListener is used.
     */
    protected OnCodeListener codeListener = new OnCodeListener() {
        @Override
        public void onCheckResult(boolean success, String msg) {
        }

        @Override
        public void onSendFailed(int code) {
        }
    };
    /**
     * Bound to the main looper, so tick runs on the UI thread and may call setText directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remain;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Decrements before checking. Starting from 60, the first tick one second later shows
            // 59s, and the sixtieth tick ends the countdown.
            remain--;
            if (remain <= 0) {
                // stopCountdown re-enables the view and sets the default text. The next line then
                // replaces that with the retry text.
                stopCountdown();
                setText("重新获取");
                return;
            }
            setText(remain + "s");
            handler.postDelayed(this, 1000);
        }
    };

    public CountdownTextView(Context context) {
        this(context, null);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("获取验证码");
    }

    public void setOnCodeListener(OnCodeListener listener) {
        codeListener = listener;
    }

    public void startCountdown() {
        // Clears any pending tick first, so a restart never runs two chains that would count down
        // twice per second.
        handler.removeCallbacks(tick);
        remain = SECONDS;
        setEnabled(false);
        setText(remain + "s");
        handler.postDelayed(tick, 1000);
    }

    public void stopCountdown() {
        handler.removeCallbacks(tick);
        setEnabled(true);
        setText("获取验证码");
    }

}
