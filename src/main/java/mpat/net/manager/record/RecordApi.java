/*
 * Declares the Retrofit endpoints used by the medical record tasks in this package. Each method
 * posts its request object as the body to the relative path "./" of the Retrofit base URL and
 * sends the given map as HTTP headers. It returns an unstarted Call whose body is an
 * MBaseResultObject of the named result type, and the tasks enqueue that Call.
 */
package mpat.net.manager.record;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import mpat.net.req.records.RecordDetailsReq;
import mpat.net.req.records.RecordHistoryReq;
import mpat.net.req.records.RecordHistoryUpdateReq;
import mpat.net.req.records.RecordReq;
import mpat.net.res.record.RecordHistoryRes;
import mpat.net.res.record.RecordVoRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface RecordApi {
    @POST("./")
    Call<MBaseResultObject<RecordVoRes>> getRecordDetails(@HeaderMap Map<String, String> map, @Body RecordDetailsReq req);

    @POST("./")
    Call<MBaseResultObject<RecordHistoryRes>> getRecordHistory(@HeaderMap Map<String, String> map, @Body RecordHistoryReq req);

    @POST("./")
    Call<MBaseResultObject<RecordHistoryRes>> updateRecordHistory(@HeaderMap Map<String, String> map,@Body RecordHistoryUpdateReq req);

    //电子病历列表
    @POST("./")
    Call<MBaseResultObject<RecordVoRes>> getRecordList(@HeaderMap Map<String, String> map, @Body RecordReq req);

}
