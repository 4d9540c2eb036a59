/*
 * Builds the arrow-and-text pull header that RefreshCustomList uses for type 1. Its visible part
 * is set by a negative top padding between -headerHeight (hidden) and 0 (fully open). onPull moves
 * the header and flips the arrow and hint when the visible height crosses refreshThreshold.
 * isReleaseToRefresh either starts a refresh and trims the header back to the threshold or
 * animates it closed. onRefreshComplete shows the done text, and the base handler's delayed
 * message reaches onMessage, which closes the header, after which onAnimationEnd restores the idle
 * state.
 */
package com.list.library.view.refresh.head;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.list.library.R;

public class TextRefreshHeader extends BaseRefreshHeader {

    private ImageView arrowImage;
    private View contentView;
    /**
     * Tracks which way the arrow points, so each threshold crossing starts only one rotation.
     */
    private boolean flipped;
    private TextView hintText;
    private int headerHeight;
    private TextView timeText;
    private ProgressBar progressBar;
    private int refreshThreshold;
    private int restPaddingTop;

    public TextRefreshHeader(Context context, String msg) {
        super(context);
        initView(context, msg);
    }

    private void animateBack(int to) {
        restPaddingTop = getPaddingTop();
        animateTo(to, 200);
    }

    private void initView(Context context, String msgStr) {
        // 165dp tall with an 80dp threshold; at a density of 2 that is 330 px and 160 px.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 165, getContext().getResources().getDisplayMetrics());
        refreshThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        contentView = LayoutInflater.from(context).inflate(R.layout.item_refresh_header, null);
        addView(contentView, params);
        TextView textView = (TextView) findViewById(R.id.refresh_hint_tv);
        // The title comes from the msg passed to initHeader; the hint, time, progress and arrow
        // views are kept for later state changes.
        textView.setText(msgStr);
        hintText = (TextView) findViewById(R.id.refresh_msg_tv);
        timeText = (TextView) findViewById(R.id.refresh_time_tv);
        progressBar = (ProgressBar) findViewById(R.id.refresh_progressbar);
        arrowImage = (ImageView) findViewById(R.id.refresh_arrows_iv);
        progressBar.setVisibility(View.GONE);
        setPadding(0, headerHeight * -1, 0, 0);
        postInvalidate();
    }

    /**
     * 1 hides the arrow and shows progress for refreshing, 2 only changes the hint, and 3 restores
     * the arrow and hides progress; other values change nothing.
     */
    private void setRefresh(int state) {
        switch (state) {
            case 1:
                arrowImage.clearAnimation();
                hintText.setText("刷新中...");
                arrowImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                hintText.setText("刷新完成");
                break;
            case 3:
                hintText.setText("下拉可以刷新");
                progressBar.setVisibility(View.GONE);
                arrowImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPull(float offset) {
        if (offset < 0) {
            offset = 0;
        }
        if (offset > headerHeight) {
            offset = headerHeight;
        }
        // The offset is clamped to 0..headerHeight first, so padding stays in -headerHeight..0;
        // offset 200 with height 330 gives padding -130.
        setPadding(0, -(int) (headerHeight - offset), 0, 0);
        postInvalidate();
        if (refreshing) {
            return;
        }
        int result = headerHeight + getPaddingTop();
        // With the sample numbers, a visible 200 >= 160 flips the arrow up once; dropping back
        // under 160 flips it down once.
        if (result >= refreshThreshold && !flipped) {
            flipped = true;
            flipArrow(arrowImage, 0, 180, 200, true);
            hintText.setText("松开刷新");
        }
        if (result < refreshThreshold && flipped) {
            flipped = false;
            flipArrow(arrowImage, 180, 0, 200, false);
            hintText.setText("下拉可以刷新");
        }
    }

    @Override
    protected void onMessage(Message msg) {
        refreshing = false;
        int paddingTop = getPaddingTop();
        // The visible height at completion, for example 160, is animated away to full hiding.
        int to = headerHeight - Math.abs(paddingTop);
        animateBack(to);
    }

    @Override
    public boolean isReleaseToRefresh() {
        int paddingTop = getPaddingTop();
        int result = headerHeight - Math.abs(paddingTop);
        boolean execute = result >= refreshThreshold;
        // A release at visible 200 starts a refresh with to = 40: the animation moves padding from
        // -130 to -170, leaving exactly 160 px open while refreshing. Below the threshold, for
        // example at visible 100, to = 100 and the header closes to -330. While already
        // refreshing, execute is forced false but the same animation still runs.
        int to = execute ? result - refreshThreshold : result;
        execute = refreshing ? false : execute;
        if (!refreshing && execute) {
            refreshing = true;
            setRefresh(1);
        }
        animateBack(to);
        return execute;
    }

    @Override
    public void onRefreshComplete() {
        if (!refreshing) {
            return;
        }
        setRefresh(2);
        // After 500 ms the handler calls onMessage, which ends refreshing and starts closing.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public int getVisiableHeight() {
        return headerHeight + getPaddingTop();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A running refresh keeps the trimmed open padding; only a closing run resets the text and
        // arrow.
        if (refreshing) {
            return;
        }
        setPadding(0, -headerHeight, 0, 0);
        setRefresh(3);
        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        int paddingTop = (int) value;
        int result = restPaddingTop - paddingTop;
        // restPaddingTop was taken when the animation started, so padding falls steadily from it
        // and is clamped at -headerHeight.
        setPadding(0, result < -headerHeight ? -headerHeight : result, 0, 0);
        postInvalidate();
    }

    /**
     * Sets the time line shown under the hint; RefreshCustomList.setMsgTime forwards here.
     */
    public void setMsgTime(String msgTime) {
        timeText.setText(msgTime);
    }
}
