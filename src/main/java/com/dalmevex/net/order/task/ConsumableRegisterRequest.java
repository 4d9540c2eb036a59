/*
 * Registers consumables used on an order and passes the OrdersDetailsRes from the reply's obj on
 * through the callback. Unlike the other tasks, the caller supplies a ready body through
 * setRequest. That method stores the body locally and registers it with the base task, and execute
 * posts whatever body is held.
 */
package com.dalmevex.net.order.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.ConsumableRegisterReq;
import com.dalmevex.net.res.order.OrdersDetailsRes;

import modulebase.net.req.MBaseReq;
import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ConsumableRegisterRequest extends BaseApiTask {
    private ConsumableRegisterReq request;

    public ConsumableRegisterRequest(RequestListener httpApi) {
        super(httpApi);
    }

    public void setRequest(ConsumableRegisterReq req) {
        request = req;
        // The cast selects the inherited setRequest(MBaseReq); without it, overload resolution
        // would pick this method again and it would call itself without end.
        setRequest((MBaseReq) request);
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<OrdersDetailsRes>> call = api.registerConsumable(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<OrdersDetailsRes>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // Reports 1046 and 1047 whatever the server's code, the same pair as
                // ConsumablesRequest.
                return 1046;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1047;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<OrdersDetailsRes>> response) {
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new ConsumableRegisterReq();
    }

}
