/*
 * Event that carries an int type, a DocPatGroup and a map of Integer unread counts keyed by
 * String.
 */
package mpat.ui.event;

import java.util.HashMap;

import mpat.net.res.pat.group.DocPatGroup;

import modulebase.ui.event.EventFilter;

/**
 * 用户分组
 */
public class PatGroupEvent extends EventFilter {

    public int type;
    public DocPatGroup group;
    public HashMap<String, Integer> unreadCounts;
}
