/*
 * Shows one month as a grid of day cells that starts on the Sunday on or before the 1st and runs
 * whole weeks past the month's end. The shared Calendar field holds the displayed month: the prev
 * and next buttons shift it by one month, rebuild the grid through refreshDays and then notify a
 * DateNavListener. refreshDays fills weekOffset before getMonthRows reads it, and builds a fresh
 * DayAdapter each time. setTagDate matches schedule entries to cells by their formatted day text
 * and stores a status and an appointment count that DayAdapter turns into a tag badge. Day taps
 * mark the selected cell and are forwarded to a DayClickListener.
 */
package com.dalmevex.ui.view.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.dalmevex.resource.BackgroundIds;
import com.dalmevex.resource.DrawableIds;
import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.ViewIds;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.net.res.schedule.ScheduleRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历
 */
public class CalendarView extends LinearLayout {
    private TextView prevTv, nextTv, dateTv;
    private GridView calendarGrid;

    /**
     * Optional; each click path returns early when it is null.
     */
    private DayClickListener onNowDateListener;
    /**
     * The prev and next handlers call this without a null check, so it must be set before the user
     * can navigate.
     */
    DateNavListener dateNavListener;

    /**
     * Replaced on every refreshDays, so tags and selection live only until the next month change.
     */
    private DayAdapter adapter;

    /**
     * 当前月份第一天偏移量：0-6
     */
    private int weekOffset;

    /**
     * Month index (0-11) of the displayed month; DayAdapter uses it to grey out days from the
     * neighbouring months.
     */
    private int currentMonth;

    /**
     * Displayed month. Adding months clamps the day, e.g. 31 Jan plus one month becomes the last
     * day of February, but only month and year are read afterwards.
     */
    private Calendar calendar = Calendar.getInstance();

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Views must be inflated first, since the click bindings and refreshDays look them up.
     */
    private void init(Context context) {
        inflateViews(context);
        bindNavClicks();
        refreshDays();
    }

