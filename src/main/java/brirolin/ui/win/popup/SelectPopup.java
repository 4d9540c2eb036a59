/*
 * Lists StringPair options with one-pixel separators between rows and a cancel button. Picking a
 * row forwards its position and pair to PopupSelectListener, then dismisses. Cancel only
 * dismisses, without notifying. setOptions creates the adapter itself if onInitView has not yet
 * made one, and highlightItem passes an id to the adapter's modifyTextColor.
 */
package brirolin.ui.win.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import brirolin.R;
import brirolin.ui.adapter.popup.SelectPopupAdapter;
import brirolin.ui.model.StringPair;
import modulebase.ui.win.popup.MBasePopupWindow;

public class SelectPopup extends MBasePopupWindow implements View.OnClickListener, SelectPopupAdapter.ItemSelectListener {

    private SelectPopupAdapter adapter;

    public SelectPopup(Activity context) {
        super(context);
    }

    @Override
    protected void onInitView() {
        setLayoutRes(R.layout.select_popup_list);
        RecyclerView listView = (RecyclerView) findViewById(R.id.bank_list_rv);
        TextView cancelTv = (TextView) findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(this);

        adapter = new SelectPopupAdapter();
        // The layout manager is built from the base class's activity field rather than the list's
        // own context.
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.addItemDecoration(new MyItemDecoration());
        listView.setAdapter(adapter);

        // This popup is the adapter's ItemSelectListener, so row taps arrive in onItemSelected.
        adapter.setOnItemClickListener(true);
        adapter.setAdapterListener(this);
    }

    public void highlightItem(int id) {
        adapter.modifyTextColor(id);
    }

    @Override
    public void onItemSelected(int position, StringPair stringPair) {
        // The listener is optional. The popup closes after a selection whether or not anyone is
        // notified.
        if (listener != null) {
            listener.onPopupSelectListener(position, stringPair);
        }
        dismiss();
    }

    public void setOptions(List<StringPair> pairs) {
        // This guard lets options be supplied even when the adapter field is still null.
        if (adapter == null) {
            adapter = new SelectPopupAdapter();
        }
        adapter.setData(pairs);
    }

    public void setPopupSelectListener(PopupSelectListener listener) {
        this.listener = listener;
    }

    private PopupSelectListener listener;

    @Override
    public void onClick(View v) {
        int cell = v.getId();

        if (cell == R.id.cancel_tv) {
            dismiss();
        }
    }

    public interface PopupSelectListener {

        void onPopupSelectListener(int position, StringPair pair);
    }
}
