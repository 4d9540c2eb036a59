package maccount.net.req.user;

import modulebase.net.req.MBaseReq;

/**
 * 功能: 获取当前医生的账户信息
 */
public class UserInfoReq extends MBaseReq {
    /**
     * The only field; the body names the operation and nothing else.
     */
    public String service = "smarthos.user.doc.info.get";
}
