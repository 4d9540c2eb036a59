/*
 * Retrofit interface for the enter-video call: one POST to the base URL path, with caller-supplied
 * headers and an EnterVideoReq body, returning a call whose result wraps a VideoInfo.
 */
package mvideo.net.api.video;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import mvideo.net.req.video.EnterVideoReq;
import mvideo.net.res.video.VideoInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface EnterVideoService {

    //进入视频
    @POST("./")
    Call<MBaseResultObject<VideoInfo>> enterVideo(@HeaderMap Map<String,String> headers, @Body EnterVideoReq req);

}
