/*
 * Shows plain strings as rows of the shared popup item layout and forwards a row click, as its
 * position, to an optional ItemClickListener. Rows are built in onCreateHolder and filled in
 * onCreateData, and the listener can be set through setAdapterListener or the public field.
 */
package brirolin.ui.adapter.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import brirolin.R;

public class ReplyNumAdapter extends AbstractRecyclerAdapter<String, ReplyNumAdapter.ReplyNumHolder> {

    /**
     * Stays null until a listener is set, and clicks are dropped while it is null.
     */
    public ReplyNumAdapter.ItemClickListener listener;

    @Override
    protected void onCreateData(ReplyNumAdapter.ReplyNumHolder holder, int position) {
        String s = list.get(position) ;
        holder.text.setText(s);
    }

    @Override
    protected ReplyNumAdapter.ReplyNumHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_rv_item, null);
        return new ReplyNumAdapter.ReplyNumHolder(v);
    }

    class ReplyNumHolder extends BaseHolder {
        TextView text;

        public ReplyNumHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.item_tv);
        }
    }

    @Override
    public void onItemViewClick(View view, int position) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    public void setAdapterListener(ReplyNumAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
