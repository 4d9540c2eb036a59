/*
 * Sends the refusal of one plus request. After initRequest creates a PlusRefuseReq,
 * fillRefuseFields writes the record id and the reason text into it. execute then posts it through
 * refuse and returns the AppointmentOutpatientDTO from obj under code 47871.
 */
package mplus.net.appointment;

import com.netlib.http.setup.RequestListener;

import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusRefuseReq;
import mplus.net.res.plus.AppointmentOutpatientDTO;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 拒绝加号请求
 */
public class PlusRefuseTask extends BaseApiTask {
    public PlusRefuseTask(RequestListener config) {
        super(config);
    }

    @Override
    protected void initRequest() {
        request = new PlusRefuseReq();
    }


    public void fillRefuseFields(String id, String refuseReason) {
        // The cast needs initRequest to have created the request; if request is still null,
        // writing id throws.
        PlusRefuseReq req = ((PlusRefuseReq) request);
        req.id = id;
        req.refuseReason = refuseReason;
    }

    @Override
    protected void execute(Retrofit retrofit, String serverUrl) {
        retrofit.create(AppointmentApi.class).refuse(buildSignedParams(), (PlusRefuseReq) request)
                .enqueue(new PlainResultCallback<MBaseResultObject<AppointmentOutpatientDTO>>(this, request) {
                    @Override
                    public Object getResult(Response<MBaseResultObject<AppointmentOutpatientDTO>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int getTaskCode(int code) {
                        return 47871;
                    }
                });
    }

}
