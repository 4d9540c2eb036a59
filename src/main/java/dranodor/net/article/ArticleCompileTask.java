/*
 * Builds and sends the request that adds or edits a document, either as an external URL card or as
 * an in-app note. initRequest creates one MDocArtCompileReq, a save method fills it in, and
 * execute posts it through ArticleApi.compileArticle and returns the response's obj to the
 * callback. A save method must therefore run after initRequest and before execute.
 */
package dranodor.net.article;

import android.text.TextUtils;

import com.netlib.http.setup.RequestListener;

import java.util.List;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.article.MDocArtCompileReq;
import dranodor.net.res.article.DocArticleContentApp;
import dranodor.net.res.article.DocArticleVo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:文档的编辑/新增(URL/APP)
 */
public class ArticleCompileTask extends BaseApiTask {
    /**
     * This request is shared by initRequest, both save methods and execute. Any field a save call
     * does not set keeps its value from an earlier call.
     */
    MDocArtCompileReq compileReq;
    public ArticleCompileTask(RequestListener doRequestListener) {
        super(doRequestListener);
    }
    @Override
    protected void initRequest() {
        compileReq = new MDocArtCompileReq();
        setRequest(compileReq);
    }

    /**
     * 保存外部卡片
     */
    public void saveUrlArticle(String title,String content) {
        // compileReq is used here without a null check, so initRequest must have run first. URL
        // cards are always published and always use the add service.
        compileReq.articleType="URL";
        compileReq.title=title;
        compileReq.content =content;
        compileReq.isPublish=true;
        compileReq.service="smarthos.article.add";
    }

    /**
     * 保存笔记
     */
    public void saveAppArticle(String aId, String content,List<DocArticleContentApp> apps,boolean isPublish) {

        if(compileReq==null)
            compileReq = new MDocArtCompileReq();
        // An empty or null aId selects the add service, and any other aId selects modify.v2. The
        // same aId is also sent as id, so an add with "" sends id "".
        if(TextUtils.isEmpty(aId))
            compileReq.service="smarthos.article.add";
        if(!TextUtils.isEmpty(aId))
            compileReq.service="smarthos.article.modify.v2";
        compileReq.articleType="APP";
        // The note's text is stored as title, and contentApps carries the attached content items.
        compileReq.title=content;
        compileReq.contentApps=apps;
        compileReq.isPublish=isPublish;
        compileReq.id=aId;
    }


    @Override
    protected void execute(Retrofit retrofit, String reqTag) {

        ArticleApi mApi= retrofit.create(ArticleApi.class);

        // Signed headers are built again for every execute call.
        mApi.compileArticle(buildSignedParams(), compileReq).enqueue(new PlainResultCallback<MBaseResultObject<DocArticleVo>>(this, compileReq) {

            @Override
            public int getSuccessCode(int resultCode) {
                // Add and edit report the same fixed code, whatever code the server returned.
                return 77810;
            }

            @Override
            public int getFailureCode(int resultCode, String msg) {
                return 74574;
            }

            @Override
            public Object parseResult(Response<MBaseResultObject<DocArticleVo>> response) {
                return response.body().obj;
            }
        });
    }


}
