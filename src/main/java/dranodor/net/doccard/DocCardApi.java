/*
 * Declares the two doctor-card calls. Each posts a DocCardReq with a header map to the relative
 * path "./" and expects a DocCardRes wrapped in MBaseResultObject.
 */
package dranodor.net.doccard;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.card.DocCardReq;
import dranodor.net.res.card.DocCardRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface DocCardApi {
    //获取医生名片
    @POST("./")
    Call<MBaseResultObject<DocCardRes>> fetchCard(@HeaderMap Map<String, String> headers, @Body DocCardReq request);

    //选择医生
    @POST("./")
    Call<MBaseResultObject<DocCardRes>> chooseDoc(@HeaderMap Map<String, String> headers, @Body DocCardReq request);
}
