/*
 * Builds a chat-style pull header whose visible part is set by a negative top padding:
 * -headerHeight hides it and 0 shows all of it. RefreshCustomList feeds pull distance to onPull
 * and calls isReleaseToRefresh on release, which either starts loading and leaves the header open
 * or animates it closed. onRefreshComplete shows the done state, and through the base handler
 * onMessage closes the header half a second later, with onAnimationEnd restoring the idle text.
 */
package com.list.library.view.refresh.head;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.list.library.R;

/**
 * 聊天用的下拉刷新样式
 */

public class ChatRefreshHeader extends BaseRefreshHeader {

    private TextView hintText;
    private int headerHeight;
    private ProgressBar progressBar;
    /**
     * Equal to headerHeight here, so loading only starts when the header is pulled fully open.
     */
    private int refreshThreshold;
    /**
     * Padding at the start of a close animation; each update subtracts the animated value from it.
     */
    private int restPaddingTop;
    private View contentView;

    public ChatRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    private void animateBack(int to) {
        restPaddingTop = getPaddingTop();
        animateTo(to, 200);
    }

    private void initView(Context context) {
        // 60dp in pixels, for example 120 px at a density of 2.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getContext().getResources().getDisplayMetrics());
        refreshThreshold = headerHeight;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        contentView = LayoutInflater.from(context).inflate(R.layout.item_refresh_chat, null);
        addView(contentView, params);
        hintText = (TextView) findViewById(R.id.chat_msg_tv);
        progressBar = (ProgressBar) findViewById(R.id.chat_progressbar);
        hintText.setText("加载历史消息");
        setPadding(0, headerHeight * -1, 0, 0);
        postInvalidate();
    }

    /**
     * 1 shows the progress bar for loading, 2 hides it but keeps its space, and 3 removes it for
     * the idle pull state; other values change nothing.
     */
    private void setRefresh(int state) {
        switch (state) {
            case 1:
                hintText.setText("加载中...");
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                hintText.setText("加载完成");
                progressBar.setVisibility(View.INVISIBLE);
                break;
            case 3:
                hintText.setText("下拉加载消息");
                progressBar.setVisibility(View.GONE);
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
        // The offset is clamped to 0..headerHeight, so padding stays in -headerHeight..0; an
        // offset of 50 with height 120 gives padding -70, which leaves 50 px visible.
        setPadding(0, -(int) (headerHeight - offset), 0, 0);
        postInvalidate();
        if (refreshing) {
            return;
        }
        // Equals the clamped offset; hint text only changes while not loading.
        int result = headerHeight + getPaddingTop();
        if (result >= refreshThreshold) {
            hintText.setText("松开加载消息");
        }
        if (result < refreshThreshold) {
            hintText.setText("下拉加载消息");
        }
    }

    @Override
    protected void onMessage(Message msg) {
        refreshing = false;
        int paddingTop = getPaddingTop();
        // The visible height at completion becomes the animation distance, taking padding back
        // down to -headerHeight.
        int to = headerHeight - Math.abs(paddingTop);
        animateBack(to);
    }

    @Override
    public boolean isReleaseToRefresh() {
        int paddingTop = getPaddingTop();
        // Visible height, for example 50 with padding -70 and height 120.
        int result = headerHeight - Math.abs(paddingTop);
        boolean execute = result >= refreshThreshold;
        // When loading starts, to is 0 (a full pull minus an equal threshold), so animateTo starts
        // nothing and the header stays open; otherwise the whole visible height is animated away.
        // While already loading, execute is forced false but the same animation still runs.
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
        // The delayed message reaches onMessage, which clears refreshing and closes the header.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public int getVisiableHeight() {
        return headerHeight + getPaddingTop();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // While loading, the header keeps its open padding.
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
        // The clamp keeps the header from moving above fully hidden.
        setPadding(0, result < -headerHeight ? -headerHeight : result, 0, 0);
        postInvalidate();
    }
}
