/*
 * Sends the choice of a doctor. The DocCardReq built in initRequest carries service
 * "smarthos.user.doc.choice", setDocId adds the doctor id, and execute posts it through
 * DocCardApi.chooseDoc. The base callback gets code 10 on success and 11 on failure, and the obj
 * payload of the response body is returned as the result.
 */
package dranodor.net.doccard;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.card.DocCardReq;
import dranodor.net.res.card.DocCardRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 *
 * 选择医生名片
 *
 */
public class DocChoiceTask extends BaseApiTask {
    private DocCardReq req;
    public DocChoiceTask(RequestListener paramConfig) {
        super(paramConfig);
    }

    @Override
    protected void initRequest() {
        req = new DocCardReq();
        req.service = "smarthos.user.doc.choice";
        setRequest(req);
    }

    /**
     * Needs initRequest to have run first, because it writes into req.
     */
    public void setDocId(String docId) {
        req.docId = docId;
    }

    @Override
    protected void execute(Retrofit retrofit, String key) {
        retrofit
                .create(DocCardApi.class)
                .chooseDoc(buildSignedParams(), req)
                .enqueue(new PlainResultCallback<MBaseResultObject<DocCardRes>>(this, req) {

                    @Override
                    public int getSuccessCode(int code) {
                        code=10;
                        return super.getSuccessCode(code);
                    }

                    @Override
                    public int getFailureCode(int errorCode, String msg) {
                        // Whatever error code arrives, the base class receives 11, with the
                        // original message kept.
                        errorCode=11;
                        return super.getFailureCode(errorCode, msg);
                    }

                    @Override
                    public Object parseResult(Response<MBaseResultObject<DocCardRes>> resultRes) {
                        MBaseResultObject<DocCardRes> object = resultRes.body();
                        return  object.obj;
                    }
                });
    }
}
