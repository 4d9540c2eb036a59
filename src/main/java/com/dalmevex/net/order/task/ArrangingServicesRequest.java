/*
 * Posts a service-arrangement update for an order through OrderApi and passes the NurseAppointment
 * from the reply's obj on through the callback. initRequest replaces the body each time, so the
 * setters are called after it. Each setter writes a subset of the same body's fields, so a caller
 * can combine, say, submitAssessment with setAssessTimeRange before execute sends everything that
 * was set.
 */
package com.dalmevex.net.order.task;

import com.library.baseui.util.date.DateFormatUtil;
import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.ArrangingServicesReq;
import com.dalmevex.net.res.index.NurseAppointment;

import java.util.Date;
import java.util.List;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ArrangingServicesRequest extends BaseApiTask {
    private ArrangingServicesReq request;

    public ArrangingServicesRequest(RequestListener httpApi) {
        super(httpApi);
    }

    public void initAssessment(String orderId, String acceptTime){
        request.id = orderId;
        // Sets serverTime and clears assessFlag, overwriting what setServerTimeAndFlag stored if
        // it ran earlier; whichever setter runs last wins.
        request.serverTime = DateFormatUtil.parseDate(acceptTime, null);
        request.assessFlag = false;
    }

    public void submitAssessment(String orderId, String conclusion, List<String> attaIdList){
        request.id = orderId;
        request.assessConclusion = conclusion;
        // The list reference itself is stored, so changes the caller makes to it before execute
        // are sent too.
        request.attaIdList = attaIdList;
    }

    public void setAssessTimeRange(Date start, Date end){
        request.assessStartTime = start;
        request.assessEndTime = end;
    }

    public void setServerTimeAndFlag(Date serverTime, boolean isAssessment){
        request.serverTime = serverTime;
        request.assessFlag = isAssessment;
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<NurseAppointment>> call = api.arrangeServices(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<NurseAppointment>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                return 1048;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1047;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<NurseAppointment>> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        // Always a fresh body, so fields set before a repeat initRequest are dropped.
        request = new ArrangingServicesReq();
        setRequest(request);
    }
}
