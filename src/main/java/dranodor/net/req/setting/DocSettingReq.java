/*
 * Doctor setting request. Every value, including times, flags, price and daily reply count, is
 * sent as a string, and no service field is declared here.
 */
package dranodor.net.req.setting;

import modulebase.net.req.MBaseReq;

public class DocSettingReq extends MBaseReq {

    /**主键id*/
    public String id;
    /**消息时间开始*/
    public String silentStarttime;
    /**消息时间结束*/
    public String silentEndtime;
    /**是否异常*/
    public String isSilentUsed;
    /**是否对接*/
    public String isUsed;
    /**服务内容*/
    public String serveReadme;
    /**服务费用*/
    public String servePrice;
    /**每日回复次数*/
    public String consultCanReplyNumber;
    public String moduleId;
}
