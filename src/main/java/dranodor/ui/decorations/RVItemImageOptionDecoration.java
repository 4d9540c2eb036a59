/*
 * Gives each RecyclerView item 20 px of space on its right and none on its other sides, which
 * spaces items apart horizontally.
 */
package dranodor.ui.decorations;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description：图像选项
 */
public class RVItemImageOptionDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = 20;
    }
}
