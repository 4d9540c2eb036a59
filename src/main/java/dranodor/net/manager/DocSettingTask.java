/*
 * Sends one of several doctor setting changes through a single DocSettingReq. Each setter fills in
 * a service name, a moduleId and its own fields, setOpenState hands the state to send, and execute
 * posts the request via DocApi.updateDocSetting. The callback turns a success into a status code
 * chosen by moduleId and turns every failure into 501, so the listener can tell which setting a
 * reply belongs to.
 */
package dranodor.net.manager;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.api.DocApi;
import dranodor.net.req.setting.DocSettingReq;
import dranodor.net.res.setting.SettingServeState;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:个人主页-设置
 */
public class DocSettingTask extends BaseApiTask {

    /**
     * Replaced each time initRequest runs, so a setter's values last only until then. Setters
     * called on the same instance overwrite the shared service and moduleId fields.
     */
    public DocSettingReq request;

    public DocSettingTask(RequestListener taskManager) {
        super(taskManager);
    }

    @Override
    protected void initRequest() {
        request = new DocSettingReq();
        setRequest(request);
    }

    public void setConsultPic(String price, boolean isServe) {
        request.service = "smarthos.user.doc.serve.modify";
        request.servePrice = price;
        request.moduleId = "CONSULT_PIC";
        // isUsed goes out as the string "true" or "false".
        request.isUsed = String.valueOf(isServe);
    }

    public void closePicAstrict() {
        request.service = "smarthos.user.doc.infomation.modify";
        // -1 is the fixed reply count this close action sends in place of a caller-supplied
        // number.
        request.consultCanReplyNumber = "-1";
        request.moduleId = "SETTING_PIC_ASTRICT_CLOSE";
    }

    public void setPicAstrict(String canReplyNum) {
        request.service = "smarthos.user.doc.infomation.modify";
        request.consultCanReplyNumber = canReplyNum;
        request.moduleId = "SETTING_PIC_ASTRICT";
    }

    public void setSilentTime(boolean isOpen, String startTime, String endTime) {
        request.service = "smarthos.user.doc.rest.update";
        request.isSilentUsed = String.valueOf(isOpen);
        // Seconds are appended, so a startTime of "22:30" is sent as "22:30:00"; callers pass
        // hour:minute strings.
        request.silentStarttime = startTime + ":00";
        request.silentEndtime = endTime + ":00";
        request.moduleId = "SETTING_TIME";
    }

    public void setConsultVideo(String price, boolean isServe) {
        request.service = "smarthos.user.doc.serve.modify";
        request.servePrice = price;
        request.moduleId = "CONSULT_VIDEO";
        request.isUsed = String.valueOf(isServe);
    }

    public void setAppointmentOutpatient(boolean isServe) {
        request.service = "smarthos.user.doc.serve.modify";
        request.moduleId = "APPOINTMENT_OUTPATIENT";
        request.isUsed = String.valueOf(isServe);
    }

    /** 发送设置, state 作为结果的标记带回 */
    public void setOpenState(String state) {
        send(state);
    }

    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        DocApi apiService = retrofit.create(DocApi.class);
        Call<MBaseResultObject<SettingServeState>> call = apiService.updateDocSetting(
                buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<SettingServeState>>(
                this, request, baseUrl) {
            @Override
            public int getSuccessCode(int errCode) {
                // 按设置的模块区分结果码
                String moduleId = DocSettingTask.this.request.moduleId;
                // Starts from the server's code, which is returned unchanged only if moduleId
                // matches none of the checks below. moduleId must have been set by a setter;
                // calling contains on a null moduleId throws NullPointerException.
                int resultStatus = errCode;
                if (moduleId.contains("CONSULT_PIC")) {
                    resultStatus = 500;
                }
                if (moduleId.contains("APPOINTMENT_OUTPATIENT")) {
                    resultStatus = 502;
                }
                if (moduleId.contains("CONSULT_VIDEO")) {
                    resultStatus = 504;
                }
                if (moduleId.contains("SETTING_TIME")) {
                    resultStatus = 503;
                }
                if (moduleId.contains("SETTING_PIC_ASTRICT")) {
                    resultStatus = 505;
                }
                // "SETTING_PIC_ASTRICT_CLOSE" also contains "SETTING_PIC_ASTRICT", so it first
                // gets 505 and then this later check replaces that with 506. The order of these
                // two checks matters.
                if (moduleId.contains("SETTING_PIC_ASTRICT_CLOSE")) {
                    resultStatus = 506;
                }
                return resultStatus;
            }

            @Override
            public Object getResult(
                    Response<MBaseResultObject<SettingServeState>> response) {
                return response.body().obj;
            }

            @Override
            public int getFailureCode(int errCode, String errTip) {
                // Every failure maps to 501 whatever the module or server code, and unlike the
                // success path this does not call super.
                return 501;
            }

        });
    }
}
