/*
 * Loads one page of a patient's medical record list. setPatId fills the RecordReq created in
 * initRequest, and execute posts it through RecordApi.getRecordList. Unlike the other record
 * tasks, it hands back the body's list rather than obj and builds its callback without the url.
 */
package mpat.net.manager.record;

import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.records.RecordReq;
import mpat.net.res.record.RecordVoRes;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;

import com.netlib.http.setup.RequestListener;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RecordListRequest extends PagedApiTask {
    private RecordReq req;

    public RecordListRequest(RequestListener requester) {
        super(requester);
    }

    @Override
    protected void execute(Retrofit retrofit, String url) {
        retrofit.create(RecordApi.class).getRecordList(buildSignedParams(), req).enqueue(new PlainResultCallback<MBaseResultObject<RecordVoRes>>(this, req) {
            @Override
            public Object getResult(Response<MBaseResultObject<RecordVoRes>> response) {
                MBaseResultObject<RecordVoRes> body = response.body();
                MBasePage page = body.page;
                // The server's page data is stored on this task before the list is returned, so
                // the paging state changes together with each result.
                RecordListRequest.this.setPage(page);
                return body.list;
            }
        });
    }

    @Override
    protected void initRequest() {
        req = new RecordReq();
        setRequest(req);
    }

    public void setPatId(String patId) {
        req.patId = patId;
    }
}
