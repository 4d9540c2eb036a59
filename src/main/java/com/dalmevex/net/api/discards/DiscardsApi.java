/*
 * Retrofit declarations for the waste-disposal calls: address lookup, record add, consumable
 * lookup and record list. All four post to the same relative path "./" with a header map supplied
 * by the caller, and only the JSON body type tells them apart. addDiscards is also used by the
 * delete task, whose request carries a different service name.
 */
package com.dalmevex.net.api.discards;

import com.dalmevex.net.req.discards.DiscardsAddReq;
import com.dalmevex.net.req.discards.DiscardsAddressReq;
import com.dalmevex.net.req.discards.DiscardsGoodsReq;
import com.dalmevex.net.req.discards.DiscardsReq;
import com.dalmevex.net.res.discards.DiscardsRes;
import com.dalmevex.net.res.discards.DisposalAddressRes;
import com.dalmevex.net.res.order.ConsumableRes;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 描述：废弃物处置的接口
 */

public interface DiscardsApi {

    @POST("./")
    Call<MBaseResultObject<DisposalAddressRes>> queryDisposalAddress(@HeaderMap Map<String, String> params, @Body DiscardsAddressReq req);

    @POST("./")
    Call<MBaseResultObject<DiscardsRes>> addDiscards(@HeaderMap Map<String, String> params, @Body DiscardsAddReq req);

    @POST("./")
    Call<MBaseResultObject<ConsumableRes>> queryConsumable(@HeaderMap Map<String, String> params, @Body DiscardsGoodsReq req);

    @POST("./")
    Call<MBaseResultObject<DiscardsRes>> queryDiscards(@HeaderMap Map<String, String> params, @Body DiscardsReq req);
}
