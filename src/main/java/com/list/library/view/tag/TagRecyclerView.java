/*
 * A RecyclerView that lets a TagProvider swallow taps on tags. On each ACTION_UP it asks the
 * provider whether the touch point lies on a tag, and if it does, the event stops here.
 */
package com.list.library.view.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.list.library.listener.TagProvider;

/**
 * 带有标签的RecyclerView
 */

public class TagRecyclerView extends RecyclerView {

    private TagProvider onRecyclerTagListener;
    public TagRecyclerView(Context context) {
        super(context);
    }

    public TagRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP &&onRecyclerTagListener!=null) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();

            // Returning true without calling super means the RecyclerView and its children never
            // see this release. The coordinates are cut down to whole pixels, so 12.7 becomes 12.
            if (onRecyclerTagListener.isTagBetween(x, y)) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setOnRecyclerTagListener(TagProvider onRecyclerTagListener) {
        this.onRecyclerTagListener = onRecyclerTagListener;
    }
}
