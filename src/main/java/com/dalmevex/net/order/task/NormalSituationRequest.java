/*
 * Posts a normal-situation report for one order and passes the whole reply wrapper on through the
 * callback. initRequest creates and registers a new body, and setId fills the order id. execute
 * sends the body through OrderApi with signed headers.
 */
package com.dalmevex.net.order.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.NormalSituationReq;
import com.dalmevex.net.res.order.OrdersDetailsRes;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NormalSituationRequest extends BaseApiTask {
    private NormalSituationReq request;

    public NormalSituationRequest(RequestListener httpApi) {
        super(httpApi);
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<OrdersDetailsRes>> call = api.normalSituation(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<OrdersDetailsRes>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // Fixed 1044 and 1045, the same pair OrderFinishRequest reports; the server's
                // codes are ignored.
                return 1044;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1045;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<OrdersDetailsRes>> response) {
                // Returns the full MBaseResultObject rather than its obj, so the OrdersDetailsRes
                // still has to be unwrapped downstream.
                return response.body();
            }

        });
    }

    @Override
    protected void initRequest() {
        request = new NormalSituationReq();
        setRequest(request);
    }

    public void setId(String ordersId) {
        request.id = ordersId;
    }
}
