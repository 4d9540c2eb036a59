package com.dalmevex.net.order.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.ReasonRefusalReq;

import java.util.Date;
import java.util.List;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 拒绝申请（选择或填写原因）/ 评估不通过（评估结论、时间、图片）
 */
public class RefuseOrderTask extends BaseApiTask {
    private ReasonRefusalReq request;

    public RefuseOrderTask(RequestListener httpApi) {
        super(httpApi);
    }

    /**
     * 拒绝申请
     */
    public void setRefuseInfo(String id, String reason) {
        // These setters write into request, so they rely on initRequest having run first.
        request.id = id;
        request.refuseReason = reason;
    }

    /**
     * 评估不通过
     */
    public void setAssessInfo(String id, String conclusion, List<String> attaIds) {
        request.id = id;
        request.assessConclusion = conclusion;
        request.attaIdList = attaIds;
    }

    public void setAssessTime(Date start, Date end) {
        request.assessStartTime = start;
        request.assessEndTime = end;
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<Boolean>> call = api.submitRefusalReason(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<Boolean>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // Every success is reported as 1055 whatever the server returned, and every
                // failure as 1054.
                return 1055;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1054;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<Boolean>> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        // The same object is given to setRequest and kept here, so the setters change what is
        // sent.
        request = new ReasonRefusalReq();
        setRequest(request);
    }
}
