/*
 * A contact person with mobile number, name and remark.
 */
package com.dalmevex.net.res.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResult;

/**
 * 联系人
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactsRes extends MBaseResult {

    public String mobile;
    public String name;
    public String remark;
}
