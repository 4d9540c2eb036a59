/*
 * Sends an order-finish request through the OrderApi Retrofit interface and reports the outcome to
 * the listener. initRequest creates the OrderFinishReq body and registers it with the base task,
 * setId fills in its id, and execute queues the call asynchronously with signed parameters.
 */
package com.dalmevex.net.order.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.OrderFinishReq;
import com.dalmevex.net.res.index.NurseAppointment;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrderFinishRequest extends BaseApiTask {
    private OrderFinishReq request;

    public OrderFinishRequest(RequestListener httpApi) {
        super(httpApi);
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<NurseAppointment>> call = api.finishOrder(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<NurseAppointment>>(this, request) {

            // Returns the same fixed code whatever result code arrives.
            @Override
            public int mapResultCode(int resultCode) {
                return 1044;
            }

            // Returns the same fixed code for every error, ignoring the code and message.
            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1045;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<NurseAppointment>> response) {
                // Passes on the whole response body, not just its data field.
                return response.body();
            }

        });
    }

    @Override
    protected void initRequest() {
        request = new OrderFinishReq();
        setRequest(request);

    }

    /**
     * Needs initRequest to have run first, since request is null until then.
     */
    public void setId(String orderId) {
        request.id = orderId;
    }
}
