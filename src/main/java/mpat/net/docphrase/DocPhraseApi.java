/*
 * Declares the Retrofit endpoints for the doctor's saved phrases: add or modify, delete, list and
 * reorder. All four post to the relative path "./", so the base URL decides the host and the
 * request body decides which operation runs. Each call takes a header map that the task classes
 * build with buildSignedParams().
 */
package mpat.net.docphrase;

import java.util.Map;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.language.SysDocPhrases;

import mpat.net.req.language.DocPhrasesAddReq;
import mpat.net.req.language.DocPhrasesDeleteReq;
import mpat.net.req.language.DocPhrasesListReq;
import mpat.net.req.language.DocPhrasesSortReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Add and modify share addPhrase, and only the service string in the body tells them apart. The
 * list call is typed as a single-object result, and callers read its list field.
 */
public interface DocPhraseApi {

    /**
     * 新增或修改常用语
     */
    @POST("./")
    Call<MBaseResultObject<SysDocPhrases>> addPhrase(
          @HeaderMap Map<String, String> headerMap,
          @Body DocPhrasesAddReq request);

    /**
     * 删除常用语
     */
    @POST("./")
    Call<MBaseResult> deletePhrase(
          @HeaderMap Map<String, String> headerMap,
          @Body DocPhrasesDeleteReq request);


    /**
     * 获取常用语列表
     */
    @POST("./")
    Call<MBaseResultObject<SysDocPhrases>> listPhrases(
          @HeaderMap Map<String, String> headerMap,
          @Body DocPhrasesListReq request);

    /**
     * 常用语排序
     */
    @POST("./")
    Call<MBaseResult> sortPhrases(
          @HeaderMap Map<String, String> headerMap,
          @Body DocPhrasesSortReq request);

}
