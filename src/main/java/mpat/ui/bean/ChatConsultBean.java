package mpat.ui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import dranodor.net.res.consult1.ConsultBean;

/**
 * 聊天中的问诊消息（msgContent 的 JSON），同 dranodor 的 ConsultBean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatConsultBean extends ConsultBean {
}
