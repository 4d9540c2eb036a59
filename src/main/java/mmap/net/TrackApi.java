package mmap.net;

import java.util.Map;

import mmap.net.req.UploadTrackReq;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface TrackApi {

    /**
     * "./" posts to the Retrofit base URL itself. Headers are supplied per call.
     */
    @POST("./")
    Call<MBaseResultObject<Boolean>> uploadTrack(@HeaderMap Map<String, String> map, @Body UploadTrackReq request);

}
