/*
 * Declares the Retrofit operations on orders that the task classes call. Each method takes a
 * header map and a request body and returns an unsent Call whose reply is wrapped in
 * MBaseResultObject. The tasks build the headers with buildSignedParams and then enqueue the call.
 * Every method posts to the same relative path, so only the headers and the body tell one
 * operation from another on the wire.
 */
package com.dalmevex.net.order.task;

import com.dalmevex.net.req.order.ArrangingServicesReq;
import com.dalmevex.net.req.order.AsserDetailsReq;
import com.dalmevex.net.req.order.CollectFeesReq;
import com.dalmevex.net.req.order.ConsumableRegisterReq;
import com.dalmevex.net.req.order.ConsumablesReq;
import com.dalmevex.net.req.order.ContactsReq;
import com.dalmevex.net.req.order.DepartReq;
import com.dalmevex.net.req.order.NeedLocationReq;
import com.dalmevex.net.req.order.NormalSituationReq;
import com.dalmevex.net.req.order.NursingRecordsReq;
import com.dalmevex.net.req.order.OrderFinishReq;
import com.dalmevex.net.req.order.OrdersCancelReq;
import com.dalmevex.net.req.order.OrdersDetailsReq;
import com.dalmevex.net.req.order.OrdersReq;
import com.dalmevex.net.req.order.ReasonRefusalReq;
import com.dalmevex.net.req.order.RefuseApplyReq;
import com.dalmevex.net.req.order.StartServiceReq;
import com.dalmevex.net.req.order.StopLocationReq;
import com.dalmevex.net.res.index.NurseAppointment;
import com.dalmevex.net.res.order.AssertDetailsRes;
import com.dalmevex.net.res.order.ConsumableRes;
import com.dalmevex.net.res.order.ContactsRes;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.net.res.order.RefuseApplyRes;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface OrderApi {

    /**
     * "./" resolves against the Retrofit base URL, so the POST goes to the base path itself. The
     * map entries are added as request headers, and the body is serialized by the Retrofit
     * instance's converter.
     */
    @POST("./")
    public Call<MBaseResultObject<NurseAppointment>> depart(@HeaderMap Map<String, String>headers, @Body DepartReq request);

    @POST("./")
    public Call<MBaseResultObject<NurseAppointment>> arrangeServices(@HeaderMap Map<String, String>headers, @Body ArrangingServicesReq request);


    @POST("./")
    public Call<MBaseResultObject<NurseAppointment>> startService(@HeaderMap Map<String, String>headers, @Body StartServiceReq request);

    /**
     * finishOrder declares a NurseAppointment payload; OrderFinishRequest enqueues it with a
     * callback typed over Boolean through a raw cast.
     */
    @POST("./")
    public Call<MBaseResultObject<NurseAppointment>> finishOrder(@HeaderMap Map<String, String>headers, @Body OrderFinishReq request);

    /**
     * collectFees is the only method here whose obj is declared as a String.
     */
    @POST("./")
    public Call<MBaseResultObject<String>> collectFees(@HeaderMap Map<String, String>headers, @Body CollectFeesReq request);

    @POST("./")
    public Call<MBaseResultObject<AssertDetailsRes>> assertDetails(@HeaderMap Map<String, String>headers, @Body AsserDetailsReq request);
    
    @POST("./")
    public Call<MBaseResultObject<OrdersDetailsRes>> registerConsumable(@HeaderMap Map<String, String>headers, @Body ConsumableRegisterReq request);
    
    @POST("./")
    public Call<MBaseResultObject<OrdersDetailsRes>> normalSituation(@HeaderMap Map<String, String>headers, @Body NormalSituationReq request);
    
    @POST("./")
    public Call<MBaseResultObject<OrdersDetailsRes>> stopLocation(@HeaderMap Map<String, String>headers, @Body StopLocationReq request);
    
    @POST("./")
    public Call<MBaseResultObject<OrdersDetailsRes>> submitNursingRecords(@HeaderMap Map<String, String>headers, @Body NursingRecordsReq request);
    
    /**
     * queryContacts and queryConsumables are read through the wrapper's list field by the tasks
     * that send them, not through obj.
     */
    @POST("./")
    public Call<MBaseResultObject<ContactsRes>> queryContacts(@HeaderMap Map<String, String>headers, @Body ContactsReq request);
    
    @POST("./")
    public Call<MBaseResultObject<OrdersDetailsRes>> queryOrderDetails(@HeaderMap Map<String, String>headers, @Body OrdersDetailsReq request);
    
    @POST("./")
    public Call<MBaseResultObject<ConsumableRes>> queryConsumables(@HeaderMap Map<String, String>headers, @Body ConsumablesReq request);
    
    /**
     * queryOrders reuses the OrdersDetailsRes wrapper type; OrdersRequest takes the listing from
     * its list and page fields rather than from obj.
     */
    @POST("./")
    public Call<MBaseResultObject<OrdersDetailsRes>> queryOrders(@HeaderMap Map<String, String>headers, @Body OrdersReq request);
    
    
    /**
     * cancelOrder, needLocation and submitRefusalReason declare a Boolean as their obj payload.
     */
    @POST("./")
    public Call<MBaseResultObject<Boolean>> cancelOrder(@HeaderMap Map<String, String>headers, @Body OrdersCancelReq request);
    
    @POST("./")
    public Call<MBaseResultObject<Boolean>> needLocation(@HeaderMap Map<String, String>headers, @Body NeedLocationReq request);
    
    
    /**
     * applyRefuse is the only method whose payload is a RefuseApplyRes.
     */
    @POST("./")
    public Call<MBaseResultObject<RefuseApplyRes>> applyRefuse(@HeaderMap Map<String, String>headers, @Body RefuseApplyReq request);
    
    @POST("./")
    public Call<MBaseResultObject<Boolean>> submitRefusalReason(@HeaderMap Map<String, String>headers, @Body ReasonRefusalReq request);
}
