package mplus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

import mplus.ResourceIds.LayoutIds;
import mplus.ResourceIds.ViewIds;
import mplus.net.appointment.PlusAgreeTask;
import mplus.net.appointment.PlusAgreeTimeTask;
import mplus.net.res.plus.AgreeTime;
import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.ui.event.PlusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 同意加号：选择服务端给出的日期和上/下午，填写备注（arg0 为加号id）
 */
public class PlusAgreeActivity extends MBaseNormalBar {

    private ListView timeLv;
    private EditText remarkEt;
    private List<AgreeTime> times = new ArrayList<>();
    private PlusAgreeTimeTask timeTask;
    private PlusAgreeTask agreeTask;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_plus_agree);
        setBarColor();
        setBarBack();
        setBarTvText(1, "同意加号");
        id = getStringExtra("arg0");
        timeLv = (ListView) findViewById(ViewIds.lv);
        // Single-choice mode is what lets getCheckedItemPosition report the picked row.
        timeLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        remarkEt = (EditText) findViewById(ViewIds.plus_et);
        findViewById(ViewIds.bottom_blue_bt).setOnClickListener(this);
        timeTask = new PlusAgreeTimeTask(this);
        agreeTask = new PlusAgreeTask(this);
        doRequest();
    }

    @Override
    public void doRequest() {
        timeTask.refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != ViewIds.bottom_blue_bt) {
            return;
        }
        int index = timeLv.getCheckedItemPosition();
        // -1 means nothing is checked. The size check also guards against a list that no longer
        // matches.
        if (index < 0 || index >= times.size()) {
            ToastUtil.showToast("请选择加号时间");
            return;
        }
        AgreeTime time = times.get(index);
        // Argument order: AM/PM, date, plus id, remark.
        agreeTask.fillAgreeFields(time.arrangeAmpm, time.arrangeTime, id, remarkEt.getText().toString());
        // The dialog is shown before the request and closed in OnBack.
        dialogShow();
        agreeTask.refresh();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        switch (what) {
            case 48742:
                // Row i of the adapter below matches times.get(i), which onClick relies on.
                times = (List<AgreeTime>) obj;
                List<String> texts = new ArrayList<>();
                for (AgreeTime time : times) {
                    texts.add(time.arrangeTime + " " + time.getAmpmText());
                }
                timeLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, texts));
                loadingSucceed();
                break;
            // After agreeing, the manager and detail screens are told to reload (action 1) and
            // this screen closes.
            case 85312:
                dialogDismiss();
                PlusEvent event = new PlusEvent();
                event.addClasses(PlusManagerActivity.class, PlusDetailActivity.class);
                event.patient = (AppointmentOutpatientDTO) obj;
                event.action = 1;
                EventBus.getDefault().post(event);
                finish();
                break;
            // Any other result closes the dialog and shows the failure state.
            default:
                dialogDismiss();
                loadingFailed();
                break;
        }
        // super.OnBack runs after the local handling in every case.
        super.OnBack(what, obj, msg, other);
    }
}
