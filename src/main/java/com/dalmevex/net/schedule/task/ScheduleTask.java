package com.dalmevex.net.schedule.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.api.NurseApi;
import com.dalmevex.net.req.schedule.ScheduleReq;
import com.dalmevex.net.res.schedule.ScheduleRes;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 护士排班：日期范围内每天的订单
 */
public class ScheduleTask extends BaseApiTask {
    private ScheduleReq request;

    public ScheduleTask(RequestListener httpApi) {
        super(httpApi);
    }

    /**
     * The dates are passed on as strings with no format check here, so the caller must match the
     * server format.
     */
    public void setDateRange(String startDate, String endDate) {
        request.startDate = startDate;
        request.endDate = endDate;
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        NurseApi api = refit.create(NurseApi.class);
        Call<MBaseResultObject<ScheduleRes>> call = api.querySchedule(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<ScheduleRes>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // Success is always reported as 1020 and failure as 1019; the result is the list
                // field.
                return 1020;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1019;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<ScheduleRes>> response) {
                return response.body().list;
            }

        });
    }

    @Override
    protected void initRequest() {
        // request is null until this runs, so setDateRange depends on it having run first.
        request = new ScheduleReq();
        setRequest(request);
    }
}
