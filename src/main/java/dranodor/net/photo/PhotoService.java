/*
 * Retrofit interface for album calls. All three methods POST to the base URL with the signed
 * parameters as headers and a request body, and all of them reply with
 * MBaseResultObject<MDocPhotosRes>. They differ only in the body type: a page request, an add
 * request or an update request.
 */
package dranodor.net.photo;

import java.util.Map;

import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.photos.MDocPhotoAddReq;
import dranodor.net.req.photos.MDocPhotoUpdateReq;
import dranodor.net.res.photos.MDocPhotosRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 功能:相册线上服务
 */
public interface PhotoService {

    @POST("./")
    Call<MBaseResultObject<MDocPhotosRes>> fetchPage(@HeaderMap Map<String, String> signedParams, @Body MBasePageReq req);

    @POST("./")
    Call<MBaseResultObject<MDocPhotosRes>> addPhoto(@HeaderMap Map<String, String> signedParams, @Body MDocPhotoAddReq req);

    @POST("./")
    Call<MBaseResultObject<MDocPhotosRes>> updatePhoto(@HeaderMap Map<String, String> signedParams, @Body MDocPhotoUpdateReq req);
}
