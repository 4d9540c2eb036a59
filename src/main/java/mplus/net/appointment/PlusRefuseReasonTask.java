/*
 * Fetches the preset reasons a plus request can be refused with. PlusRefuseReasonReq fixes both
 * the dictionary service and the dictionary name, so no setter is needed. execute posts it through
 * queryRefuseReasons and passes the reply's list of PlusRefuseReason items on with task code
 * 54543.
 */
package mplus.net.appointment;

import com.netlib.http.setup.RequestListener;

import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusRefuseReasonReq;
import mplus.net.res.plus.PlusRefuseReason;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 拒绝理由任务
 */
public class PlusRefuseReasonTask extends BaseApiTask {
    public PlusRefuseReasonTask(RequestListener config) {
        super(config);
    }

    @Override
    protected void initRequest() {
        request = new PlusRefuseReasonReq();
    }


    @Override
    protected void execute(Retrofit retrofit, String serverUrl) {
        retrofit.create(AppointmentApi.class).queryRefuseReasons(buildSignedParams(), (PlusRefuseReasonReq) request)
                .enqueue(new PlainResultCallback<MBaseResultObject<PlusRefuseReason>>(this, request) {
                    @Override
                    public Object getResult(Response<MBaseResultObject<PlusRefuseReason>> response) {
                        // Returns the list in the order the body holds it; dicSort is not applied
                        // here.
                        return response.body().list;
                    }

                    @Override
                    public int getTaskCode(int code) {
                        return 54543;
                    }
                });
    }

}
