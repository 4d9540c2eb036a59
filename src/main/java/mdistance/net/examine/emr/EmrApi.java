/*
 * Declares the single Retrofit call for inpatient records, posting a HosInReq with caller headers
 * to the base URL path.
 */
package mdistance.net.examine.emr;

import java.util.Map;

import mdistance.net.req.examine.emr.HosInReq;
import mdistance.net.res.examine.emr.Emr3VGpBrryjl;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface EmrApi {

    //住院报告
    @POST("./")
    Call<MBaseResultObject<Emr3VGpBrryjl>> fetchHosIn(@HeaderMap Map<String, String> header, @Body HosInReq _request);
}
