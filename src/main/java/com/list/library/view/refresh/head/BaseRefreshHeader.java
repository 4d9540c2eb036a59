/*
 * Supplies the shared machinery for pull-to-refresh headers: no-op defaults for the RefreshHeader
 * callbacks and animator listeners, a ValueAnimator whose updates and end are reported back to
 * this object, cached arrow rotations, and a Handler that hands each message to onMessage.
 * Subclasses override these hooks to drive padding and text. refreshing is the state they share
 * with RefreshCustomList through isRefreshing.
 */
package com.list.library.view.refresh.head;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

public class BaseRefreshHeader extends LinearLayout implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, RefreshCustomList.RefreshHeader {

    /**
     * Set by subclasses when a refresh starts and cleared when the header begins to hide; read
     * through isRefreshing.
     */
    protected boolean refreshing;
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the view.
     */
    protected HeaderHandler handler;
    private ValueAnimator animator;
    private RotateAnimation flipUpAnim, flipDownAnim;

    public BaseRefreshHeader(Context context) {
        super(context);
        init();
    }

    private void init() {
        handler = new HeaderHandler();
    }

    @Override
    public boolean isReleaseToRefresh() {
        return false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
    }

    @Override
    public void onPull(float offset) {
    }

    @Override
    public void onRefreshComplete() {
    }

    /**
     * A zero target starts nothing, so no update or end callback follows. Otherwise the animator
     * runs float values from 0 to the target, which is why listeners read getAnimatedValue as a
     * Float. Cancelling a run that is still going first also reports its end to the listeners.
     */
    public void animateTo(int to, int duration) {
        if (to == 0) {
            return;
        }
        if (animator == null) {
            animator = ValueAnimator.ofInt();
            animator.addUpdateListener(this);
            animator.addListener(this);
        }
        animator.cancel();
        animator.setFloatValues(0, to);
        animator.setDuration(duration);
        animator.start();
    }

    protected void onMessage(Message msg) {
    }

    /**
     * Each direction's RotateAnimation is built on its first call and reused after, so from, to
     * and time only take effect then; setFillAfter keeps the arrow at the final angle.
     */
    public void flipArrow(View arrowView, float from, float to, int time, boolean up) {
        arrowView.clearAnimation();
        if (up && flipUpAnim == null) {
            flipUpAnim = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            flipUpAnim.setDuration(time);
            flipUpAnim.setFillAfter(true);
        }
        if (!up && flipDownAnim == null) {
            flipDownAnim = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            flipDownAnim.setDuration(time);
            flipDownAnim.setFillAfter(true);
        }
        Animation anim = up ? flipUpAnim : flipDownAnim;
        arrowView.startAnimation(anim);
        anim.start();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public RefreshCustomList.RefreshHeader getRenovationListener() {
        return this;
    }

    /**
     * Base value of 0; RefreshCustomList treats 0 or less as a hidden header.
     */
    public int getVisiableHeight() {
        return 0;
    }

    class HeaderHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onMessage(msg);
        }
    }
}
