package mpat.ui.page.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.db.manager.ConsultDataManager;
import modulebase.ui.pages.MBaseViewPage;

import mpat.localstore.ChatLastDbManager;
import mpat.net.task.chat.LastChatTask;
import mpat.net.res.chat.FollowMessageVo;
import mpat.R;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.adapter.pat.RecentChatAdapter;
import mpat.ui.event.ExamineEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Recent chat list. The cached list is shown first, then replaced by the network result.
 */
public class MessageListPager extends MBaseViewPage implements AdapterView.OnItemClickListener {
    RefreshList refreshList;
    private TextView emptyView;
    private RecentChatAdapter adapter;
    LastChatTask messageRequest;
    /**
     * Must be non-null once a type 0 ExamineEvent can arrive; it is called without a check.
     */
    private OnMessageStateListener listener;

    public interface OnMessageStateListener {
        void onHasMessages(boolean flag);
    }

    public MessageListPager(Context context, OnMessageStateListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mpat_page_chat);
        refreshList = (RefreshList) findViewById(R.id.lv);
        emptyView = (TextView) findViewById(R.id.empty_tv);
        emptyView.setVisibility(View.GONE);
        setupList();
    }

    private void setupList() {
        refreshList.setOnLoadingListener(new LoadMoreListener());
        adapter = new RecentChatAdapter();
        refreshList.setAdapter(adapter);
        // Filling from the local store keeps the list populated until the first request returns.
        List<FollowMessageVo> messages = ChatLastDbManager.loadChatLastList();
        adapter.setItems(messages);
        refreshList.setOnItemClickListener(this);
        refreshList.setOpenRefresh();
        refreshList.setOnLoadingListener(new LoadMoreListener());
        setLayoutRefresh(refreshList.getSwipeLayout());
        messageRequest = new LastChatTask(this);
        // Registered before the first request, so a -1 event can already trigger another refresh.
        EventBus.getDefault().register(this);
        doRequest();
    }

    class LoadMoreListener implements OnLoadingListener {
        @Override
        public void onLoad(boolean isReset) {
            doRequest();
        }
    }

    @Override
    public void OnBack(int what, Object data, String errorCode, String errorMsg) {
        // Only a result of 500 carries the message list. The list is saved before the unread total
        // is read, so the total reflects the new messages.
        if (what == 500) {
            List<FollowMessageVo> messages = (List<FollowMessageVo>)data;
            adapter.setItems(messages);
            ChatLastDbManager.saveFollowMessages(messages);
            ConsultDataManager.setUnreadCount(ChatLastDbManager.getUnreadTotal());
        }
        // Runs for every result, including failures, so the refresh indicator always stops.
        refreshList.onRenovationComplete();
        super.OnBack(what, data, errorCode, errorMsg);
    }

    @Override
    public void doRequest() {
        // Returns until setupList has created the task.
        if (messageRequest == null) {
            return;
        }
        messageRequest.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ExamineEvent event) {
        if(!event.accepts(this)){
            return;
        }
        // Type 0 reloads from the local store only; type -1 asks the network again.
        switch (event.type) {
            case 0:
                //更新未读信息数状态
                List<FollowMessageVo> messages = ChatLastDbManager.loadChatLastList();
                adapter.setItems(messages);
                int unreadTotal = ChatLastDbManager.getUnreadTotal();
                // Tells the owner whether any message is unread, not whether the list is empty.
                listener.onHasMessages(unreadTotal > 0);
                // A null and an empty list both show the empty view.
                if (messages == null || messages.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                break;
            case -1:
                doRequest();
                break;
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // No header offset here: the list position is used directly as the adapter index.
        FollowMessageVo request = (FollowMessageVo) adapter.getItem(position);
        ActivityRouter.open(ChatActivity.class,request.followDocpat.id);
    }

}
