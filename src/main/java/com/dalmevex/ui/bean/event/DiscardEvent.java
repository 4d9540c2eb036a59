/*
 * Event filter with an action code and an optional picked address.
 */
package com.dalmevex.ui.bean.event;

import modulebase.ui.event.EventFilter;

public class DiscardEvent extends EventFilter {
    // 1获取地址
    public int action;

    public String address;

}
