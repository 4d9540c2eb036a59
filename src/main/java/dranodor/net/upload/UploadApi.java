/*
 * Declares the single call that posts an Upload7NReq with a header map to "./" and returns an
 * Upload7NRes in an MBaseResultObject.
 */
package dranodor.net.upload;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.loading.Upload7NReq;
import dranodor.net.res.loading.Upload7NRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface UploadApi {
    //获取上传token
    @POST("./")
    Call<MBaseResultObject<Upload7NRes>> fetchUploadToken(@HeaderMap Map<String, String> headers, @Body Upload7NReq req);
}
