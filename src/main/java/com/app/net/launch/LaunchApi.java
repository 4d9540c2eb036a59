/*
 * Declares one Retrofit POST to the base URL that sends the given headers and a LaunchReq body and
 * returns a wrapped LaunchRes.
 */
package com.app.net.launch;

import com.app.net.req.LaunchReq;
import com.app.net.res.LaunchRes;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface LaunchApi {

    @POST("./")
    Call<MBaseResultObject<LaunchRes>> fetchStartPage(@HeaderMap Map<String, String> header, @Body LaunchReq bean);
}
