/*
 * Models one nurse appointment as Jackson reads it from the server, ignoring unknown properties:
 * booking, patient and relative, fees, consumables, delivery address, location tracking, service
 * record and the responsible practitioner. A few helpers derive display text from the raw fields.
 * The fee getters pass integer amounts through MoneyFormatter. getServiceDialog builds a departure
 * reminder from serverTime. orderState folds the status codes into the six labels shown to the
 * user. OrdersDetailsRes extends this class with more order fields.
 */
package com.dalmevex.net.res.index;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.util.date.DateFormatUtil;
import com.dalmevex.net.res.order.ConsumableRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import modulebase.common.MoneyFormatter;
import modulebase.net.res.loading.AttaRes;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NurseAppointment implements Serializable {
    //////////////////预约信息
    public Date createTime;
    public String creatorId;
    public String creatorType;
    public String deptName;
    public Date endTime;
    public String estimateEndTime;
    public Date hopeTime;
    public String id;
    public String illnessName;
    public Boolean openLocation;
    public String patName; //病人名称
    public String patId;
    public String projectFee;//护理操作项目费用",
    public String serveTitle;//护理操作项目名称",
    public String remark;
    public ArrayList<ConsumableRes> consumables;//耗材信息
    public Date recordTime;
    public Date servePayTime;//支付服务费时间",
    public Date consumablePayTime;//支付耗材费时间",
    public String refuseUserType;//拒绝执业医生",
    public String refuseReason;//拒绝原因",
    public int consumableFee;// 耗材费用=单价*数量",
    public String consigneeAddress;//护理寄送地址",
    public String consigneeId;//护理寄送id",
    public String consigneeMobile;//护理寄送电话",
    public String consigneeName;//护理寄送名称",
    public Boolean consumablePayStatus;//  支付状态",
    public int serveFee;
    public String serveId;//护理项目id",
    public int betweenStart;
    public Date serverTime;
    public Date modifyTime;

    public Date startTime;

    public Date locationStartTime;
    public String entityName;// 轨迹实体名：出发后才有（开始记录定位）
    public String location;
    public double latitude;
    public double longitude;
    public String modifierId;
    public String modifierType;
    public boolean abnormalStatus;//是否异常",
    public String appointmentStatus;//appointmentStatus",
    public String compatName;// 亲属名称",
    public int compatAge;
    public String compatId;
    public String compatGender;

    public String recordRemark;
    public String recordServeSummarize;
    public ArrayList<AttaRes> recordAttas;
    ////////////////执业医生信息
    public String docName;
    public String docId;
    public String docTitle;

    /**
     * The int amount is widened to long only to match MoneyFormatter.format; the value itself is
     * unchanged.
     */
    public String getConsumableFee() {
        return MoneyFormatter.format((long) consumableFee);
    }

    public String getServeFee() {
        return MoneyFormatter.format((long) serveFee);
    }

    /**
     * Uses serverTime twice, once with the date pattern and once with the time pattern, giving
     * text of the form 请在<date>  当天<time>之前出发.
     */
    public String getServiceDialog() {
        return "请在" + DateFormatUtil.format(serverTime, DateFormatUtil.DATE_PATTERN) + "  当天" + DateFormatUtil.format(serverTime, DateFormatUtil.TIME_PATTERN) + "之前出发";
    }

    /**
     * Maps appointmentStatus to a display label; a null, empty or unlisted code yields an empty
     * string.
     */
    public String orderState() {
        // Needed before the switch, because switching on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(appointmentStatus))
            return "";

        switch (appointmentStatus) {
            case "WAIT_ASSESS":
                return "待评估";
            case "WAIT_SERVE":
                return "待服务";
            case "WAIT_PAY":
                return "待支付";
            case "GOING":
                return "服务中";
            case "WAIT_COMMENT":
            // WAIT_COMMENT and FINISH share the served label, so the user sees no difference
            // between them.
            case "FINISH":
                return "已服务";
            case "CANCEL":
            // A refusal shows as cancelled, the same as a user cancellation.
            case "REFUSE":
                return "已取消";
        }

        return "";
    }
}
