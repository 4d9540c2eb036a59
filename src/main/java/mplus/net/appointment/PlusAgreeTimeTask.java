/*
 * Fetches the times at which a plus request can be accepted. PlusAgreeTimeReq holds only its
 * service name, so no setter is needed before execute posts it through queryAgreeTime. The reply's
 * list of AgreeTime entries is passed on under task code 48742.
 */
package mplus.net.appointment;

import com.netlib.http.setup.RequestListener;

import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusAgreeTimeReq;
import mplus.net.res.plus.AgreeTime;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 加号同意时间的任务
 */

public class PlusAgreeTimeTask extends BaseApiTask {
    public PlusAgreeTimeTask(RequestListener config) {
        super(config);
    }

    @Override
    protected void initRequest() {
        request = new PlusAgreeTimeReq();
    }


    @Override
    protected void execute(Retrofit retrofit, String serverUrl) {
        retrofit.create(AppointmentApi.class).queryAgreeTime(buildSignedParams(), (PlusAgreeTimeReq) request).
                enqueue(new PlainResultCallback<MBaseResultObject<AgreeTime>>(this, request) {
                    @Override
                    public Object getResult(Response<MBaseResultObject<AgreeTime>> response) {
                        // Takes the list field of the body; obj is not read for this service.
                        return response.body().list;
                    }

                    @Override
                    public int getTaskCode(int code) {
                        // Constant regardless of the code argument, like the sibling tasks.
                        return 48742;
                    }
                });

    }

}
