/*
 * Declares the Retrofit calls for the nurse-side queries and the send-service action. Every method
 * posts to the same relative path "./", so calls differ only in the header map passed in and the
 * type of the JSON body. Callers get an instance through Retrofit.create and then enqueue or
 * execute the returned Call.
 */
package com.dalmevex.net.api;

import com.dalmevex.net.req.index.PoliceReq;
import com.dalmevex.net.req.index.UserNurseIndexReq;
import com.dalmevex.net.req.schedule.ScheduleReq;
import com.dalmevex.net.req.service.NurseSendServiceReq;
import com.dalmevex.net.req.service.ServeDetailsReq;
import com.dalmevex.net.req.service.ServiceReq;
import com.dalmevex.net.res.index.NurseServe;
import com.dalmevex.net.res.index.PoliceRes;
import com.dalmevex.net.res.index.ServiceRes;
import com.dalmevex.net.res.index.UserNurseIndexVO;
import com.dalmevex.net.res.schedule.ScheduleRes;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import mpat.net.res.record.ConsultInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface NurseApi {

    @POST("./")
    Call<MBaseResultObject<UserNurseIndexVO>> queryUserNurseIndex(@HeaderMap Map<String, String> params, @Body UserNurseIndexReq req);

    @POST("./")
    Call<MBaseResultObject<ScheduleRes>> querySchedule(@HeaderMap Map<String, String> params, @Body ScheduleReq req);

    /**
     * Unlike the other five methods, this response is read straight into ServiceRes instead of
     * being wrapped in MBaseResultObject, so callers handle it without that wrapper.
     */
    @POST("./")
    Call<ServiceRes> queryService(@HeaderMap Map<String, String> params, @Body ServiceReq req);

    @POST("./")
    Call<MBaseResultObject<PoliceRes>> queryPolice(@HeaderMap Map<String, String> params, @Body PoliceReq req);

    @POST("./")
    Call<MBaseResultObject<NurseServe>> queryServeDetails(@HeaderMap Map<String, String> params, @Body ServeDetailsReq req);

    @POST("./")
    Call<MBaseResultObject<ConsultInfo>> sendNurseService(@HeaderMap Map<String, String> params, @Body NurseSendServiceReq req);
}
