/*
 * Event payload pairing a ConsultInfo with its position in a list.
 */
package brirolin.ui.bean;

import dranodor.net.res.consult1.ConsultInfo;

import modulebase.ui.event.EventFilter;

public class ConsultDetail extends EventFilter {
    public int position;
    public ConsultInfo info;
}
