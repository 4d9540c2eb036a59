package maccount.net.req.user;

import modulebase.net.req.MBaseReq;

/**
 * 功能: 验证码重置密码
 */
public class PwdResetReq extends MBaseReq {
    public String service = "smarthos.user.doc.password.reset";
    public String captcha;//验证码
    public String cid;//验证码id
    /**
     * Filled already encrypted by PwdResetManager.
     */
    public String docPassword;//新密码(加密后)
}
