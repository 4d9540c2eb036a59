/*
 * Event that carries an int type and an ExamineBillingRes payload.
 */
package mpat.ui.event;

import mpat.net.res.examine.ExamineBillingRes;

import modulebase.ui.event.EventFilter;

public class ExamineEvent extends EventFilter {
    public int type;
    public ExamineBillingRes examine;
}
