/*
 * Wraps the two notices a response can carry, a stop notice and an ordinary one;
 * getNoticeCommonContent reads only the ordinary one.
 */
package dranodor.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 公告
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocNoticeRes implements Serializable{
    // 如果停诊,出现停诊公告
    public DocNoticeDetails docRestNotice;
    //一般公告
    public DocNoticeDetails docOrdinaryNotice;

    /**
     * 得到一般公告内容
     * @return
     */
    public String getNoticeCommonContent(){
        String c="";
        // Returns "" when there is no ordinary notice.
        if (docOrdinaryNotice!=null){
            c=docOrdinaryNotice.content;
        }
        return c;
    }
}
