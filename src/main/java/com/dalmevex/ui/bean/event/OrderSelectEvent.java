/*
 * Event filter carrying a selected order and its position, -1 when unset.
 */
package com.dalmevex.ui.bean.event;

import com.dalmevex.net.res.order.OrdersDetailsRes;

import modulebase.ui.event.EventFilter;

public class OrderSelectEvent extends EventFilter {

    public OrdersDetailsRes order;

    public int position = -1;
}
