/*
 * Fetches the details of one order through OrderApi and passes the OrdersDetailsRes in the reply's
 * obj on through the callback. initRequest creates and registers a new body, and setId fills the
 * order id. execute posts the body with signed headers.
 */
package com.dalmevex.net.order.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.OrdersDetailsReq;
import com.dalmevex.net.res.order.OrdersDetailsRes;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrdersDetailsRequest extends BaseApiTask {
    private OrdersDetailsReq request;

    public OrdersDetailsRequest(RequestListener httpApi) {
        super(httpApi);
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<OrdersDetailsRes>> call = api.queryOrderDetails(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<OrdersDetailsRes>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // Fixed 1035 and 1036, the same pair OrdersRequest reports for the paged list.
                return 1035;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1036;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<OrdersDetailsRes>> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        // A fresh body on each init, so an id set before it is dropped.
        request = new OrdersDetailsReq();
        setRequest(request);
    }

    public void setId(String id) {
        request.id = id;
    }
}
