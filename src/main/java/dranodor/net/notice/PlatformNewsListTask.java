/*
 * Fetches a list of platform news with the same NoticeService.fetchNotice call used for a single
 * item, but returns the body's list instead of obj. The request is built once and registered again
 * on each initRequest.
 */
package dranodor.net.notice;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.informat.InformationNews;

import dranodor.net.req.notice.PlatformNoticeReq;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PlatformNewsListTask extends BaseApiTask {

    private PlatformNoticeReq request;

    public PlatformNewsListTask(RequestListener taskManager) {
        super(taskManager);
    }

    @Override
    protected void initRequest() {
        if(request==null){
            request=new PlatformNoticeReq();
        }
        // No setter here fills in service or any other field, so the request is sent with whatever
        // a new PlatformNoticeReq holds.
        setRequest(request);
    }


    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        NoticeService apiService = retrofit.create(NoticeService.class);
        apiService.fetchNotice(buildSignedParams(), request).enqueue(new PlainResultCallback<MBaseResultObject<InformationNews>>(this,request) {
            @Override
            public Object getResult(Response<MBaseResultObject<InformationNews>> response) {
                // The list field is the result here, and no page data is recorded from the
                // response.
                return response.body().list;
            }
        });
    }
}
