/*
 * Loads the list of plus requests for a given status. Unlike the sibling tasks, it keeps the
 * PlusListReq in its own listReq field and registers it with setRequest. setNumStatus and execute
 * both use that field without casting. The reply's list goes to PlainResultCallback with task code
 * 45641.
 */
package mplus.net.appointment;

import com.netlib.http.setup.RequestListener;

import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusListReq;
import mplus.net.res.plus.AppointmentOutpatientDTO;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 加号的列表任务
 */
public class PlusListTask extends BaseApiTask {
    /**
     * The same object is passed to setRequest and to the callback; it stays null until initRequest
     * runs.
     */
    PlusListReq listReq;

    public PlusListTask(RequestListener config) {
        super(config);
    }

    @Override
    protected void initRequest() {
        listReq = new PlusListReq();
        setRequest(listReq);
    }

    @Override
    protected void execute(Retrofit retrofit, String serverUrl) {

        retrofit.create(AppointmentApi.class).queryList(buildSignedParams(), listReq)
                .enqueue(new PlainResultCallback<MBaseResultObject<AppointmentOutpatientDTO>>(this, listReq) {
                    @Override
                    public Object getResult(Response<MBaseResultObject<AppointmentOutpatientDTO>> response) {
                        return response.body().list;
                    }

                    @Override
                    public int getTaskCode(int code) {
                        return 45641;
                    }
                });
    }


    /**
     * Must be called after initRequest, or listReq is null and the assignment throws.
     */
    public void setNumStatus(String type) {
        listReq.numStatus = type;
    }
}
