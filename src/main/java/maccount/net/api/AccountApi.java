package maccount.net.api;

import java.util.Map;

import com.app.net.req.LoginBeanReq;

import maccount.net.req.help.HelpReq;
import maccount.net.req.user.PhoneBindingReq;
import maccount.net.req.user.PwdResetReq;
import maccount.net.req.user.PwdVerifyReq;
import maccount.net.req.user.UserInfoReq;
import maccount.net.res.help.HelpDetailsRes;
import maccount.net.res.help.HelpRes;
import maccount.net.res.user.UserInfo;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Every call posts to the same base path. The service field in the request body selects the
 * operation, which is how help list and help details can share HelpReq. Headers come from
 * buildSignedParams for each call.
 */
public interface AccountApi {

    //登录
    @POST("./")
    Call<MBaseResultObject<UserInfo>> login(@HeaderMap Map<String, String> map, @Body LoginBeanReq req);

    //账户信息
    @POST("./")
    Call<MBaseResultObject<UserInfo>> userInfo(@HeaderMap Map<String, String> map, @Body UserInfoReq req);

    //重置密码
    @POST("./")
    Call<MBaseResult> pwdReset(@HeaderMap Map<String, String> map, @Body PwdResetReq req);

    //校验密码
    @POST("./")
    Call<MBaseResult> pwdVerify(@HeaderMap Map<String, String> map, @Body PwdVerifyReq req);

    //修改绑定手机号
    @POST("./")
    Call<MBaseResult> phoneBinding(@HeaderMap Map<String, String> map, @Body PhoneBindingReq req);

    //帮助列表
    @POST("./")
    Call<MBaseResultObject<HelpRes>> helpList(@HeaderMap Map<String, String> map, @Body HelpReq req);

    //帮助详情
    @POST("./")
    Call<MBaseResultObject<HelpDetailsRes>> helpDetails(@HeaderMap Map<String, String> map, @Body HelpReq req);
}
