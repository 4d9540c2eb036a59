/*
 * Fetches the list of waste-disposal records for one id through DiscardsApi.queryDiscards.
 * initRequest builds the DiscardsReq and registers it, and setId fills in its id. execute then
 * posts it with signed headers and returns the body's list with success code 1 or failure code 2.
 */
package com.dalmevex.net.api.discards;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.discards.DiscardsReq;
import com.dalmevex.net.res.discards.DiscardsRes;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DiscardsListRequest extends BaseApiTask {
    private DiscardsReq request6;

    public DiscardsListRequest(RequestListener config) {
        super(config);
    }

    @Override
    protected void execute(Retrofit retrofit, String path) {
        retrofit.create(DiscardsApi.class).queryDiscards(buildSignedParams(), request6).enqueue(new PlainResultCallback<MBaseResultObject<DiscardsRes>>(this,request6) {
            @Override
            public int getSuccessCode(int code) {
                return 1;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 2;
            }

            @Override
            public Object getResult(Response<MBaseResultObject<DiscardsRes>> response) {
                return response.body().list;
            }
        });
    }

    /**
     * Writes into the request that initRequest creates, so initRequest must have run first or this
     * throws.
     */
    public void setId(String id) {
        request6.id = id;
    }

    @Override
    protected void initRequest() {
        request6 = new DiscardsReq();
        setRequest(request6);
    }
}
