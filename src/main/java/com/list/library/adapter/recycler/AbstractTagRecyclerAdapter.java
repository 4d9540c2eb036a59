/*
 * Shows a flat list of TagItem rows made of groups and their children. A group row expands or
 * collapses by inserting or removing its SectionItem's children in list. A TagDecoration draws the
 * sticky tag and asks a TagEventHandler which positions carry a tag, builds the floating view and
 * records where it was last drawn. The same handler is given to the TagRecyclerView, so a touch
 * inside that area toggles the owning group. setItemDecoration must be called for any of this to
 * appear. bindTagView and isStickyTag subtract getHeaderViewCount before reading list.
 */
package com.list.library.adapter.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.list.library.bean.SectionItem;
import com.list.library.bean.TagItem;
import com.list.library.decoration.TagDecoration;
import com.list.library.listener.TagProvider;
import com.list.library.view.tag.TagRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public abstract class AbstractTagRecyclerAdapter<VH extends BaseHolder> extends HeaderLoadMoreAdapter<VH> {
    protected List<TagItem> list = new ArrayList<>();

    private boolean isStopTopClick;
    /**
     * Used by the inner handler to reach this adapter's methods.
     */
    private AbstractTagRecyclerAdapter self = this;

    public AbstractTagRecyclerAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    private TagEventHandler getOnTagListener() {
        return new TagEventHandler();
    }

    @Override
    protected int getChildCount() {
        return list.size();
    }

    /**
     * Callers pass only group rows, because the cast fails on any other item type.
     */
    protected SectionItem getGroupBean(int position) {
        return (SectionItem) list.get(position);
    }

    /**
     * 得到Group
     *
     * @return -1 为没有
     */
    public int getGroupIndex(int position) {
        // Walks back from position to the nearest group row, so a child finds its own group.
        // Example: with a group at 0 and children at 1 and 2, position 2 returns 0. If no group
        // lies at or above position, the result is -1.
        if (list.get(position).isGroup()) {
            return position;
        }

        for (int i = position; i >= 0; i--) {
            if (list.get(i).isGroup()) {
                return i;
            }
        }

        return -1;
    }

    public TagItem getItem(int position) {
        return list.get(position);
    }

    protected View getTagView(Context context) {
        return null;
    }

    /**
     * 判断是否是要隐藏的tag
     *
     * @return true显示
     */
    protected boolean isActivate(int position) {
        // A tag is allowed only at or past the first position after the headers, never at position
        // getItemCount while loading more, and never for an empty list. Example: with 2 headers,
        // positions 0 and 1 give false and position 2 gives true; with no headers every position
        // passes this first check.
        int start = getHeaderViewCount();

        boolean result = !(start > 0) || !(start > position);

        if ((position == getItemCount()) && isLoadMore) {
            result = false;
        }

        if (list.size() == 0) result = false;

        return result;
    }

    /**
     * Determine if a tag.
     */
    protected boolean isTag(int position) {
        int index = position - getHeaderViewCount();
        // Rows past the end of list, such as a load-more footer, are never sticky.
        if (list.size() <= index) {
            return false;
        }
        return list.get(index).isTag();
    }

    /**
     * 点击事件
     */
    public void onGroup(int position, boolean clearTop) {
        // position is an index into list, not an adapter position that counts headers.
        TagItem data = list.get(position);
        if (!data.isGroup()) {
            // 不是组类型
            return;
        }

        if (data.isOpen()) {
            // open
            onGroupClose(position, clearTop);
        } else {
            SectionItem viewBean = getGroupBean(position);
            // A group with no children is only marked open and redrawn; nothing is inserted.
            if (viewBean.items.size() == 0) {
                // 没有数据 不用打开
                viewBean.checked = true;
                notifyDataSetChanged();
            } else {
                // closed
                onGroupOpen(position);
            }
        }
    }

    protected void onGroupClose(int position, boolean clearTop) {
        // Checks the rows after the group from its last child back toward the group, and removes
        // those whose getCount equals the group's count. Going backward means a removal never
        // shifts rows still to be checked. Example: a group at 4 with 3 items checks indexes 7, 6,
        // then 5.
        SectionItem bean = getGroupBean(position);
        int start = position + 1;
        int end = start + bean.items.size() - 1;
        for (int i = end; i > position; i--) {
            if (list.get(i).getCount() == bean.count)
                list.remove(i);
        }
        bean.checked = false;
        notifyDataSetChanged();
        if (clearTop) {
            setScrollToPosition(position);
        }
    }

    protected void onGroupOpen(int position) {
        // Inserts the group's own items list right after the group row, so list and the
        // SectionItem now hold the same TagItem objects.
        SectionItem viewBean = getGroupBean(position);
        ArrayList<TagItem> tags = viewBean.items;
        list.addAll(position + 1, tags);
        viewBean.checked = true;
        notifyDataSetChanged();
    }

    /**
     * 悬浮类点击事件
     */
    protected void onTagClick(int position) {
        // Tapping the floating tag toggles the group that owns it; closing an open group also
        // scrolls it to the top.
        int groupIndex = getGroupIndex(position);
        if (groupIndex < 0) {
            return;
        }
        onGroup(groupIndex, true);

        Log.e("ContentValues", "onClick你点击了：========" + position);
    }

    protected void onUpdateTagData(int position, View tagLayout) {
    }

    public void setData(List<TagItem> tagItems) {
        // Keeps the caller's list, so opening and closing groups change that list in place.
        this.list = tagItems;
        notifyDataSetChanged();
    }

    /**
     * 要设置悬浮view，一定要调用此
     */
    public void setItemDecoration(Context context) {
        // One handler is shared by the decoration and the RecyclerView, so the rectangle recorded
        // when the tag is drawn is the same one tested on touch. The cast requires recyclerView to
        // be a TagRecyclerView.
        TagEventHandler tagListener = getOnTagListener();
        recyclerView.addItemDecoration(new TagDecoration(context, tagListener));
        ((TagRecyclerView) recyclerView).setOnRecyclerTagListener(tagListener);
    }

    /**
     * 滚动到置顶
     */
    protected void setScrollToPosition(int position) {
        recyclerView.getLayoutManager().scrollToPosition(position);
    }

    /**
     * 是否可以点击
     *
     * @param isStopTopClick 禁止
     */
    public void setTagClick(boolean isStopTopClick) {
        this.isStopTopClick = isStopTopClick;
    }

    class TagEventHandler implements TagProvider {
        /**
         * Holds the last area and position where the floating tag was shown. It is null until
         * onTagShown runs, so touches before then are not handled.
         */
        private Rect tagRect;
        private int tagPosition;

        @Override
        public View createTagView(Context context) {
            return self.getTagView(context);
        }

        @Override
        public void bindTagView(int position, View tagView) {
            int index = position - getHeaderViewCount();
            if (list.size() <= index) {
                return;
            }
            self.onUpdateTagData(index, tagView);
        }

        @Override
        public void onTagShown(Rect tagRect, int tagPosition) {
            this.tagRect = tagRect;
            this.tagPosition = tagPosition;
        }

        @Override
        public boolean hasTag(int position) {
            return self.isActivate(position);
        }

        @Override
        public boolean isTagBetween(int touchX, int touchY) {
            // Returns true only when the touch lands inside the shown tag, and in that case it has
            // already run onTagClick. setTagClick(true) turns this off.
            if (isStopTopClick) return false;
            if (tagRect == null) {
                return false;
            }
            if (!tagRect.contains(touchX, touchY)) {
                return false;
            }
            self.onTagClick(tagPosition);
            return true;
        }

        @Override
        public boolean isStickyTag(int position) {
            return self.isTag(position);
        }
    }
}
