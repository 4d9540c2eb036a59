package mpat.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.list.library.view.refresh.swipe.RefreshList;

import mpat.Resources2;
import mpat.ui.adapter.pat.PatOptionAdapter;

/**
 * 患者列表：头部标签（第 0 行）+ 右侧字母索引
 */
public class PatsLayout extends RelativeLayout implements LetterView.OnTouchingLetterChangedListener {

    private RefreshList listView;
    private TextView tagTv;
    private PatOptionAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    public PatsLayout(Context context) {
        super(context);
        init(context);
    }

    public PatsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(Resources2.Layout.view_pats_layout, this, true);
        listView = (RefreshList) findViewById(Resources2.Id.lv);
        // The header is inflated against listView for its layout params but not attached;
        // addHeaderView attaches it.
        View head = inflater.inflate(Resources2.Layout.view_pats_tag, listView, false);
        tagTv = (TextView) head.findViewById(Resources2.Id.pat_tag_tv);
        // The header is not selectable and takes list row 0, shifting adapter rows by the header
        // count.
        listView.addHeaderView(head, null, false);
        LetterView letterView = (LetterView) findViewById(Resources2.Id.letter_view);
        letterView.setTextView((TextView) findViewById(Resources2.Id.dialog_tv));
        letterView.setOnTouchingLetterChangedListener(this);
    }

    public RefreshList getListView() {
        return listView;
    }

    public void setAdapter(PatOptionAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    /**
     * 头部标签文字
     */
    public void setTag(String tag) {
        tagTv.setText(tag);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        // Optional; without it, letter jumps ignore any refresh in progress.
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        if (adapter == null) {
            return;
        }
        int position = adapter.getPositionByLetter(letter);
        // -1 means no patient under that letter, so the list stays where it is.
        if (position == -1) {
            return;
        }
        // No jumping while a refresh is running.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            return;
        }
        // setSelection counts header rows, so the header count is added to the adapter position.
        listView.setSelection(position + listView.getHeaderViewsCount());
    }
}
