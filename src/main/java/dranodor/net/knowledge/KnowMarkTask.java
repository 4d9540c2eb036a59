/*
 * Records a like or a read of a knowledge item. On success it broadcasts a KnowCardEvent over
 * EventBus to the card, list and detail screens. Each mark method sets the service and the id
 * field that service uses, then sends with a tag of the form id-1 or id-2. The success callback
 * splits that tag to decide which event to post.
 */
package dranodor.net.knowledge;

import com.netlib.http.setup.RequestListener;

import org.greenrobot.eventbus.EventBus;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResult;

import dranodor.net.req.knowledge.KnowledgeMarkReq;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.know.KnowDetailActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.event.KnowCardEvent;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 *功能:知识库标记(点赞/阅读数)
 */
public class KnowMarkTask extends PagedApiTask {

    private KnowledgeMarkReq markReq;

    public KnowMarkTask(RequestListener doRequestListener) {
        super(doRequestListener);
    }

    /**
     * Created with a null listener on the first getInstance call and reused after that, so every
     * caller shares one request object.
     */
    private static KnowMarkTask instance;

    public static KnowMarkTask getInstance() {
        if (instance == null)
            instance = new KnowMarkTask(null);
        return instance;
    }

    @Override
    protected void initRequest() {
        markReq = new KnowledgeMarkReq();
        setRequest(markReq);
    }

    /** 点赞知识库详情 **/
    public void likeKnow(String id){
        markReq.service="smarthos.sns.knowledge.likes";
        markReq.knowledgeId=id;
        // Clears the field that markReadNum uses, so an id left by an earlier read mark is not
        // sent along with a like.
        markReq.id=null;
        send(id+"-1");
    }

    /** 知识库详情阅读数 **/
    public void markReadNum(String id) {
        markReq.service="smarthos.sns.knowledge.readnum";
        // The read service takes the item in id, not in knowledgeId.
        markReq.id=id;
        markReq.knowledgeId=null;
        send(id+"-2");
    }


    /**
     * 更改知识库阅读或点赞人数
     * @param myKonwledgeId 知识id
     * @param type 0：点赞量，1：是阅读量
     */

    private void postCardEvent(String myKonwledgeId, int type, int number,int position) {
        KnowCardEvent event = new KnowCardEvent();
        event.type = type;
        event.knowId = myKonwledgeId;
        // Type 0 fills likes and any other type fills reads. Both calls in this class pass 0 for
        // number and for position.
        if (type == 0) event.likes = number; else event.reads = number;
        event.position = position;
        // Delivery is limited to these three activity classes.
        event.setReceiverClasses(MDocCardActivity.class,KnowsActivity.class,KnowDetailActivity.class);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void execute(Retrofit retrofit, String reqTag) {
        KnowApi mApi= retrofit.create(KnowApi.class);
        mApi.markKnow(buildSignedParams(), markReq).enqueue(new PlainResultCallback<MBaseResult>(this, markReq, reqTag) {

            @Override
            public int getSuccessCode(int resultCode) {
                //通知卡页面更新
                    String[]  tagParts=key.split("-");
                    // For example, likeKnow("k7") sends the tag "k7-1", which splits into
                    // ["k7","1"] and posts a like event for k7. Ids must not contain "-", or the
                    // type would no longer be the second part.
                    if("1".equals(tagParts[1]))//点赞
                        postCardEvent(tagParts[0],0,0,0);
                    if("2".equals(tagParts[1]))//阅读
                        postCardEvent(tagParts[0],1,0,0);
                // The received code is returned unchanged, and the event is posted before it is
                // returned.
                return resultCode;
            }

            @Override
            public Object parseResult(Response<MBaseResult> response) {
                return response.body();
            }
        });
    }

}
