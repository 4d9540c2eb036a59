/*
 * Summarizes one consultation by id, type, content and fees, read from JSON with unknown keys
 * ignored.
 */
package dranodor.net.res.consult1;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultBean implements Serializable {
    public String consultId;
    public String consultType;
    public String consultContent;
    public String consultFee;
    public String payFee;

    /**
     * Returns a display label. A null or empty type gives 咨询, and the two known codes map to their
     * own labels. Any other code gives a prompt to upgrade the app.
     */
    public String getConsultType() {//咨询类型
        if (TextUtils.isEmpty(consultType))
            return "咨询";
        else {
            if ("PLATFORMPIC".equals(consultType)){
                return "平台图文问诊";
            } else if ("ONE2ONEPIC".equals(consultType)) {
                return "一对一图文";
            } else return "请升级新版本查看";
        }
    }
}
