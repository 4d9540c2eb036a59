package dranodor.net.api;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.MsgBoxReq;
import dranodor.net.req.notice.DocNoticeIssueReq;
import dranodor.net.req.notice.DocNoticeReq;
import dranodor.net.req.setting.DocServeReq;
import dranodor.net.req.setting.DocSettingReq;
import dranodor.net.res.SysMessagebox;
import dranodor.net.res.doc.DocNoticeDetails;
import dranodor.net.res.doc.DocNoticeRes;
import dranodor.net.res.setting.SettingDocServe;
import dranodor.net.res.setting.SettingServeState;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 医生设置、公告、消息盒子接口
 */
public interface DocApi {

    /** 业务设置(服务列表) */
    @POST("./")
    Call<MBaseResultObject<SettingDocServe>> getDocServe(@HeaderMap Map<String, String> headerMap, @Body DocServeReq req);

    /** 修改业务设置 */
    @POST("./")
    Call<MBaseResultObject<SettingServeState>> updateDocSetting(@HeaderMap Map<String, String> headerMap, @Body DocSettingReq req);

    /** 获取公告 */
    @POST("./")
    Call<MBaseResultObject<DocNoticeRes>> getDocNotice(@HeaderMap Map<String, String> headerMap, @Body DocNoticeReq req);

    /** 发布公告 */
    @POST("./")
    Call<MBaseResultObject<DocNoticeDetails>> issueNotice(@HeaderMap Map<String, String> headerMap, @Body DocNoticeIssueReq req);

    /** 消息盒子(医生助手) */
    @POST("./")
    Call<MBaseResultObject<SysMessagebox>> getMessageBox(@HeaderMap Map<String, String> headerMap, @Body MsgBoxReq req);
}
