/*
 * Declares three Retrofit POST calls, all sent to the relative path "./" of the base URL. Each
 * takes a header map and a body. The calls differ only in request and result types. The request
 * tasks put a service name into the body.
 */
package mdistance.net.exam.api;

import java.util.Map;

import mdistance.net.req.examine.ExaminesDetailsReq;
import mdistance.net.req.examine.ExaminesReq;
import mdistance.net.res.examine.BodyRes;
import mdistance.net.res.examine.JIANCHAXXX;
import mdistance.net.res.examine.JIANYANJGXX;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ExamApi {

    /**
     * 检查清单
     */
    @POST("./")
    Call<MBaseResultObject<JIANCHAXXX>> queryExamList(@HeaderMap Map<String, String> map, @Body ExaminesReq request);

    /**
     * 体检结果
     */
    @POST("./")
    Call<MBaseResultObject<BodyRes>> queryHealthRecords(@HeaderMap Map<String, String> map, @Body ExaminesDetailsReq request);

    /**
     * 检查详情
     */
    @POST("./")
    Call<MBaseResultObject<JIANYANJGXX>> queryExamResult(@HeaderMap Map<String, String> map, @Body ExaminesDetailsReq request);
}
