package mplus.ui.event;

import modulebase.ui.event.EventFilter;

import mplus.net.res.plus.AppointmentOutpatientDTO;

/**
 * 加号变化：action 1 同意，2 拒绝，3 新的加号申请（推送）
 */
public class PlusEvent extends EventFilter {
    /**
     * With action 2 this holds the object returned by the refuse request.
     */
    public AppointmentOutpatientDTO patient;
    public int action;
}
