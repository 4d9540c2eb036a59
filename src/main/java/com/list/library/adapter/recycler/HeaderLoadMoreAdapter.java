/*
 * Lays out a RecyclerView list as three bands: header views first, then the subclass's own items,
 * then one load-more footer row while load-more is on. Header and footer positions map to negative
 * view types with their own holders. Every other position is shifted down by the header count
 * before getChildViewType, onCreateHolder and onCreateData see it. A scroll listener calls
 * OnLoadingListener.onLoad(false) when the last row comes into view, and a parent
 * SwipeRefreshLayout calls onLoad(true); onRenovationComplete then resets both. setRecyclerView
 * must be called before setOpenRefresh, setRecyclerViewType or onCleanHighlight.
 */
package com.list.library.adapter.recycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

import com.list.library.R;
import com.list.library.listener.OnItemClickListener;
import com.list.library.listener.OnLoadingListener;

public abstract class HeaderLoadMoreAdapter<VH extends BaseHolder> extends RecyclerView.Adapter<VH> {
    protected RecyclerView recyclerView;
    /**
     * When false, rows are bound without an item click listener, and listeners attached earlier
     * ignore item clicks.
     */
    protected boolean isOnItemClick;
    protected boolean isLoadMore;//是否需要加载更多
    private OnItemClickListener onItemClickListener;
    /**
     * Set when a load-more request is sent and cleared only by onRenovationComplete; while it is
     * set, scrolling sends no further requests.
     */
    protected boolean isLoadRuning;
    /**
     * 刷新
     */
    private SwipeRefreshLayout swipeLayout;
    /**
     * 加载更多监听
     */
    private OnLoadingListener onLoadingListener;

    /**
     * 加载更多（风火轮）类型
     */
    protected final int VIEW_TYPE_TLOAD_MORE = -99;
    /**
     * HeadView类型  可以有多个HeadView -1000,-1001,-1002
     */
    protected final int VIEW_TYPE_HEAD_VIEW = -1000;
    // 头部视图列表
    protected ArrayList<View> headViews = new ArrayList<>();

    /**
     * Package-private, so only subclasses in this package can extend the adapter.
     */
    HeaderLoadMoreAdapter() {
    }

    // 创建头部视图
    public void addHeaderView(View view) {

        // 限制头部视图的数量
        if (headViews.size() == 50) {
            // With at most 50 headers, header view types stay between -1000 and -1049.
            return;
        }

        if (view == null) {
            return;
        }

        // 已经包含该视图
        if (headViews.contains(view)) {
            // A View already in the list is ignored, so each header appears at most once.
            return;
        }

        headViews.add(view);
        // A full refresh is needed because every child and footer position shifts by one.
        notifyDataSetChanged();
    }

    // 移除头部视图
    public void removeHeaderView(View view) {
        // 未包含该视图
        if (!headViews.contains(view)) {
            return;
        }

        headViews.remove(view);
        notifyDataSetChanged();
    }

    // 移除指定位置
    public void removeHeaderIndex(int index) {
        // Only the upper bound is checked; the caller must pass a non-negative index.
        if (index >= headViews.size()) {
            return;
        }

        headViews.remove(index);
        notifyDataSetChanged();
    }

    // 获得头部View数量
    public int getHeaderViewCount() {
        return headViews.size();
    }

    /**
     * 这个子类实现
     *
     * @return 数量
     */
    protected abstract int getChildCount();

    /**
     * @return 总的数量
     */
    @Override
    public int getItemCount() {
        // For example, 2 headers, 10 children and load-more on give 2 + 10 + 1 = 13 rows.
        int count = getChildCount();
        //判断是否需要加载更多
        if (isLoadMore) {
            count += 1;
        }

        count += getHeaderViewCount();
        return count;
    }

