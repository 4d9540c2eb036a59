package brirolin.net.consult;

import com.netlib.http.setup.RequestListener;

import dranodor.net.res.consult1.ConsultInfo;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 安排视频时间：500 成功（ConsultInfo），501 失败
 */
public class ConsultArrangeTime extends BaseApiTask {

    /**
     * Request body for arranging a video time. The service name is fixed for this request type.
     */
    public static class ArrangeTimeReq extends MBaseReq {
        public String service = "smarthos.consult.video.arrange";
        public String consultId;
        /** yyyy-MM-dd HH:mm:ss */
        public String consultTime;
    }

    private ArrangeTimeReq req;

    public ConsultArrangeTime(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new ArrangeTimeReq();
        setRequest(req);
    }

    /**
     * Only fills the request. Nothing is sent until request() is called, and a second call
     * overwrites both fields.
     */
    public void arrangeTime(String consultId, String consultTime) {
        req.consultId = consultId;
        req.consultTime = consultTime;
    }

    public void request() {
        refresh();
    }

    @Override
    protected void execute(Retrofit retrofit, String tag) {
        // The listener sees 500 with the ConsultInfo from obj, or 501. The codes are fixed
        // whatever the server returns.
        retrofit.create(ConsultApi.class).arrangeTime(buildSignedParams(), req)
                .enqueue(new PlainResultCallback<MBaseResultObject<ConsultInfo>>(this, req) {
                    @Override
                    public int getSuccessCode(int code) {
                        return 500;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 501;
                    }

                    @Override
                    public Object getResult(Response<MBaseResultObject<ConsultInfo>> response) {
                        // This task reads the single obj, not a list.
                        return response.body().obj;
                    }
                });
    }
}
