/*
 * Shows one medical record for adding, editing or viewing, as chosen by the "arg0" extra ("add",
 * "modify" or "check"). "arg1" carries the patient id for adds, and the "bean" extra carries the
 * record otherwise. onCreate wires the views and dialogs, then calls setView to fill the form. The
 * bar's save action (option) sends an add or modify request, and the delete button goes through a
 * confirm dialog to onDialogBack, which sends a delete. All three share one RecordDetailsRequest;
 * on tag 700, OnBack posts a RecordEvent to RecordsActivity and closes the screen.
 */
package mpat.ui.activity.pats.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;
import modulebase.ui.win.dialog.DateTimeDialog;
import com.library.baseui.util.date.DateUtil;
import modulebase.ui.win.dialog.OnDateSelectListener;

import java.util.Calendar;
import java.util.Date;

import modulebase.net.upload.FileUploader;
import modulebase.ui.activity.MBasePhotosMoreActivity;
import modulebase.ui.win.dialog.HintDialog;
import modulebase.common.ToastUtil;

import mpat.R;
import mpat.net.manager.record.RecordDetailsRequest;
import mpat.net.res.record.RecordVoRes;
import mpat.ui.event.RecordEvent;

import org.greenrobot.eventbus.EventBus;

public class RecordDetailActivity extends MBasePhotosMoreActivity {

    TextView recordDataTv;
    Button delRecordBtn;
    EditText recordContextEt;
    LinearLayout recordDelLl;
    TextView dataDocInfoTv;

    /**
     * Record being shown; it stays null in add mode, which is how setView knows to skip filling
     * the fields.
     */
    private RecordVoRes bean;
    /**
     * type is the mode string from "arg0" and drives both setView and option; patId is only used
     * when adding.
     */
    private String type, patId;

