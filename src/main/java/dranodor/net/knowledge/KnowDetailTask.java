/*
 * Loads one knowledge item by id. setKnowId fills the request created in initRequest, and execute
 * posts it through KnowApi.getKnowDetail. The callback returns the item object from the response
 * body.
 */
package dranodor.net.knowledge;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.knowledge.KnowDetailsReq;
import dranodor.net.res.know.DocKnowRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:知识库详情模块
 */
public class KnowDetailTask extends BaseApiTask {

    private KnowDetailsReq detailReq;
    public KnowDetailTask(RequestListener doRequestListener) {
        super(doRequestListener);
    }

    @Override
    protected void initRequest() {
        detailReq = new KnowDetailsReq();
        setRequest(detailReq);
    }

    /** 设置要加载的知识详情id **/
    public void setKnowId(String id) {
        // This needs detailReq, so it must be called after initRequest and before sending.
        detailReq.id = id;
    }

    @Override
    protected void execute(Retrofit retrofit, String reqTag) {


        KnowApi mApi= retrofit.create(KnowApi.class);

        mApi.getKnowDetail(buildSignedParams(), detailReq).enqueue(new PlainResultCallback<MBaseResultObject<DocKnowRes>>(this, detailReq) {

            @Override
            public int getSuccessCode(int resultCode) {
                // Every success reports the fixed code 908.
                return 908;
            }

            @Override
            public int getFailureCode(int resultCode, String msg) {
                // Passes 909 in place of the received result code, together with the server
                // message, to the inherited failure handling, so that handling still runs.
                return super.getFailureCode(909, msg);
            }

            @Override
            public Object parseResult(Response<MBaseResultObject<DocKnowRes>> response) {
                return response.body().obj;
            }
        });
    }
}
