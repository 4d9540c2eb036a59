/*
 * Loads a doctor's notice. initRequest builds and registers a DocNoticeReq once, and setDocId
 * fills it in. execute posts it through DocApi.getDocNotice and reports the body's obj, using the
 * fixed codes 709 for success and 708 for failure.
 */
package dranodor.net.notice;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.api.DocApi;
import dranodor.net.req.notice.DocNoticeReq;
import dranodor.net.res.doc.DocNoticeRes;

import retrofit2.Response;
import retrofit2.Retrofit;

//医助-个人中心-朋友圈-公告详情
public class DocNoticeDetailTask extends BaseApiTask {

    private DocNoticeReq request;

    public DocNoticeDetailTask(RequestListener taskManager) {
        super(taskManager);
    }

    @Override
    protected void initRequest() {
        // setRequest is called only when the request is first built; later calls keep the same
        // object along with its docId.
        if(request==null){
            request=new DocNoticeReq();
            setRequest(request);
        }
    }

    public void setDocId(String docId) {
        request.docId = docId;
    }


    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        DocApi apiService = retrofit.create(DocApi.class);
        apiService.getDocNotice(buildSignedParams(), request).enqueue(new PlainResultCallback<MBaseResultObject<DocNoticeRes>>(this,request) {
            @Override
            public int getSuccessCode(int errCode) {
                // The server's code is ignored, and the base handling always receives 709 instead.
                return super.getSuccessCode(709);
            }

            @Override
            public int getFailureCode(int errCode, String errTip) {
                // Likewise, 708 replaces the failure code, while errTip is passed through
                // unchanged.
                return super.getFailureCode(708, errTip);
            }

            @Override
            public Object getResult(Response<MBaseResultObject<DocNoticeRes>> response) {
                return response.body().obj;
            }
        });
    }
}
