package com.dalmevex.net.order.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.StopLocationReq;
import com.dalmevex.net.res.order.OrdersDetailsRes;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 停止定位
 */
public class StopLocationTask extends BaseApiTask {
    private StopLocationReq request;

    public StopLocationTask(RequestListener httpApi) {
        super(httpApi);
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<OrdersDetailsRes>> call = api.stopLocation(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<OrdersDetailsRes>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // Success is always reported as 1057 and failure as 1058, whatever the server
                // code.
                return 1057;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1058;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<OrdersDetailsRes>> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        // request is null until this runs, so setId must not be called earlier.
        request = new StopLocationReq();
        setRequest(request);
    }

    public void setId(String id) {
        request.id = id;
    }
}
