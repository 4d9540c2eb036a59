package com.library.baseui.util.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/** The date formats that screens show and send, and the parsing of what the user typed. */
public class DateFormatUtilTest {

    /**
     * m is 1-based here, while Calendar months start at 0. clear() zeroes the milliseconds, so
     * equal times compare equal.
     */
    private static Date date(int y, int m, int d, int h, int min, int s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, h, min, s);
        return c.getTime();
    }

    @Test
    public void formatsAndParses() {
        Date date = date(2024, 3, 5, 9, 7, 30);
        assertEquals("2024-03-05", DateFormatUtil.format(date, DateFormatUtil.DATE_FORMAT));
        assertEquals("2024-03-05 09:07", DateFormatUtil.formatDate(date, DateFormatUtil.ORDER_PATTERN));
        assertEquals("2024-03-05 09:07:30", DateFormatUtil.format(date));
        assertEquals("2024年03月", DateFormatUtil.format(date, DateFormatUtil.MONTH_TITLE_PATTERN));
        // A null date gives an empty string, not an exception.
        assertEquals("", DateFormatUtil.format(null, DateFormatUtil.DATE_FORMAT));

        // what the screens write back is read in each of its forms
        assertEquals(date, DateFormatUtil.parse("2024-03-05 09:07:30", null));
        assertEquals(date(2024, 3, 5, 9, 7, 0), DateFormatUtil.parse("2024-03-05 09:07", null));
        // Surrounding spaces are trimmed, and a date with no time parses to midnight.
        assertEquals(date(2024, 3, 5, 0, 0, 0), DateFormatUtil.parseDate(" 2024-03-05 ", null));
        Date def = new Date();
        // Parsing is strict: an impossible day returns the very default object passed in.
        assertSame(def, DateFormatUtil.parseDate("2024-02-30", def)); // no such day
        assertNull(DateFormatUtil.parse("5 March", null));
    }

    @Test
    public void durations() {
        assertEquals("00:09", DateFormatUtil.formatDuration(9));
        assertEquals("10:00", DateFormatUtil.formatDuration(600));
        // 3665 s is 1 h 1 min 5 s. Past an hour an hours field is added, and minutes below 10 are
        // not padded when that field is present.
        assertEquals("1:01:05", DateFormatUtil.formatDuration(3665));
        // formatSeconds has no hours field, so the minutes run on past 60: 3665 s gives 61:05.
        assertEquals("61:05", DateFormatUtil.formatSeconds(3665));
    }
}
