/*
 * Declares one call that posts an EvaluateReq with a header map to "./" and gets back an
 * EvaluateResultObject of EvaluateRes.
 */
package dranodor.net.evaluate;

import java.util.Map;

import dranodor.net.req.evaluate.EvaluateReq;
import dranodor.net.res.evaluate.EvaluateRes;
import dranodor.net.res.evaluate.EvaluateResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 功能：患者对医生的评价
 */

public interface EvaluateApi {
    @POST("./")
    Call<EvaluateResultObject<EvaluateRes>> submitEvaluate(@HeaderMap Map<String, String> headers, @Body EvaluateReq request);
}
