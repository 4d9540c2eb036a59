/*
 * Shows a fixed three-entry list under a header, plus a cancel button, and reports the choice
 * through ReplySelectListener. A row tap passes the adapter position. A tap on cancel_tv or the
 * header's write_ll passes that view's resource id instead. The one int parameter therefore
 * carries two kinds of value that the listener must tell apart. Every path dismisses the popup.
 */
package brirolin.ui.win.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import brirolin.R;
import brirolin.ui.adapter.popup.ReplyNumAdapter;
import modulebase.ui.win.popup.MBasePopupWindow;

public class ReplyNumPopup extends MBasePopupWindow implements View.OnClickListener, ReplyNumAdapter.ItemClickListener {

    RecyclerView listView;
    private ReplyNumAdapter adapter;

    public ReplyNumPopup(Activity context) {
        super(context);
    }

    @Override
    protected void onInitView() {
        setLayoutRes(R.layout.reply_pop_rv);
        listView = (RecyclerView) findViewById(R.id.pop_list_rv);
        findViewById(R.id.cancel_tv).setOnClickListener(this);

        listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
        adapter = new ReplyNumAdapter();
        adapter.setOnItemClickListener(true);
        // This popup registers itself as the adapter's ItemClickListener, so its onItemClick is
        // the row-tap handler.
        adapter.setAdapterListener(this);

        View view = View.inflate(listView.getContext(), R.layout.reply_pop_rv_head, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.write_ll).setOnClickListener(this);
        adapter.addHeaderView(view);
        // The three row labels are fixed here rather than supplied by a caller. The position
        // reported to the listener refers to this list as the adapter counts it.
        String[] array = new String[]{"赠送1条", "赠送3条", "赠送5条"};
        adapter.setData(Arrays.asList(array));
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        if (listener != null) {
            listener.onreplySelect(position);
        }
        dismiss();
    }

    public void setReplySelectListener(ReplySelectListener listener) {
        this.listener = listener;
    }

    private ReplySelectListener listener;

    @Override
    public void onClick(View v) {
        // Base-class click handling runs first. Only the cancel and header ids dismiss and notify,
        // and they send the view id as the position argument.
        super.onClick(v);
        if (v.getId() == R.id.cancel_tv || v.getId() == R.id.write_ll) {
            dismiss();
            if (listener != null) {
                listener.onreplySelect(v.getId());
            }
        }
    }

    /**
     * This interface adds no methods, so any implementation of it is accepted wherever a
     * ReplySelectListener is expected.
     */
    public interface OnReplySelectListener extends ReplySelectListener {
    }

    public interface ReplySelectListener {

        void onreplySelect(int position);
    }
}
