/*
 * Holds the full state of one consultation order as sent by the server: who asked, its status,
 * timestamps, payment, refund, rating and any chosen doctor. Unknown JSON keys are ignored. The
 * getters for counts, age, fee and illness name replace a null or empty field with a default (0,
 * "0" or "") and write it back, so later direct reads of the field also see the default. The
 * deadline helpers format a time 48 hours after createTime, so createTime must be set before they
 * are called.
 */
package dranodor.net.res.consult1;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.util.date.DateFormatUtil;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultInfo implements Serializable {

    public String id;
    public String consultInfoNo;

    public Date createTime;
    public String patId;
    public Boolean isTransfer;
    /**
     * 咨询类型
     */
    public String consultType;

    //TEL(电话) 、ONLINE(在线) 、USERINPUT(人工)
    public String channel;

    //是否已读
    public String isRead;
    //分享阅读数
    public String readCount;
    //回复条数
    public Integer replyCount;
    //患者端主动评价次数（点赞数）
    public String praiseCount;
    //是否有附件
    public Boolean hasAtta;
    public Boolean isChoice;//是否为【会诊】来源的咨询单（true是，false否），默认false
    //咨询内容
    public String consultContent;
    //所选咨询单途径（参考常量）
    public String compatRecord;
    public String illnessName;
    //咨询单状态  :待处理---processing,受理中---accept,待完善---perfit,已完成---complete,已拒绝---refuse,已过期---over
    public String consultStatus;
    public Date consultTime;
    public Date acceptTime;
    public Date refuseTime;
    //（只针对区域和公卫咨询单）
    public String refuseReason;
    //gender
    public String consulterGender;
    public String consulterName;
    public Integer consulterAge;
    public String consulterMobile;
    public String consulterIdcard;
    //发起会诊的医生（只针对前台视角）
    public String refuserId;
    //添加接诊人的userId为refuserId（只针对前台视角）
    public String refuserType;
    //任务处理人
    public String handlerId;
    public Date handleTime;
    //最后评论人id
    public String lastReplierId;
    public String lastReplierType;
    public Date lastReplyTime;
    //建议
    public String consultAdvice;
    public Integer payFee;//支付费用
    public Integer refundFee;
    public String payStatus;
    public Date payTime;
    public String refundStatus;
    public Date refundTime;
    public Date completeTime;
    /**
     * 1~5,默认3：一般、比较满意、满意。
     */
    public Integer evaluateScore;
    public String evaluateContent;
    public Date evaluateTime;

    public String accepterId;
    //患者回复咨询单剩余次数
    public Integer patReplyRemainNumber;
    public String deptId;
    public String hosId;
    //医生团队id
    public String teamId;
    //以下都针对指定医生
    //指定医生医院id
    public String hopeHosId;
    //指定医生所在科室id
    public String hopeDeptId;
    //指定医生id
    public String hopeDocId;
    public String hopeTime;

    /**
     * Adds 2*24*60*60*1000 = 172,800,000 ms to createTime; the product still fits in an int. An
     * order created at 10:00 thus gets a deadline of 10:00 two days later. A null createTime
     * throws NullPointerException.
     */
    public String getConsultEndTime() {
        //创建时间起48小时后
        return "若您未在 " + DateFormatUtil.format(new Date(createTime.getTime() + 2 * 24 * 60 * 60 * 1000), DateFormatUtil.FORMAT_DATE_TIME) + " 前（48小时内）处理该咨询，系统将自动取消申请并为患者退款";
    }

    /** 48小时处理期限的提示（brirolin 详情页） */
    public String getConsultEndTime(boolean deptConsult) {
        return getConsultEndTime();
    }

    /** 视频咨询安排时间的期限：创建时间起48小时 */
    public String getConsultVideoEndTime(boolean withHint) {
        // Uses the same 48-hour deadline as getConsultEndTime(). With withHint false only the
        // formatted time is returned; with true it is wrapped in the opening words of the reminder
        // sentence.
        String end = DateFormatUtil.format(new Date(createTime.getTime() + 2 * 24 * 60 * 60 * 1000), DateFormatUtil.FORMAT_DATE_TIME);
        return withHint ? "若您未在 " + end + " 前" : end;
    }

    /**
     * Turns an empty or null count into "0" and stores it in the field; getReadCount works the
     * same way.
     */
    public String getPraiseCount() {
        if (TextUtils.isEmpty(praiseCount)) {
            praiseCount = "0";
        }
        return praiseCount;
    }

    public String getReadCount() {
        if (TextUtils.isEmpty(readCount)) {
            readCount = "0";
        }
        return readCount;
    }

    /**
     * A null reply count becomes 0 and is stored. isChoice, getConsulterAge and getPayFee apply
     * the same lazy default.
     */
    public Integer getReplyCount() {
        if (replyCount == null) {
            replyCount = 0;
        }
        return replyCount;
    }

    public boolean isChoice() {
        if (isChoice == null) {
            isChoice = false;
        }
        return isChoice;
    }

    public Integer getConsulterAge() {
        if (consulterAge == null) {
            consulterAge = 0;
        }
        return consulterAge;
    }

    public String getIllnessName() {
        if (illnessName == null) {
            illnessName = "";
        }
        return illnessName;
    }

    public void setIllnessName(String illnessName) {
        this.illnessName = illnessName;
    }

    public Integer getPayFee() {
        if (payFee == null) {
            payFee = 0;
        }
        return payFee;
    }

    /**
     * Unlike the other getters, this one reports a null remaining count as -1 and leaves the field
     * null, so callers can tell a missing value from zero.
     */
    public int getReplynum() {
        return patReplyRemainNumber == null ? -1 : patReplyRemainNumber;
    }

    /**
     * Only the exact, case-sensitive code ONE2ONEPIC counts; a null type gives false.
     */
    public boolean isConsultDoc() {//是否图文问诊咨询单
        return "ONE2ONEPIC".equals(consultType);
    }
}
