/*
 * Shows a RecyclerView list of SysDocPhrases entries, each row with content text, a delete icon, a
 * drag area and a swipe menu. The constructor attaches the RecyclerView and calls inItSort, and
 * onCreateData binds each row and passes its touch icon and holder to setOnLongDrag. Clicks reach
 * the ClickBackListener set through setOnClickBack as an action code plus the item and its
 * position. The owning screen then calls deleteItem or updataItemData to apply changes, and
 * getModifyIdList to read back the order. The isEditSate flag, switched by show2EditView, decides
 * on every bind whether the delete and drag controls show.
 */
package mpat.ui.adapter.language;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerSortAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.language.SysDocPhrases;

import mpat.Resources2;
import modulebase.ui.view.itemmenulayout.SwipeMenuLayout;

/**
 * 常用语列表
 */

public class PhrasessAdapter extends AbstractRecyclerSortAdapter<SysDocPhrases, PhrasessAdapter.TalkViewHolder> {
    /**
     * Views of the row bound most recently: onCreateData overwrites them on each bind and
     * showEditItemView reads them, so at any moment they describe only one holder.
     */
    private ImageView talkDelIv;
    private TextView talkDeleteTv;
    private TextView talkContentTv;
    private LinearLayout talkTouchLl;
    private ImageView talkTouchIv;
    private SwipeMenuLayout talkSml;
    /**
     * 是否编辑状态
     */
    public boolean isEditSate = false;
    //回调
    public ClickBackListener mOnClickBack;

    public PhrasessAdapter(RecyclerView recyclerView) {
        setRecyclerView(recyclerView);
        inItSort();
    }

    /**
     * 根据id删除一条数据
     *
     * @param id
     */
    public void deleteItem(String id) {
        // A null or empty id leaves the list untouched and skips the refresh.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Only the first row with a matching id is removed; the break also stops the loop before
        // it reaches the indices that shifted after the removal.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).id.equals(id)) {
                list.remove(i);
                break;
            }
        }
        // Runs even when no id matched, so the list redraws either way.
        notifyDataSetChanged();
    }

    /**
     * 按当前顺序返回条目id列表
     * @return
     */
    public List<String> getModifyIdList() {
        // Ids come back in the adapter's current item order; an empty list gives an empty result.
        List<String> responses = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            responses.add(getItem(i).id);
        }
        return responses;
    }

    @Override
    protected void onCreateData(final TalkViewHolder holder, final int position) {
        //数据
        SysDocPhrases item = list.get(position);
        //控件
        talkDelIv = holder.delIv;
        // Each listener keeps the position from bind time, and ItemClickListener uses it later to
        // look up the item.
        talkDelIv.setOnClickListener(new ItemClickListener(position));
        talkDeleteTv = holder.deleteTv;
        talkDeleteTv.setOnClickListener(new ItemClickListener(position));
        talkContentTv = holder.contentTv;
        talkContentTv.setOnClickListener(new ItemClickListener(position));
        talkTouchLl = holder.touchLl;
        talkTouchIv = holder.touchIv;
        //拖拽条目
        talkSml = holder.swipeMenuLayout;
        // Closing the swipe menu clears the first isShowDelete flag found in the list.
        talkSml.setItemClickListener(new SwipeCloseListener());

        talkContentTv.setText(item.content);
        //是否修改
        showEditItemView(isEditSate);
        //拖拽
        setOnLongDrag(holder.touchIv, holder);
    }

    @Override
    protected PhrasessAdapter.TalkViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Resources2.Layout.item_doc_common_talk, null);
        return new TalkViewHolder(view);
    }

    public static interface ClickBackListener {
        /**
         * state is 2 for the delete text, 3 for a content tap while in edit state and 4 for a
         * content tap otherwise.
         */
        public void onItemAction(int state, SysDocPhrases languageTalkEven, int position);
    }

    /**
     * 设置回调监听
     *
     * @param onClickBack
     */
    public void setOnClickBack(ClickBackListener onClickBack) {
        mOnClickBack = onClickBack;
    }

    /**
     * 按钮切换view
     */
    public void show2EditView(boolean isEditSate) {
        // With an empty list the call returns early, so isEditSate keeps its old value.
        if (list.size() == 0) {
            return;
        }
        this.isEditSate = isEditSate;
        notifyDataSetChanged();
    }

    /**
     * 根据编辑状态显示删除和拖拽控件
     */
    public void showEditItemView(boolean isShowDeleteView) {
        // Edit state shows the delete icon and drag area and allows swiping; otherwise both are
        // GONE and swiping is disabled.
        if (isShowDeleteView) {
            talkDelIv.setVisibility(View.VISIBLE);
            talkTouchLl.setVisibility(View.VISIBLE);
            talkSml.setSwipeEnable(true);
        } else {
            talkDelIv.setVisibility(View.GONE);
            talkTouchLl.setVisibility(View.GONE);
            talkSml.setSwipeEnable(false);
        }
    }

    /**
     * 替换修改的集合
     *
     * @param item
     */
    public void updataItemData(SysDocPhrases item) {
        // A null item is ignored. Every row sharing the item's id gets the new content, since the
        // loop does not stop at the first match.
        if (item == null) {
            return;
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (item.id.equals(getItem(i).id)) {
                getItem(i).content = item.content;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * item拖拽关闭
     */
    class SwipeCloseListener implements SwipeMenuLayout.OnSwipeListener {
        @Override
        public void onSwipeClose() {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isShowDelete) {
                    list.get(i).isShowDelete = false;
                    break;
                }
            }
        }
    }

    /**
     * 条目控件的点击事件
     */
    class ItemClickListener implements View.OnClickListener {
        public int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The item is read before the listener check, using the position captured at bind
            // time.
            SysDocPhrases videoLabel = list.get(position);
            if (null == mOnClickBack) {
                return;
            }
            int i = v.getId();
            // The delete icon sends no callback; it closes the SwipeMenuLayout two parents above
            // the icon, so it depends on that view nesting.
            if (i == Resources2.Id.talk_del_iv) {
                ((SwipeMenuLayout) v.getParent().getParent()).close();

            } else if (i == Resources2.Id.talk_delete_tv) {
                mOnClickBack.onItemAction(2, videoLabel, position);

            } else if (i == Resources2.Id.talk_content_tv) {
                // The same content view yields two codes: 3 in edit state, 4 otherwise.
                if (isEditSate) {
                    mOnClickBack.onItemAction(3, videoLabel, position);
                } else {
                    //content 编辑条目
                    mOnClickBack.onItemAction(4, videoLabel, position);
                }
            }
        }
    }

    /**
     * 条目视图管理
     */
    class TalkViewHolder extends BaseHolder {

        private SwipeMenuLayout swipeMenuLayout;
        private ImageView delIv;
        private TextView contentTv;
        private LinearLayout touchLl;
        private ImageView touchIv;
        private TextView deleteTv;

        public TalkViewHolder(View itemView) {
            super(itemView);
            swipeMenuLayout = itemView.findViewById(Resources2.Id.talk_Sml);
            delIv =  itemView.findViewById(Resources2.Id.talk_del_iv);
            touchLl =  itemView.findViewById(Resources2.Id.talk_touch_ll);
            touchIv =  itemView.findViewById(Resources2.Id.talk_touch_iv);
            contentTv =  itemView.findViewById(Resources2.Id.talk_content_tv);
            deleteTv =  itemView.findViewById(Resources2.Id.talk_delete_tv);
        }
    }
}
