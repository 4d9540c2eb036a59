package com.list.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists page through their data: header views, a loading footer, pages appended, refresh and load-more asked for. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    /**
     * Records which items get bound, to check that positions are shifted past the header.
     */
    static class Adapter extends AbstractRecyclerAdapter<String, BaseHolder> {
        final List<String> bound = new ArrayList<>();

        @Override
        protected BaseHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new BaseHolder(new TextView(parent.getContext()));
        }

        @Override
        protected void onCreateData(BaseHolder holder, int position) {
            bound.add(getItem(position));
        }
    }

    @Test
    public void recyclerAdapterPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        Adapter adapter = new Adapter();
        adapter.setData(new ArrayList<>(Arrays.asList("a", "b", "c")));
        View header = new TextView(activity);
        adapter.addHeaderView(header);
        adapter.setLoadMore(true);

        // 1 header + 3 items + 1 loading footer = 5.
        assertEquals(5, adapter.getItemCount()); // header + 3 + loading footer
        assertEquals(-1000, adapter.getItemViewType(0));
        assertEquals(-99, adapter.getItemViewType(4));
        // Asking for the header's view type gives back the header view itself, not a new view.
        assertEquals(header, adapter.onCreateViewHolder(parent, -1000).itemView);
        // Position 1 binds data item 0, because positions count the header first.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, 0), 1);
        assertEquals(Arrays.asList("a"), adapter.bound);

        adapter.addData(Arrays.asList("d", "e"));
        adapter.setLoadMore(false);
        // Turning load-more off drops the footer: 1 header + 5 items = 6.
        assertEquals(6, adapter.getItemCount());
        // getItem indexes the data alone, without the header, so index 4 is "e".
        assertEquals("e", adapter.getItem(4));
        adapter.setData(null); // a refresh with nothing
        // With no data only the header is left.
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void listAsksForRefreshAndMore() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshList list = new RefreshList(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        activity.setContentView(list);
        // Idle so the list is laid out before scrolling is simulated.
        shadowOf(Looper.getMainLooper()).idle();
        final List<Boolean> asked = new ArrayList<>();
        list.setOnLoadingListener(new OnLoadingListener() {
            @Override
            public void onLoad(boolean isRefresh) {
                asked.add(isRefresh);
            }
        });

        list.onRefresh(); // pulled down
        list.setLoadMore(true);
        // The list's scroll listener is read from AbsListView's private field, so end-of-list can
        // be driven without touch events.
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) f.get(list);
        // The first visible item is 0 and 2 of 2 items are visible, so the last item is on screen.
        scroll.onScroll(list, 0, 2, 2);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // at the end
        // Loading more adds the loading footer.
        assertEquals(1, list.getFooterViewsCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // still loading: not again
        assertEquals(Arrays.asList(true, false), asked);

        // Completion removes the footer again.
        list.onRenovationComplete();
        assertEquals(0, list.getFooterViewsCount());
    }
}
