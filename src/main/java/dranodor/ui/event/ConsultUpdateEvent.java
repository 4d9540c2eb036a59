package dranodor.ui.event;

import dranodor.net.res.doc.DocNoticeDetails;
import modulebase.ui.event.EventFilter;

/**
 * 名片信息更新: type 1 头像/擅长/简介, 2 公告
 */
public class ConsultUpdateEvent extends EventFilter {
    public int type;
    public String avatar;
    public String skill;
    public String resume;
    /**
     * Used with type 2; avatar, skill and resume belong to type 1.
     */
    public DocNoticeDetails notice;
}