    //弹窗
    private HintDialog dialogHint;
    private DateTimeDialog dateTimeDialog;
    /**
     * Millis of the last date picked in DateSetListener; option sends the date as shown in
     * recordDataTv.
     */
    long time;
    /**
     * One request object serves add, modify and delete, and OnBack compares its type argument with
     * the keys given to send here.
     */
    private RecordDetailsRequest recordsAddManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        setBarColor();
        setBarBack();
        recordDataTv = (TextView) findViewById(R.id.record_data_tv);
        recordContextEt = (EditText) findViewById(R.id.record_context_et);
        recordDelLl = (LinearLayout) findViewById(R.id.record_del_ll);
        dataDocInfoTv = (TextView) findViewById(R.id.data_doc_info_tv);
        delRecordBtn = (Button) findViewById(R.id.del_record_btn);
        findViewById(R.id.del_record_btn).setOnClickListener(this);
        findViewById(R.id.record_data_tv).setOnClickListener(this);
        type = getStringExtra("arg0");
        patId = getStringExtra("arg1");
        dateTimeDialog = new DateTimeDialog(RecordDetailActivity.this);
        dateTimeDialog.setOnDateSelectListener(new DateSetListener());
        recordsAddManager = new RecordDetailsRequest(this);
        setView();
    }


    private void setView() {
        // Add defaults the date to today and hides the delete row. Modify loads the bean with
        // editing left on. Check loads the bean but makes the text unfocusable, disables the date
        // view so the picker can't open, and passes true to initPhotoView.
        switch (type) {
            case "add":
                recordDelLl.setVisibility(View.GONE);
                recordContextEt.addTextChangedListener(new TextChangedListener());
                delRecordBtn.setVisibility(View.INVISIBLE);
                setBarTvText(2, "保存");
                setBarTvText(1, "添加病历");
                recordDataTv.setText(DateUtil.formatDate(new Date(System.currentTimeMillis()), DateUtil.dateFormatYMD));
                initPhotoView();
                break;
            case "modify":
                recordContextEt.addTextChangedListener(new TextChangedListener());
                bean = (RecordVoRes) getObjectExtra("bean");
                setBarTvText(2, "保存");
                setBarTvText(1, "病历详情");
                initPhotoView();
                break;
            case "check":
                bean = (RecordVoRes) getObjectExtra("bean");
                setBarTvText(1, "病历详情");
                delRecordBtn.setVisibility(View.GONE);
                recordContextEt.setFocusable(false);
                recordDataTv.setEnabled(false);
                initPhotoView(true);
                break;
        }
        // Only add leaves bean null, so this return keeps that mode away from the bean fields
        // below.
        if (bean == null) return;
        recordDataTv.setText(DateUtil.formatDate(bean.medicalHistory.medicalTime, DateUtil.dateFormatYMD));
        recordContextEt.setText(bean.medicalHistory.medContent);

        dataDocInfoTv.setText(DateUtil.formatDate(bean.medicalHistory.createTime, DateUtil.dateFormatYMD) + "  由  "
                + bean.creatorName + "添加");

        setImageShow(bean.attaList);
    }


    @Override
    protected void option() {
        // Saving is refused while photo uploads are still counted as loading, so the request is
        // built only after they end.
        if (getLoadingCount() > 0) {
            ToastUtil.showToast("请稍等,图片正在上传...");
            return;
        }
        String time = recordDataTv.getText().toString();
        String content = recordContextEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入病历详情");
            return;
        }
        // Check mode has no case, so no request is sent from it.
        switch (type) {
            case "add":
                dialogShow();
                recordsAddManager.addRecord(patId, time, content, getIds());
                recordsAddManager.send("add");
                break;
            case "modify":
                dialogShow();
                recordsAddManager.modifyRecord(bean.getId(), time, content, getIds());
                recordsAddManager.send("change");
                break;
        }
    }

    @Override
    public void onDialogBack(int type, int button, String... strings) {
        // Button 2 sends the delete. This relies on bean being set: the delete button that opens
        // the dialog is hidden in add and check modes.
        if (button == 2) {
            recordsAddManager.deleteRecord(bean.getId());
            dialogShow();
            recordsAddManager.send("delete");
        }
    }

    @Override
    protected void onInputHide() {
        setInputMethod(false, recordContextEt);
    }

    @Override
    public void OnBack(int tag, Object object, String message, String type) {
        // Tag 700 marks a finished request. type matches the key given to send and maps to event
        // type 2 for delete, 1 for add and 3 for change, which RecordsActivity uses to remove,
        // insert or update the row.
        if (tag == 700) {
            RecordEvent event = new RecordEvent();
            event.filterClass = RecordsActivity.class;
            if ("delete".equals(type)) {
                event.type = 2;
                ToastUtil.showToast("删除成功");
            }
            if ("add".equals(type)) {
                event.record = (RecordVoRes) object;
                event.type = 1;
                ToastUtil.showToast("添加成功");
            }
            if ("change".equals(type)) {
                event.record = (RecordVoRes) object;
                event.type = 3;
                ToastUtil.showToast("修改成功");
            }
            EventBus.getDefault().post(event);
            finish();
        }
        // The loading dialog is dismissed for every tag before the base class handles the reply.
        dialogDismiss();
        super.OnBack(tag, object, message, type);
    }


    @Override
    protected void onClick(int id) {
        if (id == R.id.del_record_btn) {
            // Built once and reused; this activity is its listener, so its buttons land in
            // onDialogBack.
            if (dialogHint == null) {
                dialogHint = new HintDialog(this);
                dialogHint.setGravity(Gravity.CENTER);
                dialogHint.setOnDialogBackListener(this);
                dialogHint.setData("提示", "确认要删除诊疗档案？", "取消", "确认");
            }
            dialogHint.show();
        } else if (id == R.id.record_data_tv) {
            dateTimeDialog.showDialog();
        }

    }

    @Override
    protected void uploadingRestRes(FileUploader uploader) {
        uploader.setMedicalImage();
    }

    class DateSetListener implements OnDateSelectListener {
        @Override
        public void onDateSelect(int dialogId, int year, int monthOfYear,
                                 int dayOfMonth) {
            // Zero-pads month and day: the conditional yields the int 0 or an empty string, so a
            // month of 3 and a day of 5 give "-03-05" after the year, while 11 and 15 give
            // "-11-15".
            recordDataTv.setText(year + "-" +
                    (monthOfYear < 10 ? 0 : "") + monthOfYear + "-" +
                    (dayOfMonth < 10 ? 0 : "") + dayOfMonth);
            // Calendar starts from the current time, so time keeps the current hour and minute
            // with the picked year, month and day.
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.set(Calendar.YEAR, year);
            calendarStart.set(Calendar.MONTH, monthOfYear);
            calendarStart.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            time = calendarStart.getTime().getTime();
        }
    }

}
