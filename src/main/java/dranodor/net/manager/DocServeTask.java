/*
 * Fetches a doctor's service settings. initRequest creates one DocServeReq on first use and
 * registers it again on each call, and setDocId fills it in. execute posts it through
 * DocApi.getDocServe with the signed parameters and hands the body's obj to the base callback as
 * the result.
 */
package dranodor.net.manager;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.api.DocApi;
import dranodor.net.req.setting.DocServeReq;
import dranodor.net.res.setting.SettingDocServe;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:个人设置-设置-设置状态
 */
public class DocServeTask extends BaseApiTask {

    private DocServeReq request;

    public DocServeTask(RequestListener taskManager) {
        super(taskManager);
    }

    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        DocApi apiService = retrofit.create(DocApi.class);
        apiService.getDocServe(buildSignedParams(), request).enqueue(new PlainResultCallback<MBaseResultObject<SettingDocServe>>(this, request) {
            @Override
            public Object getResult(Response<MBaseResultObject<SettingDocServe>> response) {
                // Only the wrapper's obj is passed on as the result; the other fields of
                // MBaseResultObject are not returned.
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        // Reuses the existing request on later calls, so a docId set earlier is kept. setDocId
        // needs initRequest to have run first, because request starts as null.
        if (request == null) {
            request = new DocServeReq();
        }
        setRequest(request);
    }

    public void setDocId(String docId) {
        request.docId = docId;
    }

}
