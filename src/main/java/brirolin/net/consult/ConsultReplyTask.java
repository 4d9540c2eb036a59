package brirolin.net.consult;

import com.netlib.http.setup.RequestListener;

import java.util.ArrayList;

import dranodor.net.req.consult.ConsultReplyHistoryReq;
import dranodor.net.res.consult1.ConsultReplyRes;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 问诊回复记录（分页，新的在前）：1000 成功（List&lt;ConsultReplyRes&gt;），1001 失败
 */
public class ConsultReplyTask extends PagedApiTask {

    private ConsultReplyHistoryReq req;

    public ConsultReplyTask(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new ConsultReplyHistoryReq();
        // The service is set here because ConsultReplyHistoryReq has no fixed service of its own.
        req.service = "smarthos.consult.reply.list";
        setPageRequest(req);
    }

    /**
     * Must be set before each refresh. Paging continues on the same request, so changing the id
     * mid-way mixes consults.
     */
    public void setConsultId(String consultId) {
        req.consultId = consultId;
    }

    @Override
    protected void execute(Retrofit retrofit, String tag) {
        retrofit.create(ConsultApi.class).replies(buildSignedParams(), req)
                .enqueue(new PlainResultCallback<MBaseResultObject<ConsultReplyRes>>(this, req) {
                    @Override
                    public int getSuccessCode(int code) {
                        // These codes are matched as literals in ConsultDetailsBaseActivity.OnBack
                        // and must stay in step with it.
                        return 1000;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 1001;
                    }

                    @Override
                    public Object getResult(Response<MBaseResultObject<ConsultReplyRes>> response) {
                        MBaseResultObject<ConsultReplyRes> body = response.body();
                        setPage(body.page);
                        // The list comes newest first. The details page reverses it before showing
                        // it, and a null list becomes empty.
                        return body.list == null ? new ArrayList<ConsultReplyRes>() : body.list;
                    }
                });
    }
}
