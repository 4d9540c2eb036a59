package com.dalmevex.net.service.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.api.NurseApi;
import com.dalmevex.net.req.service.ServeDetailsReq;
import com.dalmevex.net.res.index.NurseServe;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 护士服务的详情（服务介绍）
 */
public class ServeDetailsTask extends BaseApiTask {
    private ServeDetailsReq request;

    public ServeDetailsTask(RequestListener httpApi) {
        super(httpApi);
    }

    /**
     * This writes into request, so initRequest must have run before it is called.
     */
    public void setId(String id) {
        request.id = id;
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        NurseApi api = refit.create(NurseApi.class);
        Call<MBaseResultObject<NurseServe>> call = api.queryServeDetails(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<NurseServe>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // Shares 500 and 501 with SendServiceTask, so a listener handling both must tell
                // them apart some other way.
                return 500;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 501;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<NurseServe>> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        request = new ServeDetailsReq();
        setRequest(request);
    }
}
