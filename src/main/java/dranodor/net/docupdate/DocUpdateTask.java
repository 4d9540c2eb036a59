/*
 * Sends a doctor profile update through Retrofit and hands the result to the shared plain-result
 * callback. initRequest creates the request object and registers it with the base task. setParams
 * writes into that object, so it needs initRequest to have run first. execute then posts the
 * request with signed headers.
 */
package dranodor.net.docupdate;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResult;

import dranodor.net.req.user.DocUpdateReq;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocUpdateTask  extends BaseApiTask {
    private DocUpdateReq docUpdateReq;

    public DocUpdateTask(RequestListener progressDialog) {
        super(progressDialog);
    }

    /**
     * Sets only avatar, skill, resume and outpatient time; the request's other fields keep
     * whatever they already hold.
     */
    public void setParams(String docAvatar, String docSkill, String docResume, String outpatientTime){
        docUpdateReq.docAvatar=docAvatar;
        docUpdateReq.docSkill=docSkill;
        docUpdateReq.docResume=docResume;
        docUpdateReq.outpatientTime=outpatientTime;
    }

    @Override
    protected void execute(Retrofit retrofit, String token) {
        // The callback gets the task, the request and the avatar value. parseResult returns the
        // response body unchanged, which Retrofit leaves null for unsuccessful responses.
        retrofit.create(DocUpdateApi.class).updateDocInfo(buildSignedParams(),docUpdateReq).enqueue(new PlainResultCallback<MBaseResult>(this,docUpdateReq,docUpdateReq.docAvatar) {
            @Override
            public Object parseResult(Response<MBaseResult> response) {
                return response.body();
            }
        });
    }

    @Override
    protected void initRequest() {
        // A fresh request per call, so fields set by earlier setParams calls are dropped.
        docUpdateReq=new DocUpdateReq();
        setRequest(docUpdateReq);
    }
}
