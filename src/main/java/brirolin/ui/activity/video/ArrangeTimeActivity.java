/*
 * Lets the user choose a date and time for a consult and submit it. initViews shows the time
 * passed in "arg1", or the current time, in the date text. Tapping that text opens the date
 * picker; its listener clears time and opens the time picker, which writes "date time" back into
 * the text. The bar's confirm button calls option, which refuses to send while time is null and
 * otherwise lets doRequest send "arg0" with the shown text. OnBack for code 500 posts a
 * ConsultDetail to the two consult screens and closes this one.
 */
package brirolin.ui.activity.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;

import java.util.Calendar;
import java.util.Date;

import brirolin.R;
import brirolin.net.consult.ConsultArrangeTime;
import dranodor.net.res.consult1.ConsultInfo;
import brirolin.ui.activity.MDocVideoConsultDetailsActivity;
import brirolin.ui.bean.ConsultDetail;
import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DateTimeDialog;

import org.greenrobot.eventbus.EventBus;

public class ArrangeTimeActivity extends MBaseNormalBar {
    private DateTimeDialog dateTimeDialog;
    private TextView mTvDate;
    private ConsultArrangeTime timeManager;
    /**
     * time starts as "" rather than null, so confirming without touching the pickers sends the
     * preset time; only a date pick sets it to null.
     */
    private String date, time = "";

    private void arrangeTimeEvent(ConsultInfo consultInfo) {//安排时间事件
        ConsultDetail detail = new ConsultDetail();
        detail.info = consultInfo;
        // Position 1 is the value MDocConsultVideoPagerActivity checks before refreshing its first
        // two pages and the unread counts.
        detail.position = 1;
        // Subscribers drop events whose isReceiver check fails for them, so only these two screens
        // act on this post.
        detail.setReceivers(MDocVideoConsultDetailsActivity.class, MDocConsultVideoPagerActivity.class);
        EventBus.getDefault().post(detail);
    }

    private void initViews() {
        mTvDate = (TextView) findViewById(R.id.tvDate);
        // A missing extra and the literal text "null" both fall back to the current time.
        if (TextUtils.isEmpty(getStringExtra("arg1")) || "null".equals(getStringExtra("arg1"))) {// 预约时间
            mTvDate.setText(DateFormatUtil.formatDate(new Date(), DateFormatUtil.DATE_TIME_MINUTE));
        } else {
            String strTime = getStringExtra("arg1");// 预约时间
            // The legacy Date(String) constructor parses the text and throws
            // IllegalArgumentException when it cannot.
            mTvDate.setText(DateFormatUtil.formatDate(new Date(strTime), DateFormatUtil.DATE_TIME_MINUTE));
        }
        // Seeds date with the full shown text; a date pick later replaces it with a bare date that
        // onTimePicked joins to the chosen time.
        date = mTvDate.getText().toString();
        mTvDate.setOnClickListener(this);
        dateTimeDialog = new DateTimeDialog();
        dateTimeDialog.initDatePicker(this);
        dateTimeDialog.initTimePicker(this);
        dateTimeDialog.setDateTimePickListener(new DateTimeListener());
    }

    @Override
    public void OnBack(int what, Object object, String err, String paging) {
        // Closes the progress dialog that option opened, whatever the reply code.
        dialogDismiss();
        switch (what) {
            case 500:
                ConsultInfo consultInfo = (ConsultInfo) object;// 安排时间
                arrangeTimeEvent(consultInfo);
                finish();
                break;
        }
        super.OnBack(what, object, err, paging);
    }

    @Override
    protected void doRequest() {
        super.doRequest();
        // The request manager is built once and reused on later confirms.
        if (timeManager == null) {
            timeManager = new ConsultArrangeTime(this);
        }
        // The shown text has minute precision, so ":00" adds the seconds: "...-03-07 09:05" is
        // sent as "...-03-07 09:05:00".
        timeManager.arrangeTime(getStringExtra("arg0"), mTvDate.getText().toString() + ":00");
        timeManager.request();
    }

    @Override
    protected void onClick(int v) {
        super.onClick(v);
        if (v == R.id.tvDate) {
            dateTimeDialog.showDatePicker();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_time);
        initViews();
        setBarBack();
        setBarColor();
        setBarTvText(1, "安排时间");
        setBarTvText(2, -16215041, "确定");
    }

    @Override
    protected void option() {
        super.option();
        // null here means a date was picked but no time yet, so the time picker is reopened
        // instead of sending.
        if (time == null) {
            ToastUtil.showToast("请选择具体时间");
            dateTimeDialog.showTimePicker();
            return;
        }
        doRequest();
        dialogShow();
    }

    class DateTimeListener implements DateTimeDialog.DateTimePickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onDatePicked(int year, int monthOfYear, int dayOfMonth, String dayOfWeek) {
            // Pads one-digit parts with a leading zero: month 3 and day 7 give "-03-07" after the
            // year.
            date = year + "-" + (monthOfYear < 10 ? 0 : "") + monthOfYear + "-" + (dayOfMonth < 10 ? 0 : "") + dayOfMonth;
            mTvDate.setText(date);
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // a time must be picked again after the date changes
            time = null;
            dateTimeDialog.showTimePicker();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTimePicked(int hour, int minute, String aMpM) {
            String hour_ = "" + hour;
            String minute_ = minute + "";
            // Pads to two digits, so hour 9 and minute 5 give "09:05", while 14 and 30 stay
            // "14:30".
            if (hour <= 9) {
                hour_ = "0" + hour;
            }
            if (minute <= 9) {
                minute_ = "0" + minute;
            }
            time = hour_ + ":" + minute_;
            mTvDate.setText(date + " " + time);
        }
    }
}
