/*
 * Declares the Retrofit calls the appointment tasks use to look up, accept and refuse plus (加号)
 * requests, and to fetch accept times and refusal reasons. Every method posts to the same relative
 * path "./", so the server tells them apart only by the service field each request body carries.
 * Each call takes the header map that the tasks build with buildSignedParams. Each returns a Call
 * wrapping MBaseResultObject, which a task reads either as a single obj or as a list.
 */
package mplus.net.appointment;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusAgreeReq;
import mplus.net.req.plus.PlusAgreeTimeReq;
import mplus.net.req.plus.PlusDetailReq;
import mplus.net.req.plus.PlusListReq;
import mplus.net.req.plus.PlusRefuseReasonReq;
import mplus.net.req.plus.PlusRefuseReq;
import mplus.net.res.plus.AgreeTime;
import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.net.res.plus.PlusRefuseReason;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 预约相关接口
 */
public interface AppointmentApi {

    /**
     * queryDetail, queryList, agree and refuse share the AppointmentOutpatientDTO result type; the
     * tasks read obj for one record or list for many.
     */
    @POST("./")
    Call<MBaseResultObject<AppointmentOutpatientDTO>> queryDetail(@HeaderMap Map<String, String> header, @Body PlusDetailReq req);

    @POST("./")
    Call<MBaseResultObject<AppointmentOutpatientDTO>> queryList(@HeaderMap Map<String, String> header, @Body PlusListReq req);

    @POST("./")
    Call<MBaseResultObject<AppointmentOutpatientDTO>> agree(@HeaderMap Map<String, String> header, @Body PlusAgreeReq req);

    /**
     * "./" resolves against the Retrofit base URL, so the Retrofit instance passed to each task
     * decides the real endpoint for all six calls.
     */
    @POST("./")
    Call<MBaseResultObject<AgreeTime>> queryAgreeTime(@HeaderMap Map<String, String> header, @Body PlusAgreeTimeReq req);

    @POST("./")
    Call<MBaseResultObject<AppointmentOutpatientDTO>> refuse(@HeaderMap Map<String, String> header, @Body PlusRefuseReq req);

    @POST("./")
    Call<MBaseResultObject<PlusRefuseReason>> queryRefuseReasons(@HeaderMap Map<String, String> header, @Body PlusRefuseReasonReq req);

}
