/*
 * Adds, modifies or deletes a knowledge item. Each public method fills the shared KnowEditReq,
 * sets the matching service and then calls send with its own tag: "1" for insert, "2" for modify
 * and "3" for delete. execute posts the request through KnowApi.editKnow and hands the tag to the
 * callback along with the request.
 */
package dranodor.net.knowledge;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.knowledge.KnowEditReq;
import dranodor.net.res.know.DocKnowDateRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:知识库保存
 */
public class KnowEditTask extends BaseApiTask {

    /**
     * All three operations share this request and each sets only some of its fields. For example,
     * an id left by modifyKnow is still present when insertKnow runs, because insert does not set
     * id.
     */
    KnowEditReq editReq;

    public KnowEditTask(RequestListener doRequestListener) {
        super(doRequestListener);
    }

    @Override
    protected void initRequest() {
        editReq = new KnowEditReq();
        setRequest(editReq);
    }

    /**
     * 添加知识库
     */
    public void insertKnow(String obj,String moduleId,String knowTitle,String description) {
        // On insert, obj is stored as knowUrl, whereas modifyKnow stores obj as the item id.
        editReq.knowUrl=obj;
        editReq.moduleId=moduleId;
        editReq.knowTitle=knowTitle;
        editReq.description=description;
        editReq.description=description;
        editReq.service="smarthos.sns.knowledge.insert";
        send("1");
    }

    /**
     * 修改知识库
     */
    public void modifyKnow(String obj,String moduleId,String knowTitle,String description) {
        editReq.id=obj;
        editReq.moduleId=moduleId;
        editReq.knowTitle=knowTitle;
        editReq.description=description;
        editReq.service="smarthos.sns.knowledge.modify";
        send("2");
    }

    /**
     * 删除知识库
     */
    public void deleteKnow(String myCart) {
        // Only service and id are changed here, and every other field keeps its earlier value.
        editReq.service="smarthos.sns.knowledge.delete";
        editReq.id = myCart;
        send("3");
    }


    @Override
    protected void execute(Retrofit retrofit, String reqTag) {

        KnowApi mApi= retrofit.create(KnowApi.class);

        mApi.editKnow(buildSignedParams(), editReq).enqueue(new PlainResultCallback<MBaseResultObject<DocKnowDateRes>>(this, editReq, reqTag) {

            @Override
            public int getSuccessCode(int resultCode) {
                // Insert, modify and delete all report the same fixed success and failure codes.
                return 9028;
            }

            @Override
            public int getFailureCode(int resultCode, String msg) {
                return 9039;
            }

            @Override
            public Object parseResult(Response<MBaseResultObject<DocKnowDateRes>> response) {
                return response.body().obj;
            }
        });
    }




}
