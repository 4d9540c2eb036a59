package modulebase.db.entity;

/**
 * 各类未读数与服务开关（表 msg_new，每个医生一行，msgId 为医生id）
 */
public class ConsultStatistics {
    /**
     * msgId and id are separate fields. The constructor takes msgId first and then id.
     */
    private String msgId;
    private Long id;
    /**
     * The counts are primitives, so they start at 0 from the no-argument constructor, and the
     * flags start false.
     */
    private int noRaedChat;
    private int noReadPlusSize;
    private int noReadPicsSize;
    private int picIssueSize;
    private int noHandleDeptConsultCount;
    private int picReplySize;
    private boolean isOpenPic;
    private int noReadService;
    private int noReadVideoPicsSize;
    private int noPendingDisposalSize;
    private int waitingVideoSize;
    private int hasEndedSize;
    private boolean isOpenVideoPic;
    private boolean isOpenPlus;
    private boolean isOpenRevert;
    private boolean isOpenDisturb;
    /**
     * disturbStart and disturbEnd are kept exactly as given. This class does not check their order
     * or range.
     */
    private long disturbStart;
    private long disturbEnd;
    private int revertNumber;

    public ConsultStatistics() {
    }

    /**
     * The arguments are positional, and long runs share the type int or boolean, so a swapped pair
     * compiles silently. Keep this order in step with the field list above.
     */
    public ConsultStatistics(String msgId, Long id, int noRaedChat, int noReadPlusSize, int noReadPicsSize, int picIssueSize, int noHandleDeptConsultCount, int picReplySize, boolean isOpenPic, int noReadService, int noReadVideoPicsSize, int noPendingDisposalSize, int waitingVideoSize, int hasEndedSize, boolean isOpenVideoPic, boolean isOpenPlus, boolean isOpenRevert, boolean isOpenDisturb, long disturbStart, long disturbEnd, int revertNumber) {
        this.msgId = msgId;
        this.id = id;
        this.noRaedChat = noRaedChat;
        this.noReadPlusSize = noReadPlusSize;
        this.noReadPicsSize = noReadPicsSize;
        this.picIssueSize = picIssueSize;
        this.noHandleDeptConsultCount = noHandleDeptConsultCount;
        this.picReplySize = picReplySize;
        this.isOpenPic = isOpenPic;
        this.noReadService = noReadService;
        this.noReadVideoPicsSize = noReadVideoPicsSize;
        this.noPendingDisposalSize = noPendingDisposalSize;
        this.waitingVideoSize = waitingVideoSize;
        this.hasEndedSize = hasEndedSize;
        this.isOpenVideoPic = isOpenVideoPic;
        this.isOpenPlus = isOpenPlus;
        this.isOpenRevert = isOpenRevert;
        this.isOpenDisturb = isOpenDisturb;
        this.disturbStart = disturbStart;
        this.disturbEnd = disturbEnd;
        this.revertNumber = revertNumber;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The accessor keeps the field's spelling noRaedChat, so anything that looks it up by name
     * must use that spelling.
     */
    public int getNoRaedChat() {
        return noRaedChat;
    }

    public void setNoRaedChat(int noRaedChat) {
        this.noRaedChat = noRaedChat;
    }

    public int getNoReadPlusSize() {
        return noReadPlusSize;
    }

    public void setNoReadPlusSize(int noReadPlusSize) {
        this.noReadPlusSize = noReadPlusSize;
    }

    public int getNoReadPicsSize() {
        return noReadPicsSize;
    }

    public void setNoReadPicsSize(int noReadPicsSize) {
        this.noReadPicsSize = noReadPicsSize;
    }

    public int getPicIssueSize() {
        return picIssueSize;
    }

    public void setPicIssueSize(int picIssueSize) {
        this.picIssueSize = picIssueSize;
    }

    public int getNoHandleDeptConsultCount() {
        return noHandleDeptConsultCount;
    }

    public void setNoHandleDeptConsultCount(int noHandleDeptConsultCount) {
        this.noHandleDeptConsultCount = noHandleDeptConsultCount;
    }

    public int getPicReplySize() {
        return picReplySize;
    }

    public void setPicReplySize(int picReplySize) {
        this.picReplySize = picReplySize;
    }

    public boolean getIsOpenPic() {
        return isOpenPic;
    }

    public void setIsOpenPic(boolean isOpenPic) {
        this.isOpenPic = isOpenPic;
    }

    public int getNoReadService() {
        return noReadService;
    }

    public void setNoReadService(int noReadService) {
        this.noReadService = noReadService;
    }

    public int getNoReadVideoPicsSize() {
        return noReadVideoPicsSize;
    }

    public void setNoReadVideoPicsSize(int noReadVideoPicsSize) {
        this.noReadVideoPicsSize = noReadVideoPicsSize;
    }

    public int getNoPendingDisposalSize() {
        return noPendingDisposalSize;
    }

    public void setNoPendingDisposalSize(int noPendingDisposalSize) {
        this.noPendingDisposalSize = noPendingDisposalSize;
    }

    public int getWaitingVideoSize() {
        return waitingVideoSize;
    }

    public void setWaitingVideoSize(int waitingVideoSize) {
        this.waitingVideoSize = waitingVideoSize;
    }

    public int getHasEndedSize() {
        return hasEndedSize;
    }

    public void setHasEndedSize(int hasEndedSize) {
        this.hasEndedSize = hasEndedSize;
    }

    public boolean getIsOpenVideoPic() {
        return isOpenVideoPic;
    }

    public void setIsOpenVideoPic(boolean isOpenVideoPic) {
        this.isOpenVideoPic = isOpenVideoPic;
    }

    public boolean getIsOpenPlus() {
        return isOpenPlus;
    }

    public void setIsOpenPlus(boolean isOpenPlus) {
        this.isOpenPlus = isOpenPlus;
    }

    public boolean getIsOpenRevert() {
        return isOpenRevert;
    }

    public void setIsOpenRevert(boolean isOpenRevert) {
        this.isOpenRevert = isOpenRevert;
    }

    public boolean getIsOpenDisturb() {
        return isOpenDisturb;
    }

    public void setIsOpenDisturb(boolean isOpenDisturb) {
        this.isOpenDisturb = isOpenDisturb;
    }

    public long getDisturbStart() {
        return disturbStart;
    }

    public void setDisturbStart(long disturbStart) {
        this.disturbStart = disturbStart;
    }

    public long getDisturbEnd() {
        return disturbEnd;
    }

    public void setDisturbEnd(long disturbEnd) {
        this.disturbEnd = disturbEnd;
    }

    public int getRevertNumber() {
        return revertNumber;
    }

    public void setRevertNumber(int revertNumber) {
        this.revertNumber = revertNumber;
    }

    //---------------------------------- 调用方的名字 ----------------------------------
    /** 图文咨询未读 */
    public int getPicConsultUnread() {
        // The caller-named getters below are read-only views of existing fields. They have no
        // setters, so their values change only through the original setters, here
        // setNoReadPicsSize.
        return noReadPicsSize;
    }

    /** 视频咨询未读 */
    public int getVideoConsultUnread() {
        // This reads noReadVideoPicsSize; it is a different counter from noReadPicsSize.
        return noReadVideoPicsSize;
    }

    /** 视频咨询：待处理 */
    public int getVideoPendingCount() {
        return noPendingDisposalSize;
    }

    /** 视频咨询：待视频 */
    public int getVideoWaitingCount() {
        return waitingVideoSize;
    }

    /** 视频咨询：已结束 */
    public int getVideoEndedCount() {
        return hasEndedSize;
    }

    /** 待服务 */
    public int getWaitServeCount() {
        // The wait-to-serve count is the noReadService field.
        return noReadService;
    }

    /**
     * This returns the same flag as getIsOpenPic.
     */
    public boolean isPicConsultOpen() {
        return isOpenPic;
    }

    /**
     * This reads isOpenVideoPic, so it always agrees with getIsOpenVideoPic.
     */
    public boolean isVideoConsultOpen() {
        return isOpenVideoPic;
    }
}
