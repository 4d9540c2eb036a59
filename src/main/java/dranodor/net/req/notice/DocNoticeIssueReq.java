/*
 * Request for issuing a doctor notice: type, content, start and end dates kept as strings, and a
 * push flag that defaults to false. The caller sets the service name.
 */
package dranodor.net.req.notice;

import modulebase.net.req.MBaseReq;

public class DocNoticeIssueReq extends MBaseReq {
    public String service = "";

    /**
     * 公告类型
     */
    public String noticeType;

    /**
     * 公告内容
     */
    public String content;


    /**
     * 公告开始时间
     */
    public String noticeStartDate;

    /**
     * 公告结束时间
     */
    public String noticeEndDate;

    /**
     * 是否推送
     */
    public boolean isPush;

}
