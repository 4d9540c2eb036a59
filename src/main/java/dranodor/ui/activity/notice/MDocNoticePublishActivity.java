/*
 * Publishes one of two notice kinds, chosen by the type string the page is started with. Type "1"
 * is a stop notice with a date range and a push-to-all switch. Type "2" is a common notice whose
 * current text is first fetched through DocNoticeDetailTask. Both kinds are submitted from
 * option() through DocNoticeIssueTask. A shared DatePickerHelper fills whichever date field
 * typeTime names. A successful publish posts a ConsultUpdateEvent aimed at MDocCardActivity and
 * closes the page.
 */
package dranodor.ui.activity.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.library.baseui.util.date.DateFormatUtil;

import java.util.Date;

import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.edit.MaxEditextLayout;

import dranodor.AppResources;
import dranodor.net.notice.DocNoticeDetailTask;
import dranodor.net.notice.DocNoticeIssueTask;
import dranodor.net.res.doc.DocNoticeDetails;
import dranodor.net.res.doc.DocNoticeRes;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.event.ConsultUpdateEvent;
import dranodor.ui.dialog.DatePickerHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布停诊通知 普通通知
 */
public class MDocNoticePublishActivity extends MBaseNormalBar {
    private String type;     //1 停诊通知   2普通
    private TextView timeStartTv, timeEndTv, noticeTv;
    private MaxEditextLayout maxEditextLayout;
    private LinearLayout timeSelectLl, pushLl;
    private SwitchButton pushAllSb;
    private DatePickerHelper dateDialog;
    private DocNoticeDetailTask docGetNoticeManager;
    private DocNoticeIssueTask manager;

    /**
     * Dates held as zero-padded year-month-day strings built by DatePickListener; they stay null
     * until picked, and option() rejects a stop notice while either is null.
     */
    private String startTime, endTime;
    /**
     * Which field the next picked date fills: 1 is the start, 2 is the end.
     */
    private int typeTime;

    @Override
    public void OnBack(int what, Object result, String error, String netTag) {
        dialogDismiss();
        // 609 is the publish reply and 709 the common-content reply. Any other code marks loading
        // failed only when the content task exists, which happens only for type "2".
        switch (what) {
            case 609:
                // Replacing error means super.OnBack below receives this success text in place of
                // what came in.
                error = "发布成功";
                DocNoticeDetails entity = (DocNoticeDetails) result;
                ConsultUpdateEvent event = new ConsultUpdateEvent();
                // The event carries type 2 and the published details, and it is addressed to
                // MDocCardActivity only.
                event.setTargets(new Class[]{MDocCardActivity.class});
                event.type = 2;
                event.notice = entity;
                EventBus.getDefault().post(event);
                finish();
                break;
            case 709:   //获取模板内容
                DocNoticeRes entityRes = (DocNoticeRes) result;
                maxEditextLayout.setText(entityRes.getNoticeCommonContent());
                loadingSucceed();
                break;
            default:
                if (docGetNoticeManager != null) {
                    loadingFailed();
                }
                break;
        }
        super.OnBack(what, result, error, netTag);
    }

