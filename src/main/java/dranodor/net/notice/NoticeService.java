/*
 * Retrofit interface for notice lookups. fetchNotice POSTs a PlatformNoticeReq to the base URL,
 * with the signed parameters sent as headers; callers differ in the service field they put in the
 * body.
 */
package dranodor.net.notice;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.informat.InformationNews;

import dranodor.net.req.notice.PlatformNoticeReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 功能:公告线上服务
 */
public interface NoticeService {

    @POST("./")
    Call<MBaseResultObject<InformationNews>> fetchNotice(@HeaderMap Map<String, String> signedParams, @Body PlatformNoticeReq req);
}
