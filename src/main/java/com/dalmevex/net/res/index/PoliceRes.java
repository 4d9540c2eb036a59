/*
 * Details of an SMS alarm raised during an appointment: the appointment, the caller, the call
 * time, and the patient's position both as text and as latitude and longitude.
 */
package com.dalmevex.net.res.index;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResult;

/**
 * 短信报警详情数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PoliceRes extends MBaseResult {

    public String id;
    public String appointmentId;
    public String callerId;
    public long callTime;
    public String location;//患者现在的位置
    public double latitude;
    public double longitude;
}
