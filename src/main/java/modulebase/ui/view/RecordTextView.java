package modulebase.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.util.media.SoundMeter;

import java.io.File;

import modulebase.R;
import modulebase.common.ToastUtil;

/**
 * 按住说话：按下开始录音，松开完成，上滑松开取消
 */
public class RecordTextView extends TextView {
    /** 最短录音（秒） */
    private static final double MIN_SECONDS = 1;
    private static final String TEXT_NORMAL = "按住 说话", TEXT_RECORDING = "松开 结束";
    private SoundMeter soundMeter;
    private View stateView, cancelView, proceedView;
    private OnCompleteSoundListener listener;
    private long startTime;
    private boolean isCancel;

    public RecordTextView(Context context) {
        this(context, null);
    }

    public RecordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    /**
     * @param container 录音状态显示在这里
     */
    public void setView(View container, Activity activity) {
        if (!(container instanceof ViewGroup)) {
            return;
        }
        stateView = LayoutInflater.from(activity).inflate(R.layout.mbase_view_sound_state, (ViewGroup) container, false);
        cancelView = stateView.findViewById(R.id.sound_cancel_ll);
        proceedView = stateView.findViewById(R.id.sound_proceed_ll);
        stateView.setVisibility(GONE);
        ((ViewGroup) container).addView(stateView);
    }

    public void setOnCompleteSoundListener(OnCompleteSoundListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to this view, so cancel shows once the finger is more than one
                // view height above its top.
                showCancel(event.getY() < -getHeight());
                return true;
            case MotionEvent.ACTION_UP:
                // Uses the state from the last move. ACTION_CANCEL always discards.
                stopRecord(isCancel);
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopRecord(true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRecord() {
        if (soundMeter == null) {
            soundMeter = new SoundMeter();
        }
        startTime = System.currentTimeMillis();
        soundMeter.startRecording();
        setText(TEXT_RECORDING);
        setPressed(true);
        if (stateView != null) {
            stateView.setVisibility(VISIBLE);
        }
        // Every press starts in the proceed state.
        showCancel(false);
    }

    private void showCancel(boolean isCancel) {
        this.isCancel = isCancel;
        // Both views come from setView. Without it, only isCancel changes.
        if (cancelView != null) {
            cancelView.setVisibility(isCancel ? VISIBLE : GONE);
            proceedView.setVisibility(isCancel ? GONE : VISIBLE);
        }
    }

    private void stopRecord(boolean isCancel) {
        // Without an earlier press there is nothing to stop.
        if (soundMeter == null) {
            return;
        }
        soundMeter.stopRecording();
        setText(TEXT_NORMAL);
        setPressed(false);
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
        String path = soundMeter.getRecordPath();
        // Wall-clock time between press and release, e.g. 1500 ms gives 1.5 s.
        double seconds = (System.currentTimeMillis() - startTime) / 1000.0;
        // Cancelled or shorter than 1 s: the file is deleted and the listener is not called. The
        // toast shows only for too short.
        if (isCancel || seconds < MIN_SECONDS) {
            if (!isCancel) {
                ToastUtil.showToast("说话时间太短");
            }
            if (path != null) {
                new File(path).delete();
            }
            return;
        }
        if (listener != null) {
            listener.onCompleteSound(path, seconds);
        }
    }

    public interface OnCompleteSoundListener {
        void onCompleteSound(String filePath, double second);
    }
}
