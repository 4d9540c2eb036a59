package maccount.net.req.user;

import modulebase.net.req.MBaseReq;

/**
 * 功能: 修改绑定手机号
 */
public class PhoneBindingReq extends MBaseReq {
    /**
     * Service name picks the operation on the shared endpoint.
     */
    public String service = "smarthos.user.doc.mobile.modify";
    public String oldCid;//原手机验证码id
    public String oldCaptcha;//原手机验证码
    public String newCid;//新手机验证码id
    public String newCaptcha;//新手机验证码
    public String newMobile;//新手机号
}
