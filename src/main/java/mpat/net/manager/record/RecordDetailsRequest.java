/*
 * Prepares and sends add, modify and delete operations on a patient's medical record entries
 * through one reused RecordDetailsReq. initRequest creates that request object and registers it
 * with setRequest. addRecord, modifyRecord or deleteRecord then overwrite its service name and
 * fields. execute posts it through RecordApi.getRecordDetails and hands the body's obj payload to
 * the callback.
 */
package mpat.net.manager.record;

import java.util.List;

import modulebase.net.res.MBaseResultObject;

import mpat.net.req.records.RecordDetailsReq;
import mpat.net.res.record.RecordVoRes;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;

import com.netlib.http.setup.RequestListener;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RecordDetailsRequest extends PagedApiTask {
    /**
     * Created in initRequest and null until then, so addRecord, modifyRecord and deleteRecord must
     * not run before it.
     */
    private RecordDetailsReq req;

    public RecordDetailsRequest(RequestListener requester) {
        super(requester);
    }

    /**
     * 添加病例
     */
    public void addRecord(String patId, String medicalTime, String medContent, List<String> attaList) {
        req.service = "smarthos.medical.history.add";
        req.medicalTime = medicalTime;
        req.medContent = medContent;
        req.patId = patId;
        req.attaList = attaList;
        // Cleared because the same request object may still hold the id left by an earlier modify
        // or delete.
        req.id = null;
    }

    @Override
    protected void execute(Retrofit retrofit, String url) {
        retrofit.create(RecordApi.class).getRecordDetails(buildSignedParams(), req).enqueue(new PlainResultCallback<MBaseResultObject<RecordVoRes>>(this, req,url) {
            @Override
            public Object getResult(Response<MBaseResultObject<RecordVoRes>> response) {
                return response.body().obj;
            }

            @Override
            public int onSucceed(int code) {
                // Any incoming code is replaced: success is reported as 700 and failure as 701,
                // and the failure description is passed through unchanged.
                return super.onSucceed( 700);
            }

            @Override
            public int onFailed(int code, String desc) {
                return super.onFailed( 701, desc);
            }
        });
    }

    @Override
    protected void initRequest() {
        req = new RecordDetailsReq();
        setRequest(req);
    }

    /**
     * 删除病例
     */
    public void deleteRecord(String id) {
        req.service = "smarthos.medical.history.delete";
        req.id = id;
        req.medContent = null;
        req.patId = null;
        req.attaList = null;
    }

    /**
     * 修改病例
     */
    public void modifyRecord(String id, String medicalTime, String medContent, List<String> attaList) {
        req.service = "smarthos.medical.history.modify";
        req.medicalTime = medicalTime;
        req.medContent = medContent;
        req.id = id;
        req.attaList = attaList;
        req.patId = null;
    }
}
