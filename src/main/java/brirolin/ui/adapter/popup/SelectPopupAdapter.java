/*
 * Lists StringPair options by each pair's firstValue and passes the clicked position with its pair
 * to an ItemSelectListener. A caller can switch every row to one text color with modifyTextColor.
 * That method stores the color and redraws all rows, and each later bind applies the color through
 * changeTextViewColor.
 */
package brirolin.ui.adapter.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import brirolin.R;
import brirolin.ui.model.StringPair;

public class SelectPopupAdapter extends AbstractRecyclerAdapter<StringPair, SelectPopupAdapter.SelectPopupHolder> {

    public ItemSelectListener listener;

    /**
     * False until modifyTextColor runs on a non-empty list, and while it is false rows keep the
     * layout's own text color.
     */
    public boolean isChangeColor = false;

    private int color = 0;

    public void changeTextViewColor(TextView text) {
        if (isChangeColor) {
            text.setTextColor(color);
        }
    }

    public void modifyTextColor(int color) {
        // With no rows the call is dropped, so the color is not kept for data set later.
        if (list.size()==0){
            return;
        }
        this.isChangeColor = true;
        this.color = color;
        notifyDataSetChanged();
    }



    @Override
    protected void onCreateData(SelectPopupHolder holder, int position) {
        StringPair pair = list.get(position);
        holder.text.setText(pair.firstValue);
        changeTextViewColor(holder.text);
    }

    @Override
    protected SelectPopupHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select, parent, false);
        return new SelectPopupHolder(v);
    }

    class SelectPopupHolder extends BaseHolder {
        TextView text;

        public SelectPopupHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.bank_name_tv);
        }
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // The pair is read before the null check, so position must be valid even when no listener
        // is set.
        StringPair pair = list.get(position);
        if (listener != null) {
            listener.onItemSelected(position,pair);
        }
    }

    public void setAdapterListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelected(int position ,StringPair s);
    }
}
