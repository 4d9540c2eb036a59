/*
 * Payload for the nurse home screen that gathers ads, service packages, news, today's
 * appointments, the waiting count, the nurse's score, consultation switches and unread counts into
 * one object.
 */
package com.dalmevex.net.res.index;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalmevex.net.res.order.OrdersDetailsRes;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.app.SysAdSetting;
import modulebase.net.res.informat.InformationNews;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserNurseIndexVO implements Serializable {

    public List<SysAdSetting> sysAdSettings;
    public List<NurseServe> nurseServes;
    public List<InformationNews> informationNewsList;
    public List<OrdersDetailsRes> todayAppointments;
    /**
     * Boxed, so an absent count stays null rather than defaulting to 0.
     */
    public Integer countWaitServe;
    public Double docScore;

    public int noReadOutpatientMessage;//门诊的未读消息
    public boolean videoConsultStatus;
    public boolean picConsultStatus;
    public boolean appointmentOutpatientStatus;// 预约门诊检查

    public int countVideoConsultUnread;
    public int countPicConsultUnread;
    public int countMessage;//消息条数


    /**
     * Returns an empty string when no score was sent; otherwise Java's Double text, so 4.5 gives
     * "4.5" and 5 gives "5.0".
     */
    public String getDocScore() {
        if (docScore == null)
            return "";
        return docScore + "";
    }
}
