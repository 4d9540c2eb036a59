/*
 * SwipeRefreshLayout that stops intercepting a gesture once it turns mostly horizontal, so a child
 * that drags sideways keeps it. ACTION_DOWN stores the start point, and each ACTION_MOVE compares
 * against it. isVpDragger stays set for the rest of the gesture and is cleared on down, up or
 * cancel.
 */
package com.library.baseui.view.page;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public
class ViewPagerSwipeRefreshLayout extends SwipeRefreshLayout {
	
	/**
	 * Scaled device distance in pixels that a move must pass before it counts as a sideways drag.
	 */
	private final int touchSlop;
	private float startX;
	private float startY;
	
	private boolean isVpDragger;
	
	public
	ViewPagerSwipeRefreshLayout(Context context, AttributeSet attrs)
	{
		
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// No break here: down falls into the reset below so each gesture starts with the
				// flag cleared, and the parent still gets the down.
				startY = ev.getY();
				startX = ev.getX();
				// 在down中不能返回false
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				this.isVpDragger = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// 如果子控件已经拦截掉这个点击事件了，那就返回false，如果没有拦截，就由父控件拦截
				// 返回false是不拦截，返回true是拦截这个事件
				if (isVpDragger) {
					return false;
				}
				float endY = ev.getY();
				float endX = ev.getX();
				float distanceX = Math.abs(endX - startX);
				float distanceY = Math.abs(endY - startY);
				// With a slop of 8, a move of 12 across and 5 down marks a sideways drag; 12
				// across and 15 down does not.
				if (distanceX > touchSlop && distanceX > distanceY) {
					isVpDragger = true;
					return false;
				}
		}
		// 其余交给父类处理
		return super.onInterceptTouchEvent(ev);
	}
	
}
