/*
 * Runs the mass-message chat screen, where a doctor writes one message for every patient id in the
 * PatOptionBean passed in as "bean". init sets the shared chat views from ChatBaseActivity to
 * group mode, adds a header naming the recipients, and hands the id list to the send task. Phrases
 * and articles picked on other screens arrive as EventBus events while the activity is registered.
 * On leaving, a pending last message is copied into each recipient's stored conversation on a
 * worker thread, and FinishHandler closes the screen once that write is done.
 */
package mpat.ui.activity.chat;

import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netlib.utils.JsonUtil;
import com.library.baseui.validation.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

import modulebase.common.GenderUtil;
import modulebase.db.entity.ChatLast;
import modulebase.net.res.user.Doc;
import modulebase.net.upload.FileUploader;
import modulebase.ui.event.ArticleEvent;
import modulebase.ui.event.SysDocEvent;

import mpat.Resources2;
import mpat.localstore.ChatLastDbManager;
import mpat.localstore.PatDetailsDbManager;
import mpat.localstore.mapper.ChatEntityMapper;
import mpat.net.task.chat.ChatSendTask;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.group.FollowDocpatResult;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.bean.PatOptionBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群发医生
 */
public class ChatGroupActivity extends ChatBaseActivity{

    /**
     * Patient ids taken from the launching bean. Both sending and SaveFollowMessageTask read them,
     * so init must set them before either runs.
     */
    private List<String> followIds;//群发对象

    /**
     * Built with the activity on the main thread, so its handleMessage runs there and can dismiss
     * the dialog and finish after the background save.
     */
    private ChatGroupActivity.FinishHandler saveLastHandler=new ChatGroupActivity.FinishHandler();


    @Override
    protected void init() {
        isChatGroup=true;
        chatVipTv.setVisibility(View.GONE);
        loadingSucceed();
        setBarTvText(1,"群发消息");
        PatOptionBean bean = (PatOptionBean) getObjectExtra("bean");
        followIds = bean.ids;
        chatLv.setRefreshEnabled(true);
        View view = LayoutInflater.from(this).inflate(Resources2.Layout.item_chat_group_head, null);
        // Builds a three-part coloured line, with the middle part in blue. With three ids and
        // names "A,B,C" the parts read "将向 A,B,C", "3名患者" and "发送消息".
        Spanned spannedVip = HtmlUtils.buildColoredHtml(new String[]{"#ffffff", "#0893FF", "#ffffff"}, new String[]{"将向 " + bean.names, followIds.size()+"名患者" ,"发送消息"});
        ((TextView)view.findViewById(Resources2.Id.pat_names_tv)).setText(spannedVip);
        chatLv.addHeaderView(view);
        Doc user = application.getUser();
        int sex = GenderUtil.getGenderAvatar(user.docGender);
        // Only the doctor side gets an avatar here; the patient-side arguments are left empty.
        adapter.setAvatars("", 0, user.docAvatar, sex);
        chatSendManager = new ChatSendTask(this);
        uploadingManager = new FileUploader(this);
        // Hands the full recipient id list to the send task.
        chatSendManager.sendMassMessage(followIds);
        chatKeyLayout.initView();
        // Registered last and unregistered in onDestroy, so the event handlers fire only while the
        // screen exists.
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(SysDocEvent event) {
        // Skips phrase events not addressed to this screen. An empty message leaves the input
        // untouched.
        if(!event.accepts(this))
            return;
        if(TextUtils.isEmpty(event.message)){
            return;
        }
        chatKeyLayout.setEditText(event.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArticleEvent event) {
        if(!event.accepts(this)){
            return;
        }
        // Only position 2 is acted on. The article is serialised to JSON and sent as a message.
        if(event.position==2){
            sendArticle(JsonUtil.toJson(event.article));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open input panel, then saves a pending message. It finishes
        // directly only when there is nothing to save.
        if(chatKeyLayout.closePanel())
            return;
        FollowMessage lastMessage = adapter.getPendingMessage();
        if(lastMessage!=null){
            dialogShow();
            // The save runs off the main thread and finish waits for FinishHandler, so the
            // progress dialog stays up until every record is written.
            new Thread(new ChatGroupActivity.SaveFollowMessageTask(lastMessage)).start();
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 把最后一条群发消息保存到每个患者的会话
     */
    class SaveFollowMessageTask implements Runnable {

        /**
         * Holds its own copy of the four fields the save needs, taken at construction, so it
         * stores the message as it was when back was pressed.
         */
        FollowMessage followMessage=new FollowMessage();

        public SaveFollowMessageTask(FollowMessage message) {
            super();
            followMessage.msgContent=message.msgContent;
            followMessage.msgSenderType=message.msgSenderType;
            followMessage.msgType=message.msgType;
            followMessage.createTime=message.createTime;
        }

        @Override
        public void run() {
            List<ChatLast> chatLasts = new ArrayList<>();
            // For ids [a, b] where only a has a stored last-chat record, a is updated in place and
            // b gets a new record built from the stored patient details. Both go into one list.
            for (int i = 0; i < followIds.size(); i++) {
                String id=followIds.get(i);
                ChatLast chatLast = ChatLastDbManager.findChatLast(id);
                if (chatLast != null) {
                    chatLast.setMsgContent(followMessage.msgContent);
                    chatLast.setMsgType(followMessage.msgType);
                    chatLast.setCreateTime(followMessage.createTime);
                    chatLast.setMsgSenderType(followMessage.msgSenderType);
                    chatLasts.add(chatLast);
                } else {
                    ChatLast chatLastEntity = new ChatLast();
                    FollowDocpatVoResult user = PatDetailsDbManager.findFollowPat(id);
                    Pat userBean = user.userPat;
                    FollowDocpatResult followDocpatResult = user.followDocpat;
                    FollowDocpat f = new FollowDocpat();
                    f.id=id;
                    f.setVipStatus(followDocpatResult.vipStatus);
                    f.setPatDisplayname(followDocpatResult.patDisplayname);
                    chatLastEntity = ChatEntityMapper.fillChatEntity(chatLastEntity, followMessage, userBean, f);
                    chatLasts.add(chatLastEntity);
                }
            }
            // One batch write covers all recipients, and only after it is the handler signalled.
            ChatLastDbManager.saveChatLastList(chatLasts);
            saveLastHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 保存成功
     */
    class FinishHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialogDismiss();
            finish();
        }
    }
}
