package com.dalmevex.net.order.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.RefuseApplyReq;
import com.dalmevex.net.res.order.RefuseApplyRes;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 拒绝申请的理由列表
 */
public class RefuseReasonListTask extends BaseApiTask {
    private RefuseApplyReq request;

    public RefuseReasonListTask(RequestListener httpApi) {
        super(httpApi);
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<RefuseApplyRes>> call = api.applyRefuse(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<RefuseApplyRes>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // The server's own code is dropped: success is always 1052 and failure always
                // 1053.
                return 1052;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1053;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<RefuseApplyRes>> response) {
                // The reasons come from the list field and not from obj.
                return response.body().list;
            }

        });
    }

    @Override
    protected void initRequest() {
        // RefuseApplyReq comes with its dictionary name already set, so no setter is needed.
        request = new RefuseApplyReq();
        setRequest(request);
    }
}
