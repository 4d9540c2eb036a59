/*
 * Event filter carrying a single integer index for subscribers.
 */
package com.dalmevex.ui.bean;

import modulebase.ui.event.EventFilter;

public class IndexBean extends EventFilter {
    public int index;
}
