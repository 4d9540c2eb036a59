/*
 * Request for the nurse appointment schedule within the date range given by startDate and endDate.
 */
package com.dalmevex.net.req.schedule;

import modulebase.net.req.MBaseReq;

/**护士排班
 */
public class ScheduleReq extends MBaseReq {

    /**
     * Fixed operation name; every request class here sets its own constant string in this field.
     */
    public String service = "smarthos.nurse.appointment.schedule";

    /**
     * 开始日期
     */
    public String startDate;
    /**
     * 结束日期
     */
    public String endDate;
}
