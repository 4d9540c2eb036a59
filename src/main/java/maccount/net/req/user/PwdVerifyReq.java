package maccount.net.req.user;

import modulebase.net.req.MBaseReq;

/**
 * 功能: 校验登录密码
 */
public class PwdVerifyReq extends MBaseReq {
    public String service = "smarthos.user.doc.password.check";
    /**
     * Filled already encrypted by PwdVerifyManager.
     */
    public String docPassword;//登录密码(加密后)
}
