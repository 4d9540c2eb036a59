package modulebase.net.req.code;

import com.fasterxml.jackson.annotation.JsonIgnore;

import modulebase.net.req.MBaseReq;

public class CodeRestReq extends MBaseReq {

    //获取验证码  参数 mobile
    public String service = "";
    public String mobile;

    //获取验证码 重置密码 type 1
    //服务 smarthos.captcha.doc.password.reset

    //原手机号验证 type 2
    //验证码 原手机号码
    //服务 smarthos.captcha.doc.mobile.modify
    //新手机号码验证 type 3
    //验证码 新手机号码
    //服务 smarthos.captcha.doc.mobile.modify

    //验证码验证 服务 smarthos.captcha.check
    //参数 captcha 验证码  cid
    public String cid;
    public String captcha;

    @JsonIgnore
    public boolean isTokenNull;

    @Override
    public void setToken(String token) {
        super.setToken(isTokenNull ? token : null);
    }
}
