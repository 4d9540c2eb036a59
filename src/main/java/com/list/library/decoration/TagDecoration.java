/*
 * Paints a pinned tag over the top of a RecyclerView for the first visible row, asking a
 * TagProvider which rows have tags and using it to create and fill one reused tag view. On each
 * frame drawOver takes the first attached child, translateY works out how far a sticky row coming
 * up from below pushes the tag upward, and showTag paints a bitmap of the filled tag view. The
 * painted bounds are then reported through onTagShown.
 */
package com.list.library.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.list.library.listener.TagProvider;

public class TagDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "PinnedSectionDecoration";
    private Context context;

    private int translateY = 0;
    private TagProvider tagShowListener;
    private View tagView;

    public TagDecoration(Context context, TagProvider tagProvider) {

        this.tagShowListener = tagProvider;
        this.context = context;

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        drawOver(c, parent, state);
    }

    private void drawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getChildCount();
        // With no children nothing is drawn and onTagShown is not called.
        if (itemCount == 0) {
            return;
        }
        View firstView = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(firstView);
        // A top row without a tag also draws nothing and leaves onTagShown uncalled.
        if (!tagShowListener.hasTag(firstPosition)) {
            return;
        }

        boolean hasStickTag = tagShowListener.isStickyTag(firstPosition);
        if (tagView == null && hasStickTag) {
            // Created only once, the first time the top row is sticky, then reused for every later
            // row that has a tag.
            tagView = tagShowListener.createTagView(context);
        }
        translateY(parent);

        if (tagView != null) {
            showTag(c, parent, firstPosition);
        } else {
            Rect showRect = null;
            // No tag view exists yet, so a null rect with index -1 is reported.
            tagShowListener.onTagShown(showRect, -1);
        }
    }

    private void translateY(RecyclerView parent) {
        // Reset on every frame so the tag returns to the top once no sticky row is near.
        translateY = 0;
        // Fewer than three children means no push-up.
        if (parent.getChildCount() < 3) {
            return;
        }

        if (tagView == null) {
            return;
        }
        int tagMeasuredHeight = tagView.getHeight();
        View secondView = parent.getChildAt(1);
        int secondTagIndex = parent.getChildAdapterPosition(secondView);
        int secondTop = secondView.getTop();
        int secondHeight = secondView.getHeight();

        boolean secondIsTag = tagShowListener.isStickyTag(secondTagIndex);
        View thirdView = parent.getChildAt(2);
        int thirdTagIndex = parent.getChildAdapterPosition(thirdView);

        boolean thirdIsTag = tagShowListener.isStickyTag(thirdTagIndex);
        if (!secondIsTag && !thirdIsTag) {
            return;
        }
        // 第二个不是标记而第三个是，且第二个比标记矮时，以第三个的位置推开标记
        if (!secondIsTag && thirdIsTag && secondHeight < tagMeasuredHeight) {
            secondTop = thirdView.getTop();
        }
        if (!secondIsTag && thirdIsTag && secondHeight >= tagMeasuredHeight) {
            // A non-sticky second row at least as tall as the tag keeps the tag in place while the
            // third row approaches.
            return;
        }

        if (tagMeasuredHeight >= secondTop) {
            // For example, a tag 40 high and a next sticky row whose top is 25 give translateY 15,
            // so the tag is drawn 15 above paddingTop; a top above 40 leaves it in place.
            translateY = tagMeasuredHeight - secondTop;

        }
    }

    private void showTag(Canvas c, RecyclerView parent, int dataIndex) {
        int parentLeft = parent.getPaddingLeft();
        int parentTop = parent.getPaddingTop();
        Bitmap tagBitmap = getBitmapFromView(dataIndex, parent);
        // Drawn at the list's top-left padding corner, shifted up by translateY.
        c.drawBitmap(tagBitmap, parentLeft, parentTop - translateY, new Paint(Paint.ANTI_ALIAS_FLAG));
        Rect tagRect ;
        tagRect = new Rect();
        tagRect.top = parentTop - translateY;
        tagRect.left = parentLeft;
        tagRect.bottom = parentTop - translateY + tagView.getHeight();
        tagRect.right = tagView.getWidth();

        tagShowListener.onTagShown(tagRect, dataIndex);
    }


    private Bitmap getBitmapFromView(int dataIndex, RecyclerView parent) {
        // The row's data is bound before the capture, so the single view serves every section.
        tagShowListener.bindTagView(dataIndex, tagView);
        tagView.setDrawingCacheEnabled(true);
        tagView.buildDrawingCache();
        // A null cache means the view has not been laid out, so it is measured at the list's inner
        // width with an unspecified height and laid out at the origin.
        if (null == tagView.getDrawingCache()) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tagView.setLayoutParams(params);
            int myHeight = params.height;
            int height = View.MeasureSpec.getSize(myHeight);
            int outParentheight = parent.getHeight() - parent.getPaddingBottom() - parent.getPaddingTop();
            if (height > outParentheight) {
                height = outParentheight;
            }
            int parentWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
            int parentHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);
            tagView.measure(parentWidthMeasureSpec, parentHeightMeasureSpec);
            int measuredWidth = tagView.getMeasuredWidth();
            int measuredHeight = tagView.getMeasuredHeight();

            tagView.layout(0, 0, measuredWidth, measuredHeight);
        }
        Bitmap bitmap = Bitmap.createBitmap(tagView.getDrawingCache());
        // Caching is switched off after the capture, so the next frame rebuilds it after
        // bindTagView.
        tagView.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
