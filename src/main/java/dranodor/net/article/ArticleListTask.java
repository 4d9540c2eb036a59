/*
 * Fetches one page of documents, optionally filtered by publish state. Each response stores its
 * paging info with setPage, so getTotal can report the total count from the most recent result.
 * Other filter fields can be set directly on the public listReq before sending.
 */
package dranodor.net.article;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.article.MDocArtsReq;
import dranodor.net.res.article.DocArticleVo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:文档列表
 */
public class ArticleListTask extends PagedApiTask {

    public MDocArtsReq listReq;
    public ArticleListTask(RequestListener doRequestListener) {
        super(doRequestListener);
    }
    @Override
    protected void initRequest() {
        listReq = new MDocArtsReq();
        setRequest(listReq);
    }

    public void setPublish(boolean b) {
        // This needs listReq, so initRequest must have run first.
        listReq.isPublish=b;
    }

    /** 文章总数(最近一次结果) */
    public int getTotal() {
        // Returns 0 until a response has stored a page.
        return page == null ? 0 : page.total;
    }


    @Override
    protected void execute(Retrofit retrofit, String reqTag) {
        ArticleApi mApi= retrofit.create(ArticleApi.class);
        mApi.listArticles(buildSignedParams(), listReq).enqueue(new PlainResultCallback<MBaseResultObject<DocArticleVo>>(this, listReq) {

            @Override
            public int getSuccessCode(int resultCode) {
                return 2010;
            }

            @Override
            public int getFailureCode(int resultCode, String msg) {
                return 2011;
            }

            @Override
            public Object parseResult(Response<MBaseResultObject<DocArticleVo>> response) {
                MBaseResultObject resultObject = response.body();
                // The page is stored before the list is returned, so getTotal already reflects
                // this response when the result is passed on.
                setPage(resultObject.page);
                return resultObject.list;
            }
        });
    }

}
