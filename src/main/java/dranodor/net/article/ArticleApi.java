package dranodor.net.article;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.article.MDocArtCompileReq;
import dranodor.net.req.article.MDocArtDetailReq;
import dranodor.net.req.article.MDocArtsReq;
import dranodor.net.res.article.DocArticleVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * desc   :文档操作接口
 */
public interface ArticleApi {


    /**
     * 新增编辑文档
     */
    @POST("./")
    Call<MBaseResultObject<DocArticleVo>> compileArticle(@HeaderMap Map<String,String> headerMap, @Body MDocArtCompileReq compileReq);

    /**
     *  获取文档详情
     * @return call
     */
    @POST("./")
    Call<MBaseResultObject<DocArticleVo>> getArticleDetail(@HeaderMap Map<String,String>headerMap,@Body MDocArtDetailReq mDetailReq);


    /**
     *  获取文档列表
     * @param artsReq 参数
     * @return call
     */
    @POST("./")
    Call<MBaseResultObject<DocArticleVo>> listArticles(@HeaderMap Map<String,String> headerMap,@Body MDocArtsReq artsReq);
}
