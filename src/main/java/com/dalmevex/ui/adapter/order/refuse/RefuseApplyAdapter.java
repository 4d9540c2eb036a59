/*
 * Lists refusal reasons, one row per entry, each showing the entry's dicValue text. onCreateHolder
 * inflates the reason layout and wraps it in a RefuseHolder, which looks up its text view once.
 * onCreateData then fills that view from the inherited list at the given position.
 */
package com.dalmevex.ui.adapter.order.refuse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.ViewIds;
import com.dalmevex.net.res.order.RefuseApplyRes;

/**拒单原因的列表
 */
public class RefuseApplyAdapter extends AbstractRecyclerAdapter<RefuseApplyRes,RefuseApplyAdapter.RefuseHolder> {

    @Override
    protected void onCreateData(RefuseHolder holder, int position) {
        // Reads the list inherited from the base adapter; position must be within its size.
        RefuseApplyRes entity = list.get(position);
        holder.textView.setText(entity.dicValue);
    }

    @Override
    protected RefuseHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(LayoutIds.mnurse_item_refuse_apply, null);
        return new RefuseHolder(view);
    }

    class RefuseHolder extends BaseHolder {
        TextView textView;
        public RefuseHolder(View itemView) {
            super(itemView);
            // The text view is found once here and reused every time the holder is rebound.
            textView = (TextView) itemView.findViewById(ViewIds.item_tv);
        }
    }
}
