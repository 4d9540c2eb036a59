/*
 * Requests one page of knowledge modules, also called plates. The service is set once in
 * initRequest, and execute posts the shared page request through KnowApi.listKnowPlate. The
 * callback stores the response's paging info with setPage and returns the module list.
 */
package dranodor.net.knowledge;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.res.know.DocKnowPlateRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:知识库
 */
public class KnowPlateTask extends PagedApiTask {

    private MBasePageReq plateReq;

    public KnowPlateTask(RequestListener request) {
        super(request);
    }

    @Override
    protected void initRequest() {
        plateReq = new MBasePageReq();
        // This fixes the module list service for every send made by this task.
        plateReq.service = "smarthos.sns.knowledge.module.list";
        setRequest(plateReq);
    }


    @Override
    protected void execute(Retrofit retrofit, String reqTag) {

        KnowApi mApi= retrofit.create(KnowApi.class);

        mApi.listKnowPlate(buildSignedParams(), plateReq).enqueue(new PlainResultCallback<MBaseResultObject<DocKnowPlateRes>>(this, plateReq) {

            @Override
            public Object parseResult(Response<MBaseResultObject<DocKnowPlateRes>> response) {
                MBaseResultObject resultObject = response.body();
                // The page is stored before the list is returned, so paging state matches the list
                // that is handed on.
                setPage(resultObject.page);
                return resultObject.list;
            }
        });
    }



}
