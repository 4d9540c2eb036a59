package com.dalmevex.net.order.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.StartServiceReq;
import com.dalmevex.net.res.index.NurseAppointment;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 开始服务
 */
public class StartServiceTask extends BaseApiTask {
    private StartServiceReq request;

    public StartServiceTask(RequestListener httpApi) {
        super(httpApi);
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<NurseAppointment>> call = api.startService(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<NurseAppointment>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // Success is always reported as 1041 and failure as 1042, so a listener can pick
                // out this task by code.
                return 1041;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1042;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<NurseAppointment>> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        // request is null until this runs, so setId must not be called earlier.
        request = new StartServiceReq();
        setRequest(request);
    }

    public void setId(String id) {
        request.id = id;
    }
}
