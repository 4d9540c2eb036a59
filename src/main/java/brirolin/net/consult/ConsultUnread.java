package brirolin.net.consult;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.netlib.http.setup.RequestListener;

import java.io.Serializable;

import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;

import modulebase.db.manager.ConsultDataManager;
import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.ui.event.TextEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 视频咨询各状态的数量：保存到 ConsultDataManager 后通知视频咨询页（TextEvent code -2 成功，-3 失败）
 */
public class ConsultUnread extends BaseApiTask {

    public static class UnreadReq extends MBaseReq {
        public String service = "smarthos.consult.unread";
        public String consultType;
    }

    /**
     * Extra fields in the response are ignored, so new server fields do not break parsing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VideoCounts implements Serializable {
        /** 待处理 */
        public int pendingCount;
        /** 待视频 */
        public int waitingCount;
        /** 已结束 */
        public int endedCount;
    }

    /**
     * One shared task. Its listener is fixed in the constructor, so results always go to the video
     * pager by event, never to a caller.
     */
    private static ConsultUnread instance;
    private UnreadReq req;

    private ConsultUnread() {
        super(new RequestListener() {
            @Override
            public void OnBack(int what, Object obj, String msg, String other) {
                TextEvent event = new TextEvent();
                event.setTargets(MDocConsultVideoPagerActivity.class);
                // Only 300 carries VideoCounts. Any other code posts -3 without saving.
                if (what == 300) {
                    VideoCounts counts = (VideoCounts) obj;
                    // Counts are saved before the event is posted, so the page can read
                    // ConsultDataManager when it gets -2.
                    ConsultDataManager.saveVideoCounts(counts.pendingCount, counts.waitingCount, counts.endedCount);
                    event.code = -2;
                } else {
                    event.code = -3;
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Created lazily under a lock, so concurrent first calls still share one instance.
     */
    public static synchronized ConsultUnread getInstance() {
        if (instance == null) {
            instance = new ConsultUnread();
        }
        return instance;
    }

    @Override
    protected void initRequest() {
        req = new UnreadReq();
        setRequest(req);
    }

    /**
     * Because the instance is shared, the chosen type persists for every later refresh by any
     * caller.
     */
    public void selectVideoType() {
        req.consultType = "VIDEO";
    }

    /** 一对一（图文）咨询 */
    public void selectOne2OneType() {
        req.consultType = "ONE2ONEPIC";
    }

    /** 查询各状态的数量 */
    public void selectTotal() {
        refresh();
    }

    public void request() {
        refresh();
    }

    @Override
    protected void execute(Retrofit retrofit, String tag) {
        retrofit.create(ConsultApi.class).unread(buildSignedParams(), req)
                .enqueue(new PlainResultCallback<MBaseResultObject<VideoCounts>>(this, req) {
                    @Override
                    public Object getResult(Response<MBaseResultObject<VideoCounts>> response) {
                        // No codes are overridden here, so the listener's check on 300 depends on
                        // the callback's defaults.
                        return response.body().obj;
                    }
                });
    }
}
