/*
 * Requests one page of knowledge items. The service is set once in initRequest, so every send
 * reuses the same page request. execute posts it through KnowApi.listKnow, stores the response's
 * paging info with setPage and returns the item list.
 */
package dranodor.net.knowledge;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.res.know.DocKnowRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:知识库
 */
public class KnowPageTask extends PagedApiTask {

    private MBasePageReq pageReq;

    public KnowPageTask(RequestListener doRequestListener) {
        super(doRequestListener);
    }

    @Override
    protected void initRequest() {
        pageReq = new MBasePageReq();
        // Setting the service here fixes it for the task's lifetime, so no setter is needed before
        // sending.
        pageReq.service = "smarthos.sns.knowledge.page";
        setRequest(pageReq);
    }


    @Override
    protected void execute(Retrofit retrofit, String reqTag) {
        KnowApi mApi= retrofit.create(KnowApi.class);
        mApi.listKnow(buildSignedParams(), pageReq).enqueue(new PlainResultCallback<MBaseResultObject<DocKnowRes>>(this, pageReq) {
            @Override
            public Object parseResult(Response<MBaseResultObject<DocKnowRes>> response) {
                MBaseResultObject resultObject = response.body();
                // The page is stored before the list is returned, so paging state matches the
                // result that is handed on.
                setPage(resultObject.page);
                return resultObject.list;
            }
        });
    }



}
