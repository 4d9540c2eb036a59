package mpat.localstore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.db.BaseDbManager;
import modulebase.db.dao.TableChatLastDao;
import modulebase.db.entity.ChatLast;
import modulebase.db.entity.PatEntity;

import mpat.localstore.mapper.ChatEntityMapper;
import mpat.net.patgroup.PatGroupListManager;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.chat.FollowMessageVo;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.event.ExamineEvent;
import mpat.ui.page.home.MessageListPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

/* 本地数据库 表chat 中“最后一条消息”的管理器
 */
public class ChatLastDbManager extends BaseDbManager {
    private static TableChatLastDao chatLastDao;

    /**
     * Returns the first row matching followDocpatId, or null if none.
     */
    public static ChatLast findChatLast(String followDocpatId) {
        QueryBuilder<ChatLast> builder = getChatLastDao().queryBuilder();
        builder.where(TableChatLastDao.Properties.followDocpatId.eq(followDocpatId));
        List<ChatLast> list = builder.list();
        if (list == null || list.size() == 0)
            return null;
        else
            return list.get(0);
    }

    /**
     * Notifies both the message list and the chat screen. Type 1 follows a note change and 2
     * follows pinning.
     */
    public static void postChatRefresh(int type) {
        ExamineEvent event = new ExamineEvent();
        event.addClasses(MessageListPager.class, ChatActivity.class);
        event.type = type;
        EventBus.getDefault().post(event);
    }

    /**
     * 保存当前病人的发来的文本消息
     *
     * @param userId
     * @param message
     */
    public static void saveTextMessage(String userId, String message) {
        // userId is matched against followDocpatId. The patient table is consulted only when no
        // chat row exists yet.
        ChatLast chatLast = findChatLast(userId);
        PatEntity pat = null;
        if (chatLast == null) {
            pat = PatDetailsDbManager.findPatByUserId(userId);
        }
        // Unknown sender: nothing is stored. The follow list is re-requested from the network, and
        // type -1 is posted to the message list.
        if (chatLast == null && pat == null) {
            //既没有消息记录，也没有病患，刷新关注列表
            PatGroupListManager.getInstance().useNetworkMode().doRequest();
            postChatEvent(-1);
            return;
        }
        if (chatLast == null) {
            //没有找到对应消息，尝试使用pat对象创建
            chatLast = new ChatLast();
            chatLast.setFollowDocpatId(userId);
            chatLast.setPatId(pat.getPatId());
            chatLast.setPatName(pat.getPatName());
            chatLast.setNote(pat.getNote());
            chatLast.setPatAvatar(pat.getPatAvatar());
            chatLast.setPatGender(pat.getPatGender());
            chatLast.setPatAge(pat.getPatAge());
        }
        // Each incoming text adds exactly one to the unread count, including on a freshly built
        // row that starts from its default.
        chatLast.setUnReadCount(chatLast.getUnReadCount() + 1);
        chatLast.setChatMsgContent(message);
        chatLast.setChatMsgType("TEXT");
        chatLast.setChatMsgCreateTime(new Date());
        // Insert-or-replace updates an existing row or adds a new one in the same call.
        getChatLastDao().insertOrReplaceInTx(new ChatLast[]{chatLast});
        postChatEvent(0);
    }

    /**
     * 将消息置顶
     *
     * @param userId
     * @param isTop
     */
    public static void setChatPinned(String userId, boolean isTop) {
        // The lookup goes by the patId column, so userId here must hold a patId.
        ChatLast chatLast = findChatLastByTarget(userId);
        if (chatLast == null) return;
        chatLast.setIsTop(isTop);
        getChatLastDao().update(chatLast);
        postChatRefresh(2);
    }

    public static void saveFollowMessages(List<FollowMessageVo> messages) {
        // The table is cleared first. A null or empty list leaves it empty, and no event is
        // posted.
        clearAll();
        if (messages == null || messages.size() == 0) return;
        List<ChatLast> chatList = new ArrayList<>();
        for (int index = 0; index < messages.size(); index++) {
            ChatLast tableChat = ChatEntityMapper.fillChatEntityFromVo(new ChatLast(), messages.get(index));
            // Rows the mapper returns as null are dropped.
            if (tableChat != null)
                chatList.add(tableChat);
        }
        // A plain insert is enough because the table was just emptied.
        getChatLastDao().insertInTx(chatList);
        postChatEvent(0);
    }

