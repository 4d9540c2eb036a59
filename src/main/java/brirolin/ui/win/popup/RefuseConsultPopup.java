/*
 * Shows the same kind of dictionary popup as the consult variant, but with the pop_cancel_rv
 * layout and the pop_rv_cancel_head header. Each tap dismisses the popup and reports a code to
 * RefuseListener: 1 and 2 for the two buttons, 3 for the header's write_ll, and 4 with the tapped
 * SysDictionary for a list row. onInitView creates the adapter, so setDictionaries depends on it
 * having run.
 */
package brirolin.ui.win.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.list.library.listener.OnItemClickListener;

import brirolin.R;
import dranodor.net.res.SysDictionary;
import brirolin.ui.adapter.popup.ReFuseConsultAdapter;
import modulebase.ui.win.popup.MBasePopupWindow;

public class RefuseConsultPopup extends MBasePopupWindow implements View.OnClickListener {

    public RecyclerView listView;
    public ReFuseConsultAdapter adapter;

    /**
     * These hold the same two button views that are given this click listener in onInitView.
     */
    private TextView refuseTv, unrefuseTv;

    public RefuseConsultPopup(Activity context) {
        super(context);
    }

    @Override
    protected void onInitView() {
        setLayoutRes(R.layout.pop_cancel_rv);
        listView = (RecyclerView) findViewById(R.id.pop_list_rv);
        refuseTv = (TextView) findViewById(R.id.refuse_tv);
        unrefuseTv = (TextView) findViewById(R.id.unrefuse_tv);
        findViewById(R.id.refuse_tv).setOnClickListener(this);
        findViewById(R.id.unrefuse_tv).setOnClickListener(this);

        listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
        adapter = new ReFuseConsultAdapter();
        adapter.setOnItemClickListener(new RefuseItemClickListener());

        // The header has no parent at inflation, so its width and height are set explicitly. Its
        // write_ll view is routed to onClick as code 3.
        View view = View.inflate(listView.getContext(), R.layout.pop_rv_cancel_head, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.write_ll).setOnClickListener(this);
        adapter.addHeaderView(view);

        listView.setAdapter(adapter);
    }

    public void setDictionaries(List<SysDictionary> dictionaries) {
        adapter.setData(dictionaries);
    }

    public void setListener(RefuseListener listener) {
        this.listener = listener;
    }

    private RefuseListener listener;

    @Override
    public void onClick(View v) {
        // The button path calls the listener without a null check, after dismissing. A listener
        // must therefore be set before the popup is shown.
        int cell = v.getId();
        this.dismiss();
        if (cell == R.id.refuse_tv) {
            listener.onSelected(1, null);
        } else if (cell == R.id.unrefuse_tv) {
            listener.onSelected(2, null);
        } else if (cell == R.id.write_ll) {
            listener.onSelected(3, null);
        }
    }

    class RefuseItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClickListener(View holder, int position) {
            // Row taps null-check the listener, send code 4 with the entry at the adapter-given
            // position, then close the popup.
            SysDictionary dictionary = adapter.getItem(position);
            if (listener != null) {
                listener.onSelected(4, dictionary);
            }
            RefuseConsultPopup.this.dismiss();
        }
    }

    public interface RefuseListener {

        void onSelected(int code, SysDictionary dictionary);
    }
}
