package modulebase.ui.win.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 先选日期再选时间
 * 日期回调 (年, 月 1-12, 日, 星期)，选好日期后接着显示时间；时间回调 (时, 分, "HH:mm")
 */
public class DateTimeDialog {
    /**
     * Indexed by DAY_OF_WEEK - 1; Calendar's Sunday is 1, so it maps to index 0.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private Activity activity;
    private String title;
    private DateTimePickListener listener;
    private DatePickerDialog dateDialog;
    private TimePickerDialog timeDialog;

    public DateTimeDialog() {
    }

    //只选日期（病历日期）：回调 OnDateSelectListener，月 1-12
    private OnDateSelectListener dateSelectListener;

    public DateTimeDialog(Context context) {
        setContext(context);
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.dateSelectListener = listener;
    }

    public void showDialog() {
        showDatePicker();
    }

    //-------------------- 设置 --------------------
    public void setActivity(Activity activity) {
        // Dialogs are built on one activity, so a new activity dismisses them and drops them to be
        // rebuilt.
        if (this.activity != activity) {
            dismiss();
            dateDialog = null;
            timeDialog = null;
        }
        this.activity = activity;
    }

    public void setContext(Context context) {
        if (context instanceof Activity) {
            setActivity((Activity) context);
        }
    }

    public void initDatePicker(Activity activity) {
        setActivity(activity);
    }

    public void initTimePicker(Activity activity) {
        setActivity(activity);
    }

    public void initPickers(Context context) {
        setContext(context);
    }

    /**
     * 依附页面，并显示日期
     */
    public void attach(Activity activity) {
        setActivity(activity);
        showDatePicker();
    }

    /**
     * 页面不再用日期选择
     */
    public void detach(Activity activity) {
        // Only the date dialog is dismissed; an open time dialog stays up.
        if (this.activity == activity && dateDialog != null) {
            dateDialog.dismiss();
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (dateDialog != null) {
            setDialogTitle(dateDialog);
        }
        if (timeDialog != null) {
            setDialogTitle(timeDialog);
        }
    }

    private void setDialogTitle(android.app.AlertDialog dialog) {
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
    }

    public void setListener(DateTimePickListener listener) {
        this.listener = listener;
    }

    public void setDateTimePickListener(DateTimePickListener listener) {
        this.listener = listener;
    }

    public void setPickListener(DateTimePickListener listener) {
        this.listener = listener;
    }

    public void setOnPickListener(DateTimePickListener listener) {
        this.listener = listener;
    }

    public void setOnDateTimeListener(DateTimePickListener listener) {
        this.listener = listener;
    }

    //-------------------- 显示 --------------------
    public void show() {
        showDatePicker();
    }

    /**
     * Unlike show(), this opens the time picker directly and skips the date.
     */
    public void show(Activity activity) {
        setActivity(activity);
        showTimePicker();
    }

    /**
     * Also opens only the time picker.
     */
    public void showWithTitle(String title) {
        setTitle(title);
        showTimePicker();
    }

    public void showDatePicker() {
        // With no activity, or one that is finishing, nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is built once per activity. Its first value is the date at build time, and
        // later shows do not reset it.
        if (dateDialog == null) {
            Calendar c = Calendar.getInstance();
            dateDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    onDate(year, month, day);
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        // An empty title keeps the dialog's own title.
        setDialogTitle(dateDialog);
        if (!dateDialog.isShowing()) {
            dateDialog.show();
        }
    }

    public void showTimePicker() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (timeDialog == null) {
            Calendar c = Calendar.getInstance();
            timeDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    onTime(hour, minute);
                }
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        }
        setDialogTitle(timeDialog);
        if (!timeDialog.isShowing()) {
            timeDialog.show();
        }
    }

    public void dismiss() {
        if (dateDialog != null && dateDialog.isShowing()) {
            dateDialog.dismiss();
        }
        if (timeDialog != null && timeDialog.isShowing()) {
            timeDialog.dismiss();
        }
    }

    /**
     * @param month 0-11（DatePicker）
     */
    void onDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // The month here is still 0-11, as Calendar expects.
        c.set(year, month, day);
        String week = WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
        // A date-only listener wins. The pick listener then gets no call, and the time picker is
        // not shown. The dialog id is always 0.
        if (dateSelectListener != null) {
            dateSelectListener.onDateSelect(0, year, month + 1, day);
            return;
        }
        if (listener != null) {
            // Converted to 1-12, e.g. picker month 0 is passed as 1.
            listener.onDateSelected(year, month + 1, day, week);
        }
        showTimePicker();
    }

    void onTime(int hour, int minute) {
        // Zero-padded, e.g. hour 9 and minute 5 give "09:05".
        String time = (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute;
        if (listener != null) {
            listener.onTimeSelected(hour, minute, time);
        }
    }

    /**
     * 回调：实现其中一组名字即可（各名字依次传下去）
     */
    public interface DateTimePickListener {
        /**
         * Each default passes the call to the next name. Overriding any one name receives it, and
         * the chain stops at the overridden method.
         */
        default void onDateSelected(int year, int month, int day, String week) {
            onDatePicked(year, month, day, week);
        }

        default void onDatePicked(int year, int month, int day, String week) {
            onDateSet(year, month, day, week);
        }

        default void onDateSet(int year, int month, int day, String week) {
            onDatePick(year, month, day, week);
        }

        default void onDatePick(int year, int month, int day, String week) {
        }

        default void onTimeSelected(int hour, int minute, String time) {
            onTimePicked(hour, minute, time);
        }

        default void onTimePicked(int hour, int minute, String time) {
            onTimeSet(hour, minute, time);
        }

        default void onTimeSet(int hour, int minute, String time) {
            onTimePick(hour, minute, time);
        }

        default void onTimePick(int hour, int minute, String time) {
        }
    }
}
