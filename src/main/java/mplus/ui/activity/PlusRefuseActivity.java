package mplus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

import mplus.ResourceIds.LayoutIds;
import mplus.ResourceIds.ViewIds;
import mplus.net.appointment.PlusRefuseReasonTask;
import mplus.net.appointment.PlusRefuseTask;
import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.net.res.plus.PlusRefuseReason;
import mplus.ui.event.PlusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 拒绝加号：从字典的拒绝理由中选择（arg0 为加号id）
 */
public class PlusRefuseActivity extends MBaseNormalBar {

    /**
     * Holds the rows in the order they were shown. onClick reads the checked position as an index
     * into this list.
     */
    private ListView reasonLv;
    private List<PlusRefuseReason> reasons = new ArrayList<>();
    private PlusRefuseReasonTask reasonTask;
    private PlusRefuseTask refuseTask;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_plus_refuse);
        setBarColor();
        setBarBack();
        setBarTvText(1, "拒绝加号");
        id = getStringExtra("arg0");
        reasonLv = (ListView) findViewById(ViewIds.lv);
        reasonLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        findViewById(ViewIds.bottom_blue_bt).setOnClickListener(this);
        reasonTask = new PlusRefuseReasonTask(this);
        refuseTask = new PlusRefuseTask(this);
        doRequest();
    }

    @Override
    public void doRequest() {
        reasonTask.refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != ViewIds.bottom_blue_bt) {
            return;
        }
        int index = reasonLv.getCheckedItemPosition();
        // getCheckedItemPosition returns -1 when no row is checked. The upper bound covers a click
        // made before the reasons have loaded, while the list is still empty.
        if (index < 0 || index >= reasons.size()) {
            ToastUtil.showToast("请选择拒绝理由");
            return;
        }
        // The dictionary value serves as both the row text and the reason that is sent.
        refuseTask.fillRefuseFields(id, reasons.get(index).dicValue);
        dialogShow();
        refuseTask.refresh();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        switch (what) {
            case 54543:
                // The list is replaced before the adapter is built, so each row position matches
                // an index in reasons.
                reasons = (List<PlusRefuseReason>) obj;
                List<String> texts = new ArrayList<>();
                for (PlusRefuseReason reason : reasons) {
                    texts.add(reason.dicValue);
                }
                reasonLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, texts));
                loadingSucceed();
                break;
            case 47871:
                dialogDismiss();
                PlusEvent event = new PlusEvent();
                // Only these two screens take the event, and action 2 marks a refusal.
                event.addClasses(PlusManagerActivity.class, PlusDetailActivity.class);
                event.patient = (AppointmentOutpatientDTO) obj;
                event.action = 2;
                EventBus.getDefault().post(event);
                finish();
                break;
            // Any other result closes the submit dialog and the loading state, whichever of the
            // two was open.
            default:
                dialogDismiss();
                loadingFailed();
                break;
        }
        super.OnBack(what, obj, msg, other);
    }
}