    public static void saveFollowMessage(FollowMessage msg, Pat msgPat, FollowDocpat msgFDP) {
        if (msg == null || msgPat == null || msgFDP == null) return;
        ChatLast row = findChatLast(msgFDP.id);
        // An existing row is passed to the mapper when present, so the write replaces that row
        // instead of adding a second one.
        ChatLast chatLast = ChatEntityMapper.fillChatEntity(row == null ? new ChatLast() : row, msg, msgPat, msgFDP);
        getChatLastDao().insertOrReplaceInTx(new ChatLast[]{chatLast});
        postChatEvent(0);
    }

    public static int getUnreadTotal() {
        QueryBuilder<ChatLast> builder = getChatLastDao().queryBuilder();
        // Only rows with at least one unread message are summed; an empty table gives 0.
        builder.where(TableChatLastDao.Properties.unReadCount.ge("1"));
        List<ChatLast> list = builder.list();
        if (list == null) list = new ArrayList<>();

        int total = 0;
        for (int index = 0; index < list.size(); index++) {
            total += list.get(index).getUnReadCount();
        }
        return total;
    }

    public static ChatLast findChatLastByTarget(String patId) {
        QueryBuilder<ChatLast> builder = getChatLastDao().queryBuilder();
        builder.where(TableChatLastDao.Properties.patId.eq(patId));
        List<ChatLast> list = builder.list();
        if (list == null || list.size() == 0)
            return null;
        else
            return list.get(0);
    }

    /**
     * Notifies the message list only, unlike postChatRefresh.
     */
    private static void postChatEvent(int type) {
        ExamineEvent event = new ExamineEvent();
        event.addClasses(MessageListPager.class);
        event.type = type;
        EventBus.getDefault().post(event);
    }

    /**
     * 设置备注
     *
     * @param patId
     */
    public static void setChatNote(String patId, String note) {
        ChatLast chat = findChatLastByTarget(patId);
        if (chat == null) return;

        chat.setNote(note);
        getChatLastDao().update(chat);
        postChatRefresh(1);
    }

    public static void saveChatLastList(List<ChatLast> list) {
        if (list == null || list.size() == 0) return;
        getChatLastDao().insertOrReplaceInTx(list);
        postChatEvent(0);
    }

    /**
     * Returns the unread count before clearing. It returns 0 with no write and no event when no
     * row exists or the count is already zero.
     */
    public static int clearUnreadCount(String followDocpatId) {
        QueryBuilder<ChatLast> builder = getChatLastDao().queryBuilder();
        builder.where(TableChatLastDao.Properties.followDocpatId.eq(followDocpatId));
        List<ChatLast> list = builder.list();
        if (list == null || list.size() == 0) return 0;

        ChatLast chat = list.get(0);
        int before = chat.getUnReadCount();
        if (before == 0) return before; //无需更改了
        chat.setUnReadCount(0);
        getChatLastDao().update(chat);
        postChatEvent(0);
        return before;
    }

    /**
     * 加载所有最近聊天列表，按照消息时间排序
     *
     * @return
     */
    public static List<FollowMessageVo> loadChatLastList() {
        QueryBuilder<ChatLast> builder = getChatLastDao().queryBuilder();
        // Newest message first.
        builder.orderDesc(TableChatLastDao.Properties.chatMsgCreateTime);

        List<ChatLast> list = builder.list();
        List<FollowMessageVo> chatVoList = new ArrayList<>();
        if (list == null || list.size() == 0)
            return chatVoList;

        for (int index = 0; index < list.size(); index++) {
            chatVoList.add(ChatEntityMapper.toChatVo(list.get(index)));
        }
        return chatVoList;
    }

    public static void clearAll() {
        getChatLastDao().deleteAll();
    }

    /**
     * The DAO is fetched once and cached in a static field.
     */
    private static TableChatLastDao getChatLastDao() {
        if (chatLastDao == null) {
            chatLastDao = BaseDbManager.getInstance().getDaoSession().getTableChatLastDao();
        }
        return chatLastDao;
    }

}
