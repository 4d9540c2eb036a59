/*
 * Fetches one patient's medical history details. initRequest creates the RecordHistoryReq and
 * registers it with setRequest, and setPatId fills in the patient. execute posts it through
 * RecordApi.getRecordHistory and hands the body's obj payload to the callback.
 */
package mpat.net.manager.record;

import modulebase.net.res.MBaseResultObject;

import mpat.net.req.records.RecordHistoryReq;
import mpat.net.res.record.RecordHistoryRes;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;

import com.netlib.http.setup.RequestListener;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RecordHistoryRequest extends PagedApiTask {
    private RecordHistoryReq req;

    public RecordHistoryRequest(RequestListener requester) {
        super(requester);
    }

    @Override
    protected void execute(Retrofit retrofit, String url) {
        retrofit.create(RecordApi.class).getRecordHistory(buildSignedParams(), req).enqueue(new PlainResultCallback<MBaseResultObject<RecordHistoryRes>>(this, req,url) {
            @Override
            public Object getResult(Response<MBaseResultObject<RecordHistoryRes>> response) {
                return response.body().obj;
            }

            @Override
            public int onSucceed(int code) {
                // Success is reported as 702 and failure as 703, whatever code was received.
                return super.onSucceed( 702);
            }

            @Override
            public int onFailed(int code, String desc) {
                return super.onFailed( 703, desc);
            }
        });
    }

    @Override
    protected void initRequest() {
        req = new RecordHistoryReq();
        setRequest(req);
    }

    /**
     * Writes straight into the request built by initRequest, so that call must come first.
     */
    public void setPatId(String patId) {
        req.patId = patId;
    }
}
