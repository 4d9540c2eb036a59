package com.dalmevex.net.service.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.api.NurseApi;
import com.dalmevex.net.req.service.NurseSendServiceReq;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import mpat.net.res.record.ConsultInfo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 把护士的服务发送给问诊中的患者
 */
public class SendServiceTask extends BaseApiTask {
    private NurseSendServiceReq request;

    public SendServiceTask(RequestListener httpApi) {
        super(httpApi);
    }

    public void setConsultInfo(String consultId, String serveId) {
        // The serve id goes into request.id, not into a field named after the service.
        request.consultId = consultId;
        request.id = serveId;
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        NurseApi api = refit.create(NurseApi.class);
        Call<MBaseResultObject<ConsultInfo>> call = api.sendNurseService(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<ConsultInfo>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // Uses the same 500 and 501 as ServeDetailsTask, so a listener driving both cannot
                // tell them apart by code alone.
                return 500;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 501;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<ConsultInfo>> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        // request is null until this runs, so setConsultInfo depends on it having run first.
        request = new NurseSendServiceReq();
        setRequest(request);
    }
}
