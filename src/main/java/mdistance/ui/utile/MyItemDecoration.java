/*
 * Adds a fixed gap below every RecyclerView item and leaves its other sides flush.
 */
package mdistance.ui.utile;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyItemDecoration extends RecyclerView.ItemDecoration {


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Order is left, top, right, bottom, in raw pixels rather than dp.
        outRect.set(0,0,0,3);
    }
}
