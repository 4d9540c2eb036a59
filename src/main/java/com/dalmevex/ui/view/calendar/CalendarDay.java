/*
 * One calendar grid cell; status -2 falls to the untagged branch.
 */
package com.dalmevex.ui.view.calendar;

import java.util.Date;

public class CalendarDay {
    public Date date;
    public String dateText;
    public int appointmentCount;
    public int status = -2;
}
