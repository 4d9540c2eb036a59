package brirolin.net.consult;

import com.netlib.http.setup.RequestListener;

import dranodor.net.res.consult1.ConsultsRes;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 问诊单的详情和操作。结果码：详情 600/601，操作 700/701，赠送回复 750/751，修改病情标签 900/901
 */
public class ConsultTask extends BaseApiTask {

    /**
     * Each failure code is the success code plus 1, such as 600 and 601. New operations need a
     * base that does not collide with an existing pair.
     */
    public static final int DETAILS = 600;
    public static final int BUSINESS = 700;
    public static final int GIVE_REPLY = 750;
    public static final int ILLNESS = 900;

    public static class ConsultReq extends MBaseReq {
        public String service;
        public String consultId;
        /** 操作类型：1 主动回复，2 结束，3 取消精选，4 我来回答，6 拒绝/取消，8 结束视频咨询 */
        public String type;
        public String reason;
        public int giveReplyNumber;
        public String illnessName;
        public boolean isChoice;
    }

    /**
     * The request is reused, so fields from an earlier setter, such as reason or isChoice, are
     * still sent with a later operation.
     */
    private ConsultReq req;
    private int code;

    public ConsultTask(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new ConsultReq();
        setRequest(req);
    }

    public void setDetails(String consultId) {
        code = DETAILS;
        req.service = "smarthos.consult.detail";
        req.consultId = consultId;
    }

    public void setBusiness(String consultId, int type, String reason) {
        code = BUSINESS;
        req.service = "smarthos.consult.business";
        req.consultId = consultId;
        // Stored as text, and ConsultDetailsBaseActivity parses it back with Integer.parseInt.
        req.type = String.valueOf(type);
        req.reason = reason;
    }

    public void setGiveReply(String consultId, int number) {
        code = GIVE_REPLY;
        req.service = "smarthos.consult.info.doc.give.replynumber";
        req.consultId = consultId;
        req.giveReplyNumber = number;
    }

    /** 修改病情标签，isChoice 为 true 时同时设为精选 */
    public void setIllness(String consultId, String illnessName, boolean isChoice) {
        code = ILLNESS;
        req.service = "smarthos.consult.illness.modify";
        req.consultId = consultId;
        req.illnessName = illnessName;
        req.isChoice = isChoice;
    }

    public String getType() {
        return req.type;
    }

    @Override
    protected void execute(Retrofit retrofit, String tag) {
        // Copies code at send time, so the reply reports the operation that was sent even if a
        // setter is called again before it returns.
        final int success = code;
        // All four operations share one endpoint and differ only in the service name.
        retrofit.create(ConsultApi.class).business(buildSignedParams(), req)
                .enqueue(new PlainResultCallback<MBaseResultObject<ConsultsRes>>(this, req) {
                    @Override
                    public int getSuccessCode(int c) {
                        return success;
                    }

                    @Override
                    public int getFailureCode(int c, String msg) {
                        return success + 1;
                    }

                    @Override
                    public Object getResult(Response<MBaseResultObject<ConsultsRes>> response) {
                        return response.body().obj;
                    }
                });
    }
}
