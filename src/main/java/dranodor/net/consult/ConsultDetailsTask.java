/*
 * Fetches one consultation's details. initRequest creates the ConsultDetailsReq and registers it
 * with setRequest, setConsultId fills in the id, and execute posts it through ConsultApi with
 * signed headers. The callback reports success with code 6090 and failure with 6091, and hands on
 * only the obj payload of the response body.
 */
package dranodor.net.consult;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.consult.ConsultDetailsReq;
import dranodor.net.res.consult1.ConsultsRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 *
 * 问诊详情
 *
 */

public class ConsultDetailsTask extends BaseApiTask {
    private ConsultDetailsReq req;

    public ConsultDetailsTask(RequestListener config) {
        super(config);
    }

    @Override
    protected void initRequest() {
        req = new ConsultDetailsReq();
        setRequest(req);
    }

    /**
     * Writes into the request made by initRequest, so it must run after initRequest; before that,
     * req is still null.
     */
    public void setConsultId(String consultId) {
        req.consultId = consultId;
    }

    @Override
    protected void execute(Retrofit retrofit, String key) {
        retrofit
                .create(ConsultApi.class)
                .fetchDetails(buildSignedParams(), req)
                .enqueue(new PlainResultCallback<MBaseResultObject<ConsultsRes>>(this, req, key) {
                    @Override
                    public int getSuccessCode(int code) {
                        // Ignores the incoming code, so every success of this task is reported as
                        // 6090.
                        return 6090;
                    }

                    @Override
                    public int getFailureCode(int errorCode, String msg) {
                        errorCode = 6091;
                        return super.getFailureCode(errorCode, msg);
                    }

                    @Override
                    public Object parseResult(Response<MBaseResultObject<ConsultsRes>> resultRes) {
                        MBaseResultObject<ConsultsRes> object = resultRes.body();
                        return object.obj;
                    }
                });
    }
}
