package modulebase.db.notify;

/**
 * 通知栏消息与业务id的对应（表 notify_bean）
 */
public class NotifyBean {
    public Long id;
    /** 业务id（问诊单、随访、订单...） */
    public String businessId;
    /** 通知id */
    public int notifyId;

    public NotifyBean() {
    }

    public NotifyBean(Long id, String businessId, int notifyId) {
        this.id = id;
        this.businessId = businessId;
        this.notifyId = notifyId;
    }
}
