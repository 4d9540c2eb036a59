/*
 * Sends a depart request for one order and passes the whole reply on through the callback.
 * initRequest builds and registers a new body, and setId fills the order id. execute posts the
 * body through OrderApi with signed headers.
 */
package com.dalmevex.net.order.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.DepartReq;
import com.dalmevex.net.res.index.NurseAppointment;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DepartRequest extends BaseApiTask {
    private DepartReq request;

    public DepartRequest(RequestListener httpApi) {
        super(httpApi);
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<NurseAppointment>> call = api.depart(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<NurseAppointment>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // Fixed 1039 on the result path and 1040 on the error path; the incoming codes are
                // ignored.
                return 1039;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1040;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<NurseAppointment>> response) {
                // Passes the entire MBaseResultObject rather than its obj, so the NurseAppointment
                // still has to be unwrapped downstream.
                return response.body();
            }

        });
    }

    @Override
    protected void initRequest() {
        request = new DepartReq();
        setRequest(request);

    }

    public void setId(String id) {
        request.id = id;
    }
}
