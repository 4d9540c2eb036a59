/*
 * Event filter that carries one consumable result to subscribers.
 */
package com.dalmevex.ui.bean.event;

import com.dalmevex.net.res.order.ConsumableRes;

import modulebase.ui.event.EventFilter;

public class ConsumableEvent extends EventFilter {
    public ConsumableRes consumable;
}
