package brirolin.net.consult;

import java.util.Map;

import dranodor.net.req.consult.ConsultReplyHistoryReq;
import dranodor.net.req.consult.ConsultReplyReq;
import dranodor.net.res.consult1.ConsultInfo;
import dranodor.net.res.consult1.ConsultReplyRes;
import dranodor.net.res.consult1.ConsultsRes;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 问诊（图文/视频）接口
 */
public interface ConsultApi {

    /**
     * Every call posts to the same relative path. Each request names its operation in its own
     * service field, so adding an operation means a new request type or service string, not a new
     * path.
     */
    @POST("./")
    Call<MBaseResultObject<ConsultsRes>> consults(@HeaderMap Map<String, String> headers, @Body ConsultList.ConsultListReq req);

    @POST("./")
    Call<MBaseResultObject<ConsultUnread.VideoCounts>> unread(@HeaderMap Map<String, String> headers, @Body ConsultUnread.UnreadReq req);

    @POST("./")
    Call<MBaseResultObject<ConsultInfo>> arrangeTime(@HeaderMap Map<String, String> headers, @Body ConsultArrangeTime.ArrangeTimeReq req);

    @POST("./")
    Call<MBaseResultObject<ConsultsRes>> business(@HeaderMap Map<String, String> headers, @Body ConsultTask.ConsultReq req);

    @POST("./")
    Call<MBaseResultObject<ConsultReplyRes>> replies(@HeaderMap Map<String, String> headers, @Body ConsultReplyHistoryReq req);

    @POST("./")
    Call<MBaseResultObject<ConsultReplyRes>> reply(@HeaderMap Map<String, String> headers, @Body ConsultReplyReq req);
}
