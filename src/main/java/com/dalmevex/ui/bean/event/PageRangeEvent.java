/*
 * Event filter carrying a start and an end page bound.
 */
package com.dalmevex.ui.bean.event;

import modulebase.ui.event.EventFilter;

public class PageRangeEvent extends EventFilter {
    public int start;
    public int end;
}
