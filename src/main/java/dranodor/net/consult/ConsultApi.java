package dranodor.net.consult;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.consult.ConsultDetailsReq;
import dranodor.net.res.consult1.ConsultsRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 *
 * 问诊
 *
 */

public interface ConsultApi {

    //问诊详情
    @POST("./")
    Call<MBaseResultObject<ConsultsRes>> fetchDetails(@HeaderMap Map<String, String> headers, @Body ConsultDetailsReq request);
}
