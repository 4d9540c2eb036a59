/*
 * Runs a single query against DiscardsApi.queryConsumable. initRequest creates the
 * DiscardsGoodsReq and registers it with the base task, setId fills in its id, and execute sends
 * it with signed headers. The callback returns the body's list and reports the fixed code 3 on
 * success or 4 on failure, whatever code it receives.
 */
package com.dalmevex.net.api.discards;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.discards.DiscardsGoodsReq;
import com.dalmevex.net.res.order.ConsumableRes;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ConsumableRequest extends BaseApiTask {
    private DiscardsGoodsReq request5;

    public ConsumableRequest(RequestListener config) {
        super(config);
    }

    /**
     * Writes into the object that initRequest creates, so calling it before initRequest has run
     * throws a NullPointerException.
     */
    public void setId(String id) {
        request5.id = id;
    }

    @Override
    protected void execute(Retrofit retrofit, String path) {
        retrofit.create(DiscardsApi.class).queryConsumable(buildSignedParams(), request5).enqueue(new PlainResultCallback<MBaseResultObject<ConsumableRes>>(this, request5) {
            @Override
            public int getSuccessCode(int code) {
                return 3;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 4;
            }

            @Override
            public Object getResult(Response<MBaseResultObject<ConsumableRes>> response) {
                return response.body().list;
            }
        });
    }

    @Override
    protected void initRequest() {
        request5 = new DiscardsGoodsReq();
        setRequest(request5);
    }
}
