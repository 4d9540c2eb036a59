/*
 * One charge item of a service order, with a title, body and price. getServePrice turns the raw
 * price text into display text.
 */
package com.dalmevex.net.res.order;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.common.MoneyFormatter;

/**
 * 服务收费项目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChargesBean implements Serializable {

    public String appointmentId;//       "appointmentId"
    public String id;//       "id"
    public String serveBody;//       "serveBody"
    public String servePrice;//       "servePrice"
    public String serveTitle;//       "serveTitle"

    /**
     * Empty or null servePrice yields "0"; otherwise the text is parsed with Long.valueOf and
     * formatted, and non-numeric text throws NumberFormatException.
     */
    public String getServePrice() {
        return TextUtils.isEmpty(servePrice) ? "0" : MoneyFormatter.format(Long.valueOf(servePrice));
    }

}
