/*
 * Full order record used for the user's orders: all appointment fields from NurseAppointment plus
 * patient avatar, the user's practitioner, attachments, charge items and the relative's mobile.
 */
package com.dalmevex.net.res.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalmevex.net.res.index.NurseAppointment;

import java.util.List;

import modulebase.net.res.user.Doc;

/**
 * 用户 所有单子 实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrdersDetailsRes extends NurseAppointment {

    public String patAvatar;
    public Doc userDoc;
    public List<AttasBean> attas;
    public List<ChargesBean> charges;
    public String compatMobile;
}