    @SuppressLint("WrongConstant")
    private void refreshDays() {
        SimpleDateFormat sdf = new SimpleDateFormat(DateFormatUtil.MONTH_TITLE_PATTERN);
        dateTv.setText(sdf.format(calendar.getTime()));
        currentMonth = calendar.get(Calendar.MONTH);
        ArrayList<CalendarDay> days = new ArrayList<>();
        // A clone is walked day by day so the displayed month in calendar is not moved.
        Calendar cal = (Calendar) calendar.clone();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so if the 1st is a Wednesday (4) the
        // offset is 3 and the grid starts three days earlier.
        weekOffset = cal.get(Calendar.DAY_OF_WEEK) - 1;
        cal.add(Calendar.DAY_OF_MONTH, -weekOffset);
        // getMonthRows reads the weekOffset just set above, so these two steps must stay in this
        // order; the loop fills exactly rows times 7 cells.
        int monthes = getMonthRows() * 7;
        while (days.size() < monthes) {
            CalendarDay date = new CalendarDay();
            date.date = cal.getTime();
            // This text is the key setTagDate compares against ScheduleRes.date.
            date.dateText = DateFormatUtil.format(date.date, DateFormatUtil.DAY_PATTERN);
            days.add(date);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The new adapter starts with no selection and no tags, so setTagDate has to be called
        // again after each month change.
        adapter = new DayAdapter(getContext(), days);
        calendarGrid.setAdapter(adapter);
        calendarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener nothing is redrawn or reported.
                if (getOnNowDateListenter() == null) {
                    return;
                }
                CalendarDay item= (CalendarDay) adapter.getItem(position);
                adapter.notifyDataSetChanged();
                onNowDateListener.onItemClick(item);
            }
        });
    }

    private void inflateViews(Context context) {
        // Passing this as root attaches the inflated layout's children directly to this
        // LinearLayout.
        LayoutInflater.from(context).inflate(LayoutIds.mnurse_view_calendar, this);
        prevTv = (TextView) findViewById(ViewIds.prev_tv);
        nextTv = (TextView) findViewById(ViewIds.next_tv);
        dateTv = (TextView) findViewById(ViewIds.date_tv);
        calendarGrid = (GridView) findViewById(ViewIds.canlender_grid);
    }

    private void bindNavClicks() {
        prevTv.setOnClickListener(new OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // The grid is rebuilt before the listener runs, so getLastDate and getDateAt
                // already reflect the new month when it is called.
                calendar.add(Calendar.MONTH, -1);
                refreshDays();
                dateNavListener.setOnPrevTvListener();
            }
        });
        nextTv.setOnClickListener(new OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                calendar.add(Calendar.MONTH, 1);
                refreshDays();
                dateNavListener.setOnNextListener();
            }
        });
    }

    /**
     * 获取月最后天：28-31
     */
    @SuppressLint("WrongConstant")
    public static int getCurrentMonthLastDay() {
        // Uses today's month, not the displayed one. Setting day 1 and rolling the date back by
        // one wraps within the same month, e.g. in April it yields 30.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 获取本月多少行
     */
    private int getMonthRows() {
        // Cells before the 1st plus the month's days, rounded up to whole weeks: a 31-day month
        // with offset 5 gives 36, so 6 rows.
        int monthAllDays = weekOffset + calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//所有天数
        if (monthAllDays % 7 == 0) {
            monthAllDays = monthAllDays / 7;
        } else {
            monthAllDays = monthAllDays / 7 + 1;
        }
        // Only a 28-day February starting on a Sunday fits in 4 rows; it is padded to 5, so the
        // grid always has 5 or 6 rows.
        if (monthAllDays == 4) {
            monthAllDays = 5;
        }
        return monthAllDays;
    }

    public Date getLastDate() {
        // The last cell can belong to the following month, e.g. the Saturday after a month ending
        // on Thursday.
        return getDateAt(calendarGrid.getAdapter().getCount() - 1);
    }

    /**
     * Position must lie in 0 to count minus 1 of the current adapter.
     */
    public Date getDateAt(int position) {
        CalendarDay date = (CalendarDay) calendarGrid.getAdapter().getItem(position);
        return date.date;
    }

    public interface DayClickListener {
        /**
         * Receives the cell object itself, so changes to it show after the next redraw.
         */
        void onItemClick(CalendarDay  item);
    }

    public interface DateNavListener {
        /**
         * Called after the grid has already been rebuilt for the new month.
         */
        void setOnPrevTvListener();
        void setOnNextListener();
    }

    public DayClickListener getOnNowDateListenter() {
        return onNowDateListener;
    }

    public void setCalendarDateListener(DateNavListener listener) {
        dateNavListener = listener;
    }

    public void setOnNowDateListenter(DayClickListener onNowDateListener) {
        this.onNowDateListener = onNowDateListener;
    }

    /**
     * 设置Tag
     */
    public void setTagDate(List<ScheduleRes> list) {
        // A null or empty list leaves existing tags as they are.
        if (list == null || list.size() == 0) {
            return;
        }
        for (ScheduleRes dateBean : list) {
            // Each entry is checked against every cell; if two entries share a date, the later one
            // overwrites the earlier.
            for (int i = 0; i < calendarGrid.getAdapter().getCount(); i++) {
                CalendarDay item = (CalendarDay) calendarGrid.getAdapter().getItem(i);
                if (item.dateText.equals(dateBean.date)) {
                    // Reset first so calling setTagDate again does not add to an earlier count.
                    item.appointmentCount=0;
                    item.status = dateBean.status;

                    // Only status 0 shows a count: with three orders, two WAIT_SERVE or GOING and
                    // one in any other state, the badge shows 2.
                    if(item.status==0){
                        for(OrdersDetailsRes de:dateBean.list){
                            if("WAIT_SERVE".equals(de.appointmentStatus)||"GOING".equals(de.appointmentStatus)){
                                item.appointmentCount++;
                            }
                        }
                    }
                }
            }
        }
        // A single redraw after all cells have been updated.
        adapter.notifyDataSetChanged();
    }

    /**
     * Caches a cell's two text views on its recycled row view so findViewById runs only on
     * inflation.
     */
    class ViewHolder {
        TextView dayText, tagText;
    }

    /**
     * 日历GridView Adapter
     */
    private class DayAdapter extends BaseAdapter {

        ArrayList<CalendarDay> items;
        LayoutInflater inflater;
        /**
         * -1 means nothing is selected; set by the day-number click handler.
         */
        int selectedPosition = -1;

        public DayAdapter(Context context, ArrayList<CalendarDay> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CalendarDay day = items.get(position);
            Date date = day.date;
            ViewHolder holder = null;
            // Android hands back earlier cell views for reuse, so every branch below sets text and
            // background explicitly.
            if (convertView == null) {
                convertView = inflater.inflate(LayoutIds.mnurse_item_calender_text_day, parent, false);
                holder = new ViewHolder();
                holder.dayText = (TextView) convertView.findViewById(ViewIds.calder_day_tv);
                holder.tagText = (TextView) convertView.findViewById(ViewIds.date_tag_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Status -1, 0 and 1 each choose their own badge drawable; any other value, including
            // the default -2, clears both text and background.
            if (day.status == -1) {
                holder.tagText.setBackgroundResource(DrawableIds.mnurse_circle_date2);
                holder.tagText.setText("");
            } else if (day.status == 0) {
                holder.tagText.setBackgroundResource(DrawableIds.mnurse_circle_date3);
                holder.tagText.setText(String.valueOf(day.appointmentCount));
            } else if (day.status == 1) {
                holder.tagText.setBackgroundResource(DrawableIds.mnurse_circle_date1);
                holder.tagText.setText("");
            } else {
                holder.tagText.setText("");
                holder.tagText.setBackgroundResource(0);
            }

            // Falls back to 0 for the label when the cell has no date.
            int dateNum= 0;
            if(date!=null){
                dateNum = date.getDate();
            }
            holder.dayText.setText(String.valueOf(dateNum));

            Date now = new Date();

            // Date.getYear counts from 1900, so the Calendar year is reduced by 1900 to compare;
            // true only for days of the displayed month and year.
            boolean isWeekMonth = date.getMonth() == currentMonth && calendar.get(Calendar.YEAR) - 1900 == date.getYear();

            if (isWeekMonth) {
                holder.dayText.setTextColor(Color.parseColor("#333333"));//本月日期颜色
            } else {//非本月日期
                holder.dayText.setTextColor(Color.parseColor("#E3E4E7"));
            }

            // The selection style wins over the today marker.
            if (selectedPosition == position) {
                holder.dayText.setBackgroundResource(BackgroundIds.mnurse_calendar_select_bg); //设置选中的日期
                holder.dayText.setTextColor(Color.WHITE);
            } else {
                // Today is marked only when it falls in the displayed month, not when it shows as
                // a spill-over day of a neighbouring month.
                if (now.getDate() == date.getDate() && now.getMonth() == date.getMonth() && now.getYear() == date.getYear() && isWeekMonth) {
                    holder.dayText.setTextColor(Color.parseColor("#999999"));
                    holder.dayText.setBackgroundResource(BackgroundIds.mnurse_calendar_day_bg);//当月当天
                } else {
                    // Clears a background left by a recycled view.
                    holder.dayText.setBackgroundResource(0);
                }
            }
            // Set on the day number itself, so taps on it are handled here rather than by the
            // grid's item click listener.
            holder.dayText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is recorded and redrawn even when no listener is set.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (getOnNowDateListenter() == null) {
                        return;
                    }
                    adapter.notifyDataSetChanged();
                    onNowDateListener.onItemClick(day);
                }
            });
            return convertView;
        }
    }
}
