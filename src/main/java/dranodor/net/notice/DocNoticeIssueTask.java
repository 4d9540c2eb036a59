/*
 * Publishes a doctor notice in one of two forms: setCommNoticeContent fills in a general notice,
 * and setNoticeInfo fills in a rest notice with a date range and a push flag. execute posts the
 * filled DocNoticeIssueReq through DocApi.issueNotice. initRequest builds a fresh request each
 * time, so a setter must be called after it. Success and failure reach the base callback as 609
 * and 608, with the body's obj as the result.
 */
package dranodor.net.notice;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.api.DocApi;
import dranodor.net.req.notice.DocNoticeIssueReq;
import dranodor.net.res.doc.DocNoticeDetails;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:医生发表公告连接
 */
public class DocNoticeIssueTask extends BaseApiTask {

    private DocNoticeIssueReq request;

    public DocNoticeIssueTask(RequestListener taskManager) {
        super(taskManager);
    }

    @Override
    protected void initRequest() {
        request = new DocNoticeIssueReq();
        setRequest(request);
    }

    public void setCommNoticeContent(String content){
        // General notice: only service, content and type are set, so the date and push fields keep
        // the new request's defaults.
        request.service ="smarthos.user.doc.commnotice.insert";
        request.content=content;
        request.noticeType="DOC_NOT";
    }

    public void setNoticeInfo(String content, String startTime, String endTime, boolean isPush) {
        // Rest notice: startTime and endTime are sent exactly as given; no formatting is applied
        // here.
        request.service ="smarthos.user.doc.restnotice.insert";
        request.content=content;
        request.noticeType="REST_NOT";
        request.noticeStartDate=startTime;
        request.noticeEndDate=endTime;
        request.isPush=isPush;
    }


    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        DocApi apiService = retrofit.create(DocApi.class);
        apiService.issueNotice(buildSignedParams(), request).enqueue(new PlainResultCallback<MBaseResultObject<DocNoticeDetails>>(this,request) {
            @Override
            public int getSuccessCode(int errCode) {
                // The fixed code 609 replaces the server's success code, and 608 below does the
                // same for failures.
                return super.getSuccessCode(609);
            }

            @Override
            public int getFailureCode(int errCode, String errTip) {
                return super.getFailureCode(608, errTip);
            }

            @Override
            public Object getResult(Response<MBaseResultObject<DocNoticeDetails>> response) {
                return response.body().obj;
            }
        });
    }
}
