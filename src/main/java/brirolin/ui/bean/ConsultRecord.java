/*
 * Event payload carrying one consultation's id, title, date, status, doctor name and int type.
 */
package brirolin.ui.bean;

import modulebase.ui.event.EventFilter;

public class ConsultRecord extends EventFilter {
    public String id;
    public String title;
    public String date;
    public String status;
    public String doctorName;
    public int type;
}
