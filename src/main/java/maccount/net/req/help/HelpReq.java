package maccount.net.req.help;

import modulebase.net.req.MBaseReq;

/**
 * 功能: 帮助信息（列表 / 详情）
 */
public class HelpReq extends MBaseReq {
    /**
     * Set by the manager to the list or details service.
     */
    public String service;
    public String helpType;//ABOUT 关于 GUIDE 就诊指南 USE_INFORM 使用说明
    public String id;//详情id
}
