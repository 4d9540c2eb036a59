package com.dalmevex.net.service.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.api.NurseApi;
import com.dalmevex.net.req.service.ServiceReq;
import com.dalmevex.net.res.index.ServiceRes;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 护士的服务列表（含护士的小时费用）
 */
public class ServiceTask extends PagedApiTask {
    /**
     * Created in initRequest, so setDocId only works after initRequest has run.
     */
    private ServiceReq request;

    public ServiceTask(RequestListener httpApi) {
        super(httpApi);
    }

    public void setDocId(String docId) {
        request.docId = docId;
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        NurseApi api = refit.create(NurseApi.class);
        Call<ServiceRes> call = api.queryService(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<ServiceRes>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // Every server result maps to 1035 and every error to 1036, whatever code or
                // message came back.
                return 1035;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1036;
            }

            @Override
            public Object extractData(Response<ServiceRes> response) {
                // Page info from the body is stored on the task before the body itself is returned
                // as the result data.
                ServiceTask.this.setPage(response.body().page);
                return response.body();
            }

        });
    }

    @Override
    protected void initRequest() {
        request = new ServiceReq();
        setPageRequest(request);
    }
}
