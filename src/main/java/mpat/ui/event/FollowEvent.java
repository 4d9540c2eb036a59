/*
 * Event that carries an int type and a followId string.
 */
package mpat.ui.event;

import modulebase.ui.event.EventFilter;

/**
 会话通知事件
 **/
public class FollowEvent extends EventFilter {

    public int type;
    public String followId;
}
