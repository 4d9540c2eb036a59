package dranodor.net.knowledge;

import java.util.Map;

import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.knowledge.KnowDetailsReq;
import dranodor.net.req.knowledge.KnowEditReq;
import dranodor.net.req.knowledge.KnowledgeMarkReq;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.net.res.know.DocKnowPlateRes;
import dranodor.net.res.know.DocKnowRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * desc   :知识库操作接口
 */
public interface KnowApi {

    /**
     *  获取知识列表信息
     * @param mBasePageReq 参数
     * @return call
     */
    @POST("./")
    Call<MBaseResultObject<DocKnowRes>> listKnow(@HeaderMap Map<String, String> headerMap, @Body MBasePageReq mBasePageReq);

    /**
     *  获取知识详情信息
     * @param detailsReq 参数
     * @return call
     */
    @POST("./")
    Call<MBaseResultObject<DocKnowRes>> getKnowDetail(@HeaderMap Map<String,String>headerMap, @Body KnowDetailsReq detailsReq);

    /**
     *保存知识库
     */
    @POST("./")
    Call<MBaseResultObject<DocKnowDateRes>> editKnow(@HeaderMap Map<String,String> headerMap, @Body KnowEditReq editReq);

    /**
     *知识库标记 点赞 ReadNum
     */
    @POST("./")
    Call<MBaseResult> markKnow(@HeaderMap Map<String,String> headerMap, @Body KnowledgeMarkReq mBasePageReq);

    /**
     *  获取知识主题列表信息
     * @param mBasePageReq 参数
     * @return call
     */
    @POST("./")
    Call<MBaseResultObject<DocKnowPlateRes>> listKnowPlate(@HeaderMap Map<String, String> headerMap, @Body MBasePageReq mBasePageReq);

}
