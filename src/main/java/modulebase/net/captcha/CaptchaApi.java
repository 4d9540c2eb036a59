/*
 * Declares the Retrofit call that posts a captcha request body, with caller-supplied headers, to
 * the base URL and returns a result object wrapping CaptchaVo.
 */
package modulebase.net.captcha;

import java.util.Map;

import modulebase.net.req.code.CodeRestReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.code.CaptchaVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface CaptchaApi {



    @POST("./")
    Call<MBaseResultObject<CaptchaVo>> sendCaptcha(@HeaderMap Map<String, String> headers, @Body CodeRestReq body);


}
