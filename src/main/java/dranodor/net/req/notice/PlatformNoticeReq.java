/*
 * Request for the hospital notice list service, carrying one id.
 */
package dranodor.net.req.notice;

import modulebase.net.req.MBaseReq;

public class PlatformNoticeReq extends MBaseReq {
    public String service = "smarthos.information.news.hosnotice.list";

    public String id;

}
