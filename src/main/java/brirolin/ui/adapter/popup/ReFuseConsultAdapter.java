/*
 * Shows a list of SysDictionary entries in a RecyclerView, one row per entry with its dicValue as
 * text. The base adapter holds the data in list and calls onCreateHolder to build each row and
 * onCreateData to fill it.
 */
package brirolin.ui.adapter.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import brirolin.R;
import dranodor.net.res.SysDictionary;

public class ReFuseConsultAdapter extends AbstractRecyclerAdapter<SysDictionary, ReFuseConsultAdapter.RefuseHolder> {

    @Override
    protected void onCreateData(RefuseHolder holder, int position) {
        // position indexes the inherited list, so it must lie within that list's current size.
        SysDictionary dict = list.get(position);
        holder.text.setText(dict.dicValue);
    }

    @Override
    protected RefuseHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_rv_item, null);
        return new RefuseHolder(v);
    }

    class RefuseHolder extends BaseHolder {
        TextView text;

        public RefuseHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.item_tv);
        }
    }
}
