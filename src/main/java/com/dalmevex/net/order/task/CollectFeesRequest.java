/*
 * Sends a fee-collection request for one order and passes the String in the reply's obj on through
 * the callback. A new body is created and registered in initRequest, and setId then fills the
 * order id. execute posts the body with signed headers through OrderApi.
 */
package com.dalmevex.net.order.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.CollectFeesReq;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CollectFeesRequest extends BaseApiTask {
    private CollectFeesReq request;

    public CollectFeesRequest(RequestListener httpApi) {
        super(httpApi);
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<String>> call = api.collectFees(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<String>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // Fixed codes whatever the server sends: 1050 here and 1051 for errors, the same
                // pair ContactsRequest reports.
                return 1050;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1051;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<String>> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        request = new CollectFeesReq();
        setRequest(request);
    }

    public void setId(String id) {
        request.id = id;
    }
}