    @Override
    protected void doRequest() {
        // docGetNoticeManager is created only in the type "2" branch of onCreate.
        docGetNoticeManager.refresh();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The picker is built lazily on the first click that reaches this method, then reused for
        // both date fields.
        if (null == dateDialog) {
            dateDialog = new DatePickerHelper();
            dateDialog.pickDate(this);
            dateDialog.setListener(new DatePickListener());
        }
        // typeTime is set before the picker opens, so the listener knows which field the chosen
        // date belongs to.
        if (view.getId() == AppResources.ViewIds.start_time_tv) {
            typeTime = 1;
            dateDialog.showDatePicker();
        }
        if (view.getId() == AppResources.ViewIds.finish_time_tv) {
            typeTime = 2;
            dateDialog.showDatePicker();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_doc_write_notice, true);
        setBarColor();
        setBarBack();
        // Expected to be "1" or "2", as sent by MDocNoticeActivity; each value sets up its own
        // layout below.
        type = getStringExtra("arg0");
        setBarTvText(2, 0xFF0893FF, "发布");
        maxEditextLayout = (MaxEditextLayout) findViewById(AppResources.ViewIds.max_editext_layout);
        timeSelectLl = (LinearLayout) findViewById(AppResources.ViewIds.time_select_ll);
        timeStartTv = (TextView) findViewById(AppResources.ViewIds.start_time_tv);
        timeEndTv = (TextView) findViewById(AppResources.ViewIds.finish_time_tv);
        pushAllSb = (SwitchButton) findViewById(AppResources.ViewIds.push_all__sb);
        noticeTv = (TextView) findViewById(AppResources.ViewIds.notice_tv);
        pushLl = (LinearLayout) findViewById(AppResources.ViewIds.push_ll);
        timeStartTv.setOnClickListener(this);
        timeEndTv.setOnClickListener(this);
        // Content is capped at 200 characters in a fixed six-line box with a live length counter.
        maxEditextLayout.setMaxLength(200);
        maxEditextLayout.setEditLines(6, 6);
        maxEditextLayout.showLengthCount();
        if ("1".equals(type)) {
            setBarTvText(1, "停诊通知");
            maxEditextLayout.setHintText("出差、停诊信息，告知患者");
            noticeTv.setVisibility(View.VISIBLE);
            pushLl.setVisibility(View.VISIBLE);
            // A stop notice needs no server data, so loading ends here at once.
            loadingSucceed();
        }
        if ("2".equals(type)) {
            setBarTvText(1, "普通公告");
            maxEditextLayout.setHintText("填写您想要对患者说的话");
            timeSelectLl.setVisibility(View.GONE);
            noticeTv.setVisibility(View.GONE);
            pushLl.setVisibility(View.GONE);
            // Fetches the current common text for the signed-in user's id; the reply arrives in
            // OnBack as 709 and fills the edit box.
            docGetNoticeManager = new DocNoticeDetailTask(this);
            docGetNoticeManager.setDocId(application.getUser().id);
            doRequest();
        }
        // The issue task is created for both types because option() publishes either kind.
        manager = new DocNoticeIssueTask(this);
    }

    @Override
    protected void option() {
        // Empty content is rejected for both types. A common notice is then sent with its text
        // only. A stop notice also needs both dates, with the start not after the end, plus the
        // push switch state.
        boolean pushAll = pushAllSb.isChecked();
        String content = maxEditextLayout.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请填写公告内容");
            return;
        }
        if ("2".equals(type)) {
            manager.setCommNoticeContent(content);
            dialogShow();
            manager.refresh();
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showToast("请选择停诊开始日期");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showToast("请选择停诊结束日期");
            return;
        }
        // The parsed times are compared, so picking the same day for start and end passes, while
        // an end earlier than the start is refused.
        if (DateFormatUtil.parseDate(startTime, new Date()).getTime() > DateFormatUtil.parseDate(endTime, new Date()).getTime()) {
            ToastUtil.showToast("停诊开始时间应早于结束时间");
            return;
        }
        dialogShow();
        manager.setNoticeInfo(content, startTime, endTime, pushAll);
        manager.refresh();
        //发布停诊通知
    }

    /**
     * Builds the date string from the picker values with zero padding, so month 3 and day 7 give
     * year-03-07. It writes the result to the field named by typeTime, and time callbacks are
     * ignored.
     */
    class DatePickListener implements DatePickerHelper.DateTimeListener {

        @Override
        public void onDateSet2(int year, int month, int day, String tag) {
            String startDate = "" + year;
            startDate += "-";
            if (month < 10) {
                startDate += "0";
            }
            startDate += month;
            startDate += "-";
            if (day < 10) {
                startDate += "0";
            }
            startDate += day;
            if (typeTime == 1) {
                timeStartTv.setText(startDate);
                startTime = startDate;
            }
            if (typeTime == 2) {
                timeEndTv.setText(startDate);
                endTime = startDate;
            }
        }

        @Override
        public void onTimeSet2(int hourOfDay, int minute, String tag) {
        }
    }
}
