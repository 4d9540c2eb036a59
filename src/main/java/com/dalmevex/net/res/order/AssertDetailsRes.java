/*
 * Assessment record for an appointment: who assessed it, start and end times, whether it passed,
 * the conclusion, and any attachments.
 */
package com.dalmevex.net.res.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.List;

import modulebase.net.res.loading.AttaRes;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AssertDetailsRes {

    public String docId;
    public String appointmentId;
    public String docName;
    public boolean assessResult;
    public Date assessStartTime;
    public Date assessEndTime;
    public String assessConclusion;
    public String id;
    public Boolean hasAtta;
    public List<AttaRes> attaList;
}
