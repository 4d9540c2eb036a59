/*
 * Searches consumables by keyword through OrderApi and passes the reply's list, not its obj, on
 * through the callback. initRequest makes and registers a fresh body, setKeywords fills it, and
 * execute posts it with signed headers.
 */
package com.dalmevex.net.order.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.ConsumablesReq;
import com.dalmevex.net.res.order.ConsumableRes;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ConsumablesRequest extends BaseApiTask {
    private ConsumablesReq request;

    public ConsumablesRequest(RequestListener httpApi) {
        super(httpApi);
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<ConsumableRes>> call = api.queryConsumables(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<ConsumableRes>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // Fixed 1046 and 1047, the same pair ConsumableRegisterRequest reports.
                return 1046;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1047;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<ConsumableRes>> response) {
                // The results come from the wrapper's list field; obj is not read.
                return response.body().list;
            }

        });
    }

    @Override
    protected void initRequest() {
        // A new body on each init discards any earlier keywords, so setKeywords must come after
        // it.
        request = new ConsumablesReq();
        setRequest(request);
    }


    public void setKeywords(String keywords) {
        request.keywords = keywords;
    }
}
