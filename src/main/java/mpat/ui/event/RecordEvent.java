/*
 * Event that carries an int type, a RecordVoRes record and a content string.
 */
package mpat.ui.event;

import mpat.net.res.record.RecordVoRes;

import modulebase.ui.event.EventFilter;

/**
 * 病历通知事件
 */
public class RecordEvent extends EventFilter {
    public int type;
    public RecordVoRes record;
    public String content;
}
