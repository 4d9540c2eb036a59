/*
 * Retrofit interface with a single POST to the base URL itself, sending a header map plus the
 * doctor update request as the JSON body.
 */
package dranodor.net.docupdate;

import java.util.Map;

import modulebase.net.res.MBaseResult;

import dranodor.net.req.user.DocUpdateReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface DocUpdateApi {

    @POST("./")
    Call<MBaseResult> updateDocInfo(@HeaderMap Map<String, String> maps, @Body DocUpdateReq docUpdateReq);
}
