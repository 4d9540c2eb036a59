/*
 * Adds 5 px of left and bottom space around each RecyclerView item and 5 px of right space after
 * every fourth item.
 */
package dranodor.ui.decorations;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description：图像
 */
public class RVItemImageDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        outRect.left = 5;
        outRect.bottom = 5;
        // Layout positions start at zero, so positions 3, 7 and 11 (the 4th, 8th and 12th items)
        // get the right inset.
        if ((position + 1) % 4 == 0) {
            outRect.right = 5;
        }
    }
}
