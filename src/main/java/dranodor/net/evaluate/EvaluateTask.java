/*
 * Loads evaluations page by page. initRequest creates the EvaluateReq, setCommenteeId sets
 * commenteeId on it, and execute posts it via EvaluateApi with signed headers. The callback keeps
 * the base class's default codes, stores the returned page with setPage and hands on the whole
 * response object.
 */
package dranodor.net.evaluate;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;

import dranodor.net.req.evaluate.EvaluateReq;
import dranodor.net.res.evaluate.EvaluateRes;
import dranodor.net.res.evaluate.EvaluateResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：医生的评价
 */

public class EvaluateTask extends PagedApiTask {
    private EvaluateReq req;

    public EvaluateTask(RequestListener config) {
        super(config);
    }

    @Override
    protected void initRequest() {
        req = new EvaluateReq();
        setRequest(req);
    }

    public void setCommenteeId(String commenteeId) {
        req.commenteeId = commenteeId;
    }

    @Override
    protected void execute(Retrofit retrofit, String key) {
        retrofit
                .create(EvaluateApi.class)
                .submitEvaluate(buildSignedParams(), req)
                .enqueue(new PlainResultCallback<EvaluateResultObject<EvaluateRes>>(this, req) {

                    @Override
                    public Object parseResult(Response<EvaluateResultObject<EvaluateRes>> resultRes) {
                        EvaluateResultObject<EvaluateRes> object = resultRes.body();
                        // Stores the page from the body on this task before the object is
                        // returned, so the paging state follows each response.
                        EvaluateTask.this.setPage(object.page);
                        return object;
                    }
                });
    }
}
