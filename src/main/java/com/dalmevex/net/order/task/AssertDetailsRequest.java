/*
 * Fetches assessment details for one order through OrderApi and passes the reply's obj, an
 * AssertDetailsRes, on through the callback. initRequest creates and registers a new body, and
 * setId must follow it because it writes into that body. execute then posts the body with signed
 * headers.
 */
package com.dalmevex.net.order.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.AsserDetailsReq;
import com.dalmevex.net.res.order.AssertDetailsRes;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AssertDetailsRequest extends BaseApiTask {
    private AsserDetailsReq request;

    public AssertDetailsRequest(RequestListener httpApi) {
        super(httpApi);
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<AssertDetailsRes>> call = api.assertDetails(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<AssertDetailsRes>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // The incoming code is ignored; this task always reports 1 here, and 2 from
                // mapErrorCode.
                return 1;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 2;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<AssertDetailsRes>> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {

        // Replaced on every call, so an id set before a repeat initRequest is lost.
        request = new AsserDetailsReq();
        setRequest(request);
    }

    public void setId(String id) {
        request.id = id;
    }
}
