/*
 * Describes where a push leads: the screen to open, the events to post and which extras the intent
 * carries.
 */
package com.app.ui.getui;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.event.EventFilter;

//推送消息后，需要刷新的界面
public class PushTarget {
    public Class<?> activityClass;
    public List<EventFilter> actions = new ArrayList<>();
    //0，界面带问诊单id
    //1，界面带套餐id
    public int kind;
}
