package dranodor.net.res.consult1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 咨询未读列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultsUnreadRes implements Serializable {

    //待接诊
    public String noHandleConsultCount;
    //待就诊
    public String needPayConsultCount;
    //待向患者提供服务
    public String alreadyConsultCount;
    //进行中的咨询
    public String goingConsultCount;
    //待科室接诊
    public String noHandleDeptConsultCount;
    //待回复会诊单
    public String noReadMessageCount;
    //已处理的咨询单
    public String alreadyReplyConsultCount;
    //待评价的咨询单
    public String needCommentConsultCount;
}
