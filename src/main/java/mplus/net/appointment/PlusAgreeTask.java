/*
 * Sends the accept call for one plus request. initRequest creates a PlusAgreeReq, and
 * fillAgreeFields writes the half-day, time, record id and remark into it. execute then posts it
 * through AppointmentApi.agree. The reply's single obj, an AppointmentOutpatientDTO, goes to
 * PlainResultCallback with the fixed task code 85312.
 */
package mplus.net.appointment;

import com.netlib.http.setup.RequestListener;

import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusAgreeReq;
import mplus.net.res.plus.AppointmentOutpatientDTO;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 加号同意任务
 */
public class PlusAgreeTask extends BaseApiTask {
    public PlusAgreeTask(RequestListener config) {
        super(config);
    }

    @Override
    protected void initRequest() {
        request = new PlusAgreeReq();
    }

    /**
     * 设置同意加号
     */
    public void fillAgreeFields(String ampm, String arrangeTime, String id, String remark) {
        // Casts the shared request, so initRequest must have run first; while request is still
        // null, the first assignment throws a NullPointerException.
        PlusAgreeReq req = (PlusAgreeReq) request;
        req.ampm = ampm;
        req.arrangeTime = arrangeTime;
        req.id = id;
        req.remark = remark;
    }

    @Override
    protected void execute(Retrofit retrofit, String serverUrl) {
        retrofit.create(AppointmentApi.class).agree(buildSignedParams(), (PlusAgreeReq) request)
                .enqueue(new PlainResultCallback<MBaseResultObject<AppointmentOutpatientDTO>>(this, request) {
                    @Override
                    public Object getResult(Response<MBaseResultObject<AppointmentOutpatientDTO>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int getTaskCode(int code) {
                        // Returns 85312 whatever code is passed in, so every outcome of this task
                        // carries the same code.
                        return 85312;
                    }
                });
    }


}
