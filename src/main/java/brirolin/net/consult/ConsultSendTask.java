package brirolin.net.consult;

import com.netlib.http.setup.RequestListener;

import dranodor.net.req.consult.ConsultReplyReq;
import dranodor.net.res.consult1.ConsultMessage;
import dranodor.net.res.consult1.ConsultReplyRes;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 发送问诊回复：1100 成功，1101 失败；结果的 other 为消息的 sendId
 */
public class ConsultSendTask extends BaseApiTask {

    private ConsultReplyReq req;

    public ConsultSendTask(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new ConsultReplyReq();
        // The service is set here because ConsultReplyReq has no fixed service of its own.
        req.service = "smarthos.consult.reply.add";
        setRequest(req);
    }

    /**
     * Copies only the content, content type and duration. message must not be null. The local path
     * and sendId are used by the caller, not sent.
     */
    public void setMessage(ConsultMessage message, String consultId) {
        req.consultId = consultId;
        req.replyContent = message.replyContent;
        req.replyContentType = message.replyContentType;
        req.duration = message.duration;
    }

    @Override
    protected void execute(Retrofit retrofit, String tag) {
        retrofit.create(ConsultApi.class).reply(buildSignedParams(), req)
                .enqueue(new PlainResultCallback<MBaseResultObject<ConsultReplyRes>>(this, req, tag) {
                    @Override
                    public int getSuccessCode(int code) {
                        return 1100;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 1101;
                    }

                    @Override
                    public Object getResult(Response<MBaseResultObject<ConsultReplyRes>> response) {
                        return response.body().obj;
                    }
                });
    }
}
