package com.dalmevex.net.req.discards;

import java.util.Date;
import java.util.List;

import modulebase.net.req.MBaseReq;

/**
 * 添加/修改/删除废弃物处置记录（service 由调用方设置）
 */
public class DiscardsAddReq extends MBaseReq {

    /**
     * The default adds a record; the caller replaces the service string to modify or delete one.
     */
    public String service = "smarthos.nurse.appointment.wastedisposal.add";
    public String id;
    public Date disposalTime;
    public String disposalAddr;
    public String disposalName;
    public List<String> attaIdList;
    public String remark;
}
