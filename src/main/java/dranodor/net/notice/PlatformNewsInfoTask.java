/*
 * Fetches one platform news item. initRequest keeps a single PlatformNoticeReq across calls and
 * registers it again each time, and requestInfo sets the news service name and id. execute posts
 * the request through NoticeService.fetchNotice and passes the body's obj on as the result.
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

public class PlatformNewsInfoTask extends BaseApiTask {

    private PlatformNoticeReq request;

    public PlatformNewsInfoTask(RequestListener taskManager) {
        super(taskManager);
    }

    @Override
    protected void initRequest() {
        if(request==null){
            request=new PlatformNoticeReq();
        }
        setRequest(request);
    }

    public void requestInfo(String id) {
        // Must run after initRequest, because request starts as null. Calling it again just
        // replaces the id on the kept request.
        request.service="smarthos.information.news.info";
        request.id=id;
    }

    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        NoticeService apiService = retrofit.create(NoticeService.class);
        apiService.fetchNotice(buildSignedParams(), request).enqueue(new PlainResultCallback<MBaseResultObject<InformationNews>>(this,request) {
            @Override
            public Object getResult(Response<MBaseResultObject<InformationNews>> response) {
                return response.body().obj;
            }
        });
    }
}
