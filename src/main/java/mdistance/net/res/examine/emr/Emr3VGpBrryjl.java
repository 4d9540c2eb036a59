/*
 * Holds one hospital-stay record read from JSON, whose text may sit in any of four content fields;
 * getContent picks which one to show.
 */
package mdistance.net.res.examine.emr;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Emr3VGpBrryjl implements Serializable {

    public String aId;
    public String accessPatId;
    /**
     * 住院号
     */
    public String admissionNumber;

    /**
     * 入院记录
     */
    public String rymxnr;

    /**
     * 出院记录
     */
    public String cymxnr;
    /**
     * 手术记录
     */
    public String operationRecord;
    /**
     * 病程记录
     */
    public String recordContent;

    public String bedNumber;

    public String jichumbdm;
    public String mobandm;

    public String getContent() {
        // Checks rymxnr, then recordContent, then cymxnr; operationRecord is returned as is, so
        // the result can be null or empty when all four are.
        if (!TextUtils.isEmpty(rymxnr)) {
            return rymxnr;
        }
        if (!TextUtils.isEmpty(recordContent)) {
            return recordContent;
        }
        if (!TextUtils.isEmpty(cymxnr)) {
            return cymxnr;
        }
        return  operationRecord;
    }
}
