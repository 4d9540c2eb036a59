/*
 * Carries one consultation parsed from JSON: consulter details, the requested hospital, doctor and
 * department, status timestamps, payment and refund fields, and reply and read counters. Unknown
 * properties are ignored during deserialization. Besides plain data, getIncomeProject turns
 * consultType into a display label, and @JsonIgnore keeps that getter out of Jackson output.
 */
package mpat.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultInfo implements Serializable {
    public String id;
    public String consultInfoNo;
    public String patId;
    public String consulterName;
    public String consulterGender;
    public String consulterIdcard;
    public String consulterMobile;
    public String teamId;
    public String deptId;
    public String hosId;
    public Integer consulterAge;
    public String illnessName;
    public String hopeTime;
    public String hopeHosId;
    public String hopeDocId;
    public String hopeDeptId;
    public String consultContent;
    public String consultAdvice;
    public String consultType;
    public String channel;
    public Date consultTime;
    public String consultStatus;
    public String refuseReason;
    public Date acceptTime;
    public Date refuseTime;
    public Date completeTime;
    public Date evaluateTime;
    public Integer evaluateScore;
    public String evaluateContent;
    public Boolean isChoice;
    public String lastReplierId;
    public Date lastReplyTime;
    public String lastReplierType;
    public String readCount;
    public String praiseCount;
    public String compatRecord;
    public Integer replyCount;

    public String accepterId;
    public String refuserType;
    public String refuserId;

    public String handlerId;
    public Date handleTime;
    public String payStatus;
    public Integer payFee;
    public Date payTime;
    public String refundStatus;
    public Integer refundFee;
    public Date refundTime;
    public Boolean isTransfer;
    public Boolean hasAtta;

    public Date createTime;


    /**
     * Primitive, so it is false unless set, unlike the Boolean fields above, which stay null when
     * absent.
     */
    public boolean isRead;//客户端判断是否查看过了

    /**收入项目*/
    @JsonIgnore
    public String getIncomeProject(){
        // Starts as the empty string, so a null or unmatched consultType returns "". Each check
        // calls equals on the constant, so a null consultType never throws and at most one check
        // can match; for example "VIDEO" gives 视频咨询.
        String name="";
        if("PLATFORMPIC".equals(consultType)){
            name="科室咨询";
        }
        if("ONE2ONEPIC".equals(consultType)){
            name="图文咨询";
        }
        if("VIDEO".equals(consultType)){
            name="视频咨询";
        }
        return name;
    }
}
