package com.dalmevex.ui.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.listener.OnItemClickListener;
import com.dalmevex.R;
import com.dalmevex.net.res.order.RefuseApplyRes;
import com.dalmevex.ui.adapter.order.refuse.RefuseApplyAdapter;

import java.util.List;

import modulebase.ui.win.popup.BasePopupWindow;

/**
 * 订单-拒单申请,窗口
 */
public class RefuseApplyPopup extends BasePopupWindow implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView refuseTextView, unrefuseTextView;
    private RefuseApplyListener listener;
    public RefuseApplyAdapter adapter;

    public RefuseApplyPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.mnurse_popup_refuse_apply);
        recyclerView = (RecyclerView) findViewById(R.id.pop_list_rv);
        refuseTextView = (TextView) findViewById(R.id.refuse_tv);
        unrefuseTextView = (TextView) findViewById(R.id.unrefuse_tv);
        findViewById(R.id.refuse_tv).setOnClickListener(this);
        findViewById(R.id.unrefuse_tv).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new RefuseApplyAdapter();
        adapter.setOnItemClickListener(new ItemClickListener());

        View headView = View.inflate(recyclerView.getContext(), R.layout.mnurse_popup_refuse_apply_head, null);
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headView.findViewById(R.id.write_ll).setOnClickListener(this);
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
    }

    public void setListener(RefuseApplyListener listener) {
        this.listener = listener;
    }

    public void setRefuseData(List<RefuseApplyRes> list) {
        adapter.setData(list);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        dismiss();
        if (id == R.id.refuse_tv) {
            listener.onOptionSelected(1, null);
        } else if (id == R.id.unrefuse_tv) {
            listener.onOptionSelected(2, null);
        } else if (id == R.id.write_ll) {
            listener.onOptionSelected(3, null);
        }
    }

    class ItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClickListener(View view, int position) {
            RefuseApplyRes item = (RefuseApplyRes) adapter.getItem(position);
            if (listener != null) {
                listener.onOptionSelected(4, item);
            }
            dismiss();
        }
    }

    /**
     *拒单申请接口
     */
    public interface RefuseApplyListener {
        public void onOptionSelected(int type, RefuseApplyRes applyRes);
    }
}
