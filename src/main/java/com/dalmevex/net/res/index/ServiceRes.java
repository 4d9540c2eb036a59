/*
 * Result of the nurse service list: the service packages in list and the nurse's hourly fee in
 * obj. getHourFee formats the fee the same way NurseServe formats its price.
 */
package com.dalmevex.net.res.index;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import modulebase.common.MoneyFormatter;
import modulebase.net.res.MBaseResult;

/**
 * 护士服务内容
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceRes extends MBaseResult {


    public List<NurseServe> list;
    public DocInfo obj;

    public class DocInfo implements Serializable {
        public String id;
        public String docId;
        public String hourFee;

        public String getHourFee() {
            // Empty or null hourFee gives "0"; any other text must parse as a long or Long.valueOf
            // throws.
            return TextUtils.isEmpty(hourFee) ? "0" : MoneyFormatter.format(Long.valueOf(hourFee));
        }
    }
}
