/*
 * Cancels one order through OrderApi and passes the Boolean in the reply's obj on through the
 * callback. initRequest creates and registers a new body, and setId writes the order id into it.
 * execute posts that body with signed headers.
 */
package com.dalmevex.net.order.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.OrdersCancelReq;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrdersCancelRequest extends BaseApiTask {
    private OrdersCancelReq request;

    public OrdersCancelRequest(RequestListener httpApi) {
        super(httpApi);
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<Boolean>> call = api.cancelOrder(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<Boolean>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // Fixed 1038 on the result path and 1037 on the error path, the same pair
                // NursingRecordsRequest reports.
                return 1038;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1037;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<Boolean>> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        // Recreated on each init, so setId must be called afterward.
        request = new OrdersCancelReq();
        setRequest(request);
    }

    public void setId(String id) {
        request.id = id;
    }
}
