/*
 * Response holding a date, an integer status and the list of order details returned for it.
 */
package com.dalmevex.net.res.schedule;

import com.dalmevex.net.res.order.OrdersDetailsRes;

import java.util.List;

import modulebase.net.res.MBaseResult;

public class ScheduleRes extends MBaseResult {
    public String date;
    public int status;
    public List<OrdersDetailsRes> list;
}