    /**
     * @param position 当前位置
     * @return 类型
     */
    @Override
    public int getItemViewType(int position) {

        // 头部视图
        if (position < headViews.size()) {
            // Each header gets its own type, so position 0 gives -1000 and position 2 gives -1002;
            // onCreateViewHolder turns this back into the header index.
            return VIEW_TYPE_HEAD_VIEW - position;
        }

        // 风火轮
        if (position == getChildCount() + headViews.size()) {
            // With 2 headers and 10 children the footer is position 12, a row that exists only
            // when isLoadMore adds it to getItemCount.
            return VIEW_TYPE_TLOAD_MORE;
        }

        return getChildViewType(position - headViews.size());
    }

    /**
     * 子类处理
     */
    protected int getChildViewType(int position) {
        // RecyclerView.Adapter's default returns 0 for every position.
        return super.getItemViewType(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        // 头部
        if (viewType <= VIEW_TYPE_HEAD_VIEW) {
            // Inverts the header type, so -1002 gives index 2; a type at or below -1000 with no
            // matching header falls through to the code below.
            int headIndex = VIEW_TYPE_HEAD_VIEW - viewType;
            if (headIndex < headViews.size()) {
                return (VH) new BaseHolder(headViews.get(headIndex));
            }
        }

        VH holder;
        if (viewType == VIEW_TYPE_TLOAD_MORE) {
            //加载更多视图
            View v = LayoutInflater.from(parent.getContext()).inflate(getMoreLayoutId(), parent, false);
            holder = (VH) new BaseHolder(v);
        } else {
            // Subclass types must avoid -99 and the header range, or they get the footer or a
            // header holder instead.
            holder = onCreateHolder(parent, viewType);
        }
        return holder;
    }

    protected abstract VH onCreateHolder(ViewGroup parent, int viewType);

    /**
     * 获取加载更多布局id
     */
    protected int getMoreLayoutId() {
        return R.layout.footer_loading_small;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        // 头部视图
        if (position < headViews.size()) {
            // Header and footer rows have nothing to bind.
            return;
        }

        // 风火轮
        if (position == getChildCount() + headViews.size()) {
            return;
        }

        // With 2 headers, adapter position 5 binds child 3.
        onCreateData(holder, position - headViews.size());

        // 没有点击
        if (!isOnItemClick) {
            return;
        }

        // The listener stores the child index, so onItemViewClick gets the same index that
        // onCreateData saw.
        holder.itemView.setOnClickListener(
                new PositionClickListener(position - headViews.size(), true));
    }

    /**
     * 点击位置 句柄   例如 收藏按钮， 其他view 点击也是走这里
     *
     * @param v
     * @param position        点击位置
     * @param positionOnClick
     */
    public void onViewClick(View v, int position, int positionOnClick) {

    }

    /**
     * @param v        view
     * @param position 当前 位置
     */
    public void onItemViewClick(View v, int position) {
        // With no listener registered, the click is dropped.
        if (onItemClickListener == null) {
            return;
        }

        onItemClickListener.onItemClickListener(v, position);
    }

    protected abstract void onCreateData(VH holder, int positionResize);


    class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private RecyclerView.Adapter adapter;
        private LinearLayoutManager linearLayoutManager;


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            super.onScrolled(recyclerView, dx, dy);
            // 没有打开加载更多
            if (!isLoadMore) {
                return;
            }
            // 已经加载中不处理
            if (isLoadRuning) {
                return;
            }
            // 获取 adapter
            if (adapter == null) {
                adapter = recyclerView.getAdapter();
            }
            // 获取 LayoutManager
            RecyclerView.LayoutManager layoutManager = null;
            // The layout manager is read from the RecyclerView only until a LinearLayoutManager
            // has been cached.
            if (linearLayoutManager == null) {
                layoutManager = recyclerView.getLayoutManager();
            }

            // 为空判断
            if (linearLayoutManager == null && layoutManager == null) {
                return;
            }

            // 获取 linearLayoutManager，本次只记录
            if (layoutManager instanceof LinearLayoutManager) {
                linearLayoutManager = (LinearLayoutManager) layoutManager;
                // The scroll that first finds the LinearLayoutManager only caches it, so the end
                // check starts on the next scroll event; with any other layout manager the check
                // never runs.
                return;
            }

            // 为空则 直接返回
            if (linearLayoutManager == null) {
                return;
            }

            // 当前最后 显示位置  + 1  =  最大 数量
            if (linearLayoutManager.findLastVisibleItemPosition() + 1 == getItemCount()) {
                // 控制 加载 更多
                if (onLoadingListener != null) {
                    // With 13 rows this fires when the last visible position is 12. Without a
                    // loading listener nothing is sent and the flag stays clear.
                    isLoadRuning = true;
                    onLoadingListener.onLoad(false);
                }
            }
        }
    }


    /**
     * 开启加载更多，父布局为 SwipeRefreshLayout 时同时开启下拉刷新
     */
    public void setOpenRefresh() {
        // Load-more scrolling is registered even when the parent is not a SwipeRefreshLayout.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());
        ViewParent viewParent = recyclerView.getParent();

        if (viewParent == null) {
            return;
        }
        // 获取父属性
        if (viewParent instanceof SwipeRefreshLayout) {
            swipeLayout = (SwipeRefreshLayout) viewParent;
            setOpenRefresh(swipeLayout);
        }
    }

    /**
     * 设置 下拉刷新
     */
    public void setOpenRefresh(SwipeRefreshLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
        // This replaces any refresh listener already set on the layout.
        swipeLayout.setOnRefreshListener(new RefreshListener());
    }


    /**
     * 刷新 监听
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Pull-to-refresh calls onLoad(true) whatever isLoadRuning holds; setOnLoadingListener
            // must have been called before the first pull.
            onLoadingListener.onLoad(true);
        }

    }

    // 设置是否显示加载更多
    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        // The rebind adds or removes the footer row that getItemCount counts.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        isOnItemClick = true;
        this.onItemClickListener = onItemClickListener;
        // The rebind attaches click listeners to rows already on screen.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(boolean onItemClick) {
        // There is no rebind here: turning clicks off works at once through the check in onClick,
        // while turning them on reaches only rows bound later.
        isOnItemClick = onItemClick;
    }


    /**
     * 设置加载监听
     *
     * @param onLoadingListener
     */
    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.onLoadingListener = onLoadingListener;
    }

    /**
     * 加载完后 恢复状态
     */
    public void onRenovationComplete() {
        // 结束 加载
        isLoadRuning = false;
        // 结束 刷新
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            // Must be called after every load or refresh; until then isLoadRuning blocks further
            // load-more requests and the refresh spinner keeps turning.
            swipeLayout.setRefreshing(false);
        }
    }


    /**
     * Sends a click either to onItemViewClick, in the item form, or to onViewClick with
     * positionOnClick, which stays 0 when a constructor does not set it.
     */
    public class PositionClickListener implements View.OnClickListener {
        private int position;
        private int positionOnClick;
        private boolean isItemClick;

        /**
         * @param position 点击位置
         */
        public PositionClickListener(int position, int positionOnClick) {
            this.position = position;
            this.positionOnClick = positionOnClick;
        }

        public PositionClickListener(int position) {
            this.position = position;
        }

        public PositionClickListener(int position, boolean isItemClick) {
            this.position = position;
            this.isItemClick = isItemClick;
        }

        @Override
        public void onClick(View v) {
            if (isItemClick) {
                // Checked at click time, so disabling item clicks silences listeners attached
                // earlier.
                if (!isOnItemClick) {
                    return;
                }
                onItemViewClick(v, position);
                return;
            }
            onViewClick(v, position, positionOnClick);
        }
    }


    /**
     * RecyclerView 布局样式
     *
     * @param context     上下文
     * @param layoutType  1 LinearLayoutManager
     */
    public void setRecyclerViewType(Context context, int layoutType) {
        // Only type 1 is handled; any other value leaves the layout manager unchanged.
        if (layoutType == 1) {
            LinearLayoutManager llm = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(llm);
            recyclerView.setHasFixedSize(true);
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Turning off change animations stops rows from cross-fading when they are rebound by
     * notifyItemChanged; the cast needs the item animator to be a SimpleItemAnimator, as the
     * default DefaultItemAnimator is.
     */
    public void onCleanHighlight() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

}
