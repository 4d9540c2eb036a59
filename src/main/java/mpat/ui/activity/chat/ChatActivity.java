package mpat.ui.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.netlib.utils.JsonUtil;
import modulebase.db.manager.ConsultDataManager;
import modulebase.db.entity.ChatLast;
import modulebase.db.notify.NotifyDbManager;
import modulebase.net.upload.FileUploader;
import modulebase.net.res.user.Doc;
import modulebase.ui.event.ArticleEvent;
import modulebase.ui.event.SysDocEvent;
import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;

import mpat.localstore.ChatLastDbManager;
import mpat.net.task.chat.ChatListTask;
import mpat.net.task.chat.ChatSendTask;
import mpat.net.res.chat.ChatExamine;
import mpat.net.res.chat.ChatOtherRes;
import mpat.net.res.chat.ChatRes;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.examine.ExamineBillingRes;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.ui.event.ExamineEvent;
import mpat.ui.event.FollowEvent;
import mpat.ui.activity.pats.details.PatVipActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 普通会话
 **/

public class ChatActivity extends ChatBaseActivity {

    public static String followId;
    private ChatListTask chatListManager;
    private Pat userPat;//患者信息
    private FollowDocpat follow;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(SysDocEvent event) {
        if (!event.accepts(this)) {
            return;
        }
        if (TextUtils.isEmpty(event.message)) {
            return;
        }
        chatKeyLayout.setEditText(event.message);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(FollowEvent event) {
        if (!event.accepts(this)) return;
        if (!event.followId.equals(followId)) return;
        if (event.type == 1) {
            chatListManager.resetPage();
            doRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArticleEvent event) {
        if (!event.accepts(this)) {
            return;
        }
        if (event.position == 1) {
            String msg = JsonUtil.toJson(event.article);
            sendArticle(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ExamineEvent event) {
        if (!event.accepts(this)) {
            return;
        }
        switch (event.type) {
            case 1: {
                String name = ChatLastDbManager.findChatLast(follow.id).getPatDisplayname();
                follow.setPatDisplayname(name);
                setBarTvText(1, TextUtils.isEmpty(name) ? userPat.patName : name);
                break;
            }
            case 2: {
                ChatLast chatLast = ChatLastDbManager.findChatLast(follow.id);
                follow.setVipStatus(chatLast.getVipStatus());
                int visible = follow.getVipStatus() ? View.GONE : View.VISIBLE;
                chatVipTv.setVisibility(visible);
                break;
            }
            case 4: {
                ExamineBillingRes examine = event.examine;
                FollowMessage message = new FollowMessage();
                message.msgSenderType = "DOC";
                message.createTime = new Date();
                message.msgType = examine.type;
                ChatExamine chatExamine = new ChatExamine();
                chatExamine.id = examine.id;
                chatExamine.type = examine.type;
                chatExamine.inspectionItemName = examine.inspectionItemName;
                chatExamine.inspectionTypeName = examine.inspectionTypeName;
                message.setChatExamine(chatExamine);
                adapter.setPendingMessage(message);
                adapter.addItem(message);
                setSelectLast();
                break;
            }
        }
    }


    @Override
    protected void doRequest() {
        chatListManager.request();
    }

    @Override
    public void OnBack(int mark, Object bean, String code, String msg) {
        switch (mark) {
            case 100:
                ChatRes res = (ChatRes) bean;
                List<FollowMessage> list = res.list;
                int count = 0;
                if (chatListManager.isFirstPage()) {
                    NotifyDbManager.handleNotify(this, followId);
                    count = ChatLastDbManager.clearUnreadCount(followId);
                    setPat(res.obj);
                    adapter.setItems(list);
                } else {
                    adapter.addMessages(0, list);
                }
                if (count > 0) {//消息总数减少count条
                    ConsultDataManager.addUnreadCount(-count);
                }
                chatLv.setRefreshEnabled(chatListManager.isLastPage());
                msg = "";
                chatLv.postSetSelection(list.size());
                loadingSucceed();
                break;
            case 101:
                loadingFailed();
                msg = "";
                break;
        }
        chatLv.onRenovationComplete();
        super.OnBack(mark, bean, code, msg);
    }

    private void setPat(ChatOtherRes bean) {
        idcard = bean.getIdcard();
        userPat = bean.userPat;
        follow = bean.followDocpat;
        setBarTvText(1, bean.getName());
        setBarTvText(2, "VIP设置");
        Doc doc = application.getUser();
        adapter.setAvatars(userPat.patAvatar, GenderUtil.getPatAvatar(userPat.patGender),
                doc.docAvatar, GenderUtil.getDocAvatar(doc.docGender));
        adapter.setPatientId(followId);
        int visible = follow.getVipStatus() ? View.GONE : View.VISIBLE;
        chatVipTv.setVisibility(visible);//控制VIP标记
    }

    @Override
    protected void option() {
        ActivityRouter.startActivity(PatVipActivity.class, follow, userPat.patName);
    }

    @Override
    protected void init() {
        chatListManager = new ChatListTask(this);
        chatSendManager = new ChatSendTask(this);
        uploadingManager = new FileUploader(this);
        EventBus.getDefault().register(this);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        String followId = getStringExtra("push");
        if (TextUtils.isEmpty(followId)) {
            followId = getStringExtra("arg0");
        } else {
            followId = getStringExtra("followId");
            if (!TextUtils.isEmpty(followId)) {
                if (!followId.equals(ChatActivity.followId)) {
                    onDataRest();
                }
            }
        }
        ChatActivity.followId = followId;
        loadingRest();
        chatListManager.resetPage();
        chatListManager.setFollowId(followId);
        chatSendManager.sendToFollow(followId);
        doRequest();
    }

    private void onDataRest() {
        adapter.setItems(new ArrayList());
        setBarTvText(1, "");
        setBarTvText(2, "");
    }

    @Override
    public void onBackPressed() {
        if (chatKeyLayout.closeKeyboard()) {
            return;
        }
        //把上次未发送的消息保存
        ChatLastDbManager.saveFollowMessage(adapter.getPendingMessage(), userPat, follow);
        if (isTaskRoot()) { //只存在一个Activity
            //启动应用首页
            ActivityRouter.startActivity(application.getActivityClass("MainActivity"));
            finish();
        } else { //不只存在一个Activity
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        followId = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
