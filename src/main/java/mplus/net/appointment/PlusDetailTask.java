/*
 * Loads one plus request in full. Callers set the record id with setId, then execute posts the
 * PlusDetailReq through queryDetail. The reply's single AppointmentOutpatientDTO is returned under
 * task code 57441.
 */
package mplus.net.appointment;

import com.netlib.http.setup.RequestListener;

import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusDetailReq;
import mplus.net.res.plus.AppointmentOutpatientDTO;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 加号详情
 */
public class PlusDetailTask extends BaseApiTask {

    public PlusDetailTask(RequestListener config) {
        super(config);
    }

    @Override
    protected void initRequest() {
        request = new PlusDetailReq();
    }

    @Override
    protected void execute(Retrofit retrofit, String serverUrl) {
        retrofit.create(AppointmentApi.class).queryDetail(buildSignedParams(), (PlusDetailReq) request)
                .enqueue(new PlainResultCallback<MBaseResultObject<AppointmentOutpatientDTO>>(this, request) {
                    @Override
                    public Object getResult(Response<MBaseResultObject<AppointmentOutpatientDTO>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int getTaskCode(int code) {
                        return 57441;
                    }
                });
    }


    /**
     * Relies on request already being the PlusDetailReq made by initRequest. The id goes into the
     * body without checks, so null or empty values are passed on as given.
     */
    public void setId(String id) {
        ((PlusDetailReq) request).id = id;
    }


}
