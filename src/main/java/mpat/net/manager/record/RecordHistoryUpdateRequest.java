/*
 * Updates one section of a patient's medical history text. updateHistory writes the content into
 * the section chosen by type and sets the patient. execute posts the request through
 * RecordApi.updateRecordHistory, returns the body's obj, and leaves the result codes to the base
 * callback.
 */
package mpat.net.manager.record;

import modulebase.net.res.MBaseResultObject;

import mpat.net.req.records.RecordHistoryUpdateReq;
import mpat.net.res.record.RecordHistoryRes;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;

import com.netlib.http.setup.RequestListener;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RecordHistoryUpdateRequest extends PagedApiTask {
    private RecordHistoryUpdateReq req;

    public RecordHistoryUpdateRequest(RequestListener requester) {
        super(requester);
    }

    /**
     * Type 0 sets the presenting complaint, 1 past history, 2 family history and 3 allergy
     * history; any other value changes no section but still sets patId. For example,
     * updateHistory("p1", 2, "none") sets familyHistory to "none". Sections set by earlier calls
     * stay on the reused request.
     */
    public void updateHistory(String patId,int type,String content) {
        switch (type){
            case 0:
                req.presentingComplaint = content;
                break;
            case 1:
                req.pastHistory = content;
                break;
            case 2:
                req.familyHistory = content;
                break;
            case 3:
                req.allergyHistory = content;
                break;
        }

        req.patId = patId;
    }

    @Override
    protected void execute(Retrofit retrofit, String url) {
        retrofit.create(RecordApi.class).updateRecordHistory(buildSignedParams(), req).enqueue(new PlainResultCallback<MBaseResultObject<RecordHistoryRes>>(this, req,url) {
            @Override
            public Object getResult(Response<MBaseResultObject<RecordHistoryRes>> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        req = new RecordHistoryUpdateReq();
        setRequest(req);
    }

}
