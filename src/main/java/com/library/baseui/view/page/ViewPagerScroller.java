/*
 * Scroller that makes every scroll run for one fixed duration, 2000 ms unless setDuration changes
 * it. attachToPager puts it into a ViewPager by writing the pager's private mScroller field
 * through reflection, so the pager's later page scrolls use this duration.
 */
package com.library.baseui.view.page;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 固定滚动时长的 ViewPager 滚动器
 */
public class ViewPagerScroller extends Scroller {

    /**
     * In milliseconds; it is read on each startScroll, so a change applies only to scrolls that
     * start later.
     */
    private int duration = 2000;
    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void  setDuration(int duration){
        this.duration = duration;
    }


    // 通过反射替换 ViewPager 的 mScroller
    public  void  attachToPager(ViewPager pager){
        // If the field lookup or write throws, the stack trace is printed and the pager keeps its
        // own scroller.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(pager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
