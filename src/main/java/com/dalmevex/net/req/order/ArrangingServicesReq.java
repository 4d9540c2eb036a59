package com.dalmevex.net.req.order;

import java.util.Date;
import java.util.List;

import modulebase.net.req.MBaseReq;

/**
 * 评估通过并安排服务 / 调整服务时间
 */
public class ArrangingServicesReq extends MBaseReq {

    /**
     * When assessFlag is true, the assessment fields go along with the service time.
     */
    public String service = "smarthos.nurse.appointment.arrange";
    public String id;
    public Date serverTime;//服务时间
    public boolean assessFlag;//true: 评估后安排
    public String assessConclusion;//评估结论
    public List<String> attaIdList;
    public Date assessStartTime;
    public Date assessEndTime;
}
