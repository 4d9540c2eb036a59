package dranodor.net.res.setting;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import dranodor.net.res.DocPrivate;
import dranodor.net.res.card.MDocServe;

/**
 * 医生业务设置: 各项服务、免打扰、限制回复条数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingDocServe implements Serializable {
    /**图文咨询*/
    public MDocServe picConsultServe;
    /**视频咨询*/
    public MDocServe videoConsultServe;
    /**预约加号*/
    public MDocServe appointmentOutpatientConsultServe;
    public DocPrivate docPri;
    /**免打扰开始 HH:mm(:ss)*/
    public String silentStarttime;
    /**免打扰结束*/
    public String silentEndtime;
    /**患者每次咨询可回复条数,-1 不限制*/
    public Integer consultPatCanReplyNumber;

    /**
     * 0 图文, 1 限制回复, 2 视频, 3 免打扰, 4 加号
     */
    @JsonIgnore
    public boolean[] getOpenState() {
        // Index order is fixed by the doc above; state[1] is the reply limit, not video, so keep
        // this order.
        boolean[] state = new boolean[5];
        state[0] = isUsed(picConsultServe);
        state[1] = isOpenConsultNum();
        state[2] = isUsed(videoConsultServe);
        // No docPri means do-not-disturb is off.
        state[3] = docPri != null && docPri.isSilentUsed;
        state[4] = isUsed(appointmentOutpatientConsultServe);
        return state;
    }

    private boolean isUsed(MDocServe serve) {
        return serve != null && serve.getUsed();
    }

    @JsonIgnore
    public boolean isOpenConsultNum() {
        // Any value other than -1 counts as limited, including 0.
        return getConsultPatCanReplyNumber() != -1;
    }

    public int getConsultPatCanReplyNumber() {
        // A missing value reads as -1, meaning unlimited.
        return consultPatCanReplyNumber == null ? -1 : consultPatCanReplyNumber;
    }

    /**
     * Takes an int, so the boxed field cannot be set to null through this setter.
     */
    public void setConsultPatCanReplyNumber(int number) {
        consultPatCanReplyNumber = number;
    }

    /**图文价格(分),未设置为 -1*/
    @JsonIgnore
    public double getPicPrice() {
        return getPrice(picConsultServe);
    }

    /**视频价格(分),未设置为 -1*/
    @JsonIgnore
    public double getVideoPicPrice() {
        return getPrice(videoConsultServe);
    }

    private double getPrice(MDocServe serve) {
        if (serve == null || TextUtils.isEmpty(serve.servePrice)) {
            return -1;
        }
        try {
            // An empty or unparsable price also gives -1. Example: "2000" gives 2000.0.
            return Double.parseDouble(serve.servePrice);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @JsonIgnore
    public String getStartTime() {
        return toTime(silentStarttime);
    }

    @JsonIgnore
    public String getEndTime() {
        return toTime(silentEndtime);
    }

    private String toTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "00:00";
        }
        // Drops seconds, so "08:30:00" becomes "08:30"; an empty value gives "00:00".
        return time.length() > 5 ? time.substring(0, 5) : time;
    }
}
