/*
 * Declares the Retrofit call that posts a push id body, with caller-supplied headers, to the base
 * URL and returns a plain result.
 */
package modulebase.net.push;

import java.util.Map;

import modulebase.net.req.push.PushIdReq;
import modulebase.net.res.MBaseResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface PushApi {



    @POST("./")
    Call<MBaseResult> sendPushId(@HeaderMap Map<String, String> headers, @Body PushIdReq body);




}
