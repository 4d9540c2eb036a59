/*
 * One income entry holding the payer's name, avatar and gender, the business type, the amount as
 * text and the time. getIncomeProject turns bizType into a label, and JsonIgnore keeps that
 * derived value out of serialized output.
 */
package dranodor.net.res.income;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import modulebase.net.res.MBaseResult;

/**
 * 收入来源
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IncomeSourceRes extends MBaseResult {
    public String patName;
    public String patAvatar;
    public String patGender;
    public String bizType;//ONE2ONEPIC:图文咨询；PLATFORMPIC：科室咨询
    public String amount;//	金额
    public Date incomeTime;

    @JsonIgnore
    public String getIncomeProject(){
        // Only PLATFORMPIC and ONE2ONEPIC map to labels; any other bizType, including null, gives
        // "".
        String t="";
        if ("PLATFORMPIC".equals(bizType)){
            t="科室咨询";
        }
        if ("ONE2ONEPIC".equals(bizType)){
            t="图文咨询";
        }
        return t;
    }
}
