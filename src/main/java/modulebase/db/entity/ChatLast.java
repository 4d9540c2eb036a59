package modulebase.db.entity;

/**
 * 本地“最后一条消息”表（chat_last）的一行：每个随访患者一行
 * 调用方的别名：followId = followDocpatId，note = patDisplayname，isTop = vipStatus，
 * chatMsgContent / chatMsgType / chatMsgCreateTime = msgContent / msgType / createTime
 */
public class ChatLast {
    private Long id;
    private String followDocpatId;
    private String patId;
    private String patName;
    private String patAvatar;
    private String patGender;
    private String patAge;
    private String patDisplayname;
    /**
     * vipStatus starts false and unReadCount starts at 0. Both are always written, to NOT NULL
     * columns.
     */
    private boolean vipStatus;
    private int unReadCount;
    private String msgContent;
    private String msgType;
    private String msgSenderType;
    /**
     * createTime may be null, and it is then stored as NULL rather than as time zero.
     */
    private java.util.Date createTime;

    public ChatLast() {
    }

    /**
     * The arguments follow the column order of TableChatLastDao, from id to createTime. Most are
     * Strings, so swapping two still compiles but fills the wrong columns.
     */
    public ChatLast(Long id, String followDocpatId, String patId, String patName, String patAvatar, String patGender, String patAge, String patDisplayname, boolean vipStatus, int unReadCount, String msgContent, String msgType, String msgSenderType, java.util.Date createTime) {
        this.id = id;
        this.followDocpatId = followDocpatId;
        this.patId = patId;
        this.patName = patName;
        this.patAvatar = patAvatar;
        this.patGender = patGender;
        this.patAge = patAge;
        this.patDisplayname = patDisplayname;
        this.vipStatus = vipStatus;
        this.unReadCount = unReadCount;
        this.msgContent = msgContent;
        this.msgType = msgType;
        this.msgSenderType = msgSenderType;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFollowDocpatId() {
        return followDocpatId;
    }

    public void setFollowDocpatId(String followDocpatId) {
        this.followDocpatId = followDocpatId;
    }

    /**
     * Each alias pair below reads and writes the same field as its counterpart, so setFollowId and
     * setFollowDocpatId overwrite each other and the last call wins.
     */
    public String getFollowId() {
        return followDocpatId;
    }

    public void setFollowId(String followId) {
        this.followDocpatId = followId;
    }

    public String getPatId() {
        return patId;
    }

    public void setPatId(String patId) {
        this.patId = patId;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getPatAvatar() {
        return patAvatar;
    }

    public void setPatAvatar(String patAvatar) {
        this.patAvatar = patAvatar;
    }

    public String getPatGender() {
        return patGender;
    }

    public void setPatGender(String patGender) {
        this.patGender = patGender;
    }

    public String getPatAge() {
        return patAge;
    }

    public void setPatAge(String patAge) {
        this.patAge = patAge;
    }

    public String getPatDisplayname() {
        return patDisplayname;
    }

    public void setPatDisplayname(String patDisplayname) {
        this.patDisplayname = patDisplayname;
    }

    /**
     * note has no field of its own: it is patDisplayname.
     */
    public String getNote() {
        return patDisplayname;
    }

    public void setNote(String note) {
        this.patDisplayname = note;
    }

    public boolean getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(boolean vipStatus) {
        this.vipStatus = vipStatus;
    }

    /**
     * isTop has no field of its own: it is vipStatus, so the two can never differ.
     */
    public boolean getIsTop() {
        return vipStatus;
    }

    public void setIsTop(boolean isTop) {
        this.vipStatus = isTop;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * The chatMsg* accessors are msgContent, msgType and createTime under the callers' names, and
     * they share storage.
     */
    public String getChatMsgContent() {
        return msgContent;
    }

    public void setChatMsgContent(String chatMsgContent) {
        this.msgContent = chatMsgContent;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getChatMsgType() {
        return msgType;
    }

    public void setChatMsgType(String chatMsgType) {
        this.msgType = chatMsgType;
    }

    public String getMsgSenderType() {
        return msgSenderType;
    }

    public void setMsgSenderType(String msgSenderType) {
        this.msgSenderType = msgSenderType;
    }

    public java.util.Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(java.util.Date createTime) {
        this.createTime = createTime;
    }

    public java.util.Date getChatMsgCreateTime() {
        return createTime;
    }

    public void setChatMsgCreateTime(java.util.Date chatMsgCreateTime) {
        this.createTime = chatMsgCreateTime;
    }
}
