/*
 * Handles three operations on a single document: loading its detail, deleting it and changing its
 * grade. All three use one MDocArtDetailReq and one endpoint. Each public method sets service and
 * id, plus its own flag where it has one. execute then posts the request and picks the success
 * code from the service string that was set last.
 */
package dranodor.net.article;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.article.MDocArtDetailReq;
import dranodor.net.res.article.DocArticleVo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:文档的详情/删除/评分修改
 */
public class ArticleDetailTask extends BaseApiTask {
    /**
     * The three setters share this request, so a flag set by one call stays in place for the next.
     * For example, isRead set by loadArticleDetail is still present when deleteArticle runs.
     */
    MDocArtDetailReq detailReq;
    public ArticleDetailTask(RequestListener doRequestListener) {
        super(doRequestListener);
    }
    @Override
    protected void initRequest() {
        detailReq = new MDocArtDetailReq();
        setRequest(detailReq);
    }

    /**
     * 查询卡片详情
     */
    public void loadArticleDetail(String id,boolean isRead) {
        detailReq.service="smarthos.doc.article.detail";
        detailReq.isRead=isRead;
        detailReq.id=id;
    }

    /**
     * 删除卡片
     */
    public void deleteArticle(String id) {
        detailReq.service="smarthos.article.delete";
        detailReq.id=id;
    }

    /**
     * 修改卡片评分
     */
    public void modifyGrade(String id,boolean isGrade) {
        detailReq.service="smarthos.article.grade.modify";
        detailReq.id=id;
        detailReq.isGrade=isGrade;
    }


    @Override
    protected void execute(Retrofit retrofit, String s) {


        ArticleApi mApi= retrofit.create(ArticleApi.class);
        mApi.getArticleDetail(buildSignedParams(), detailReq).enqueue(new PlainResultCallback<MBaseResultObject<DocArticleVo>>(this, detailReq, s) {

            @Override
            public int getSuccessCode(int resultCode) {


                String s="";
                // If there is no request, or it is of another type, s stays empty and the code
                // falls back to 600.
                if(request!=null && request instanceof MDocArtDetailReq)
                    s=((MDocArtDetailReq)request).service;

                // The checks run in order and a later match overrides an earlier one.
                // "smarthos.doc.article.detail" gives 600, "smarthos.article.delete" gives 601 and
                // "smarthos.article.grade.modify" gives 602. A string containing none of these
                // words keeps 600.
                int r=600;
                if(s.contains("detail"))
                    r=600;
                if(s.contains("delete"))
                    r=601;
                if(s.contains("modify"))
                    r=602;

                return r;
            }

            @Override
            public int getFailureCode(int resultCode, String msg) {
                // Every failure maps to 603, whichever operation was sent.
                return 603;
            }

            @Override
            public Object parseResult(Response<MBaseResultObject<DocArticleVo>> response) {

                return response.body().obj;
            }
        });
    }




}
