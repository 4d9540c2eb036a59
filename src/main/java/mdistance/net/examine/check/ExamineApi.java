/*
 * Declares the Retrofit calls for lab test reports, examination report lists and examination
 * details. All three post their request object as the JSON body, with caller-given headers, to the
 * same path. Only the body, such as its service field, tells the calls apart.
 */
package mdistance.net.examine.check;

import java.util.Map;

import mdistance.net.req.examine.check.CheckDetailReq;
import mdistance.net.req.examine.check.CheckReportReq;
import mdistance.net.req.examine.check.TestReportReq;
import mdistance.net.res.examine.checks.CheckDetailResult;
import mdistance.net.res.examine.checks.CheckReportResult;
import mdistance.net.res.examine.checks.TestReportResult;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ExamineApi {

    //查询检验报告
    @POST("./")
    Call<MBaseResultObject<TestReportResult>> fetchTestReport(@HeaderMap Map<String, String> header, @Body TestReportReq _request);

    //查询检查报告
    @POST("./")
    Call<MBaseResultObject<CheckReportResult>> fetchCheckReport(@HeaderMap Map<String, String> header, @Body CheckReportReq _request);

    //查询检查报告详情
    @POST("./")
    Call<MBaseResultObject<CheckDetailResult>> fetchCheckDetail(@HeaderMap Map<String, String> header, @Body CheckDetailReq _request);
}
