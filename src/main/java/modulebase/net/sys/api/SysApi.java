/*
 * Retrofit endpoints for the two system calls. Each posts its request object as the body, with the
 * map from buildSignedParams as headers, to the path ./, which resolves to the base URL itself.
 */
package modulebase.net.sys.api;

import java.util.Map;

import modulebase.net.req.SysCommentReq;
import modulebase.net.req.app.AppUpdateReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.app.AppRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface SysApi
{

    /**
     * 请求评论信息
     */
    @POST("./")
    Call<MBaseResultObject<String>> postSysComment(@HeaderMap Map<String, String> headers, @Body SysCommentReq request);

    /**
     * 请求应用更新
     */
    @POST("./")
    Call<MBaseResultObject<AppRes>> postAppUpdate(@HeaderMap Map<String, String> headers, @Body AppUpdateReq request);
}
