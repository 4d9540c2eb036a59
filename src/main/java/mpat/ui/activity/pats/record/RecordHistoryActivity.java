/*
 * Edits one of four history texts for a patient, picked by the "arg0" extra: 0 for the illness, 1
 * for past, 2 for family, 3 for allergy. initview fills the title, prompt and editor from the
 * RecordHistoryRes in the "bean" extra. Saving sends the text with the patient id from "arg1", and
 * a tag 300 reply posts it back to RecordsActivity as a type 4 RecordEvent before closing.
 */
package mpat.ui.activity.pats.record;

import android.os.Bundle;
import android.widget.TextView;

import com.library.baseui.validation.NumberParser;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.edit.MaxEditextLayout;

import mpat.R;
import mpat.net.manager.record.RecordHistoryUpdateRequest;
import mpat.net.res.record.RecordHistoryRes;
import mpat.ui.event.RecordEvent;

import org.greenrobot.eventbus.EventBus;

public class RecordHistoryActivity extends MBaseNormalBar {
    TextView typeNameTv;
    MaxEditextLayout etLayout;
    private RecordHistoryRes recordResult;

    //类型定义 0,主诉:所患疾病。1：既往史。2：家族史。3：过敏史
    int type;
    private RecordHistoryUpdateRequest manager;
    private String patId;
    /**
     * Text last sent, kept so OnBack can put it in the event.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_history);
        setBarBack();
        typeNameTv = (TextView) findViewById(R.id.type_name_tv);
        etLayout = (MaxEditextLayout) findViewById(R.id.max_editext_layout);
        // A value outside 0 to 3 matches no case in initview, leaving the title, prompt and text
        // unset.
        type = NumberParser.parseInt(getStringExtra("arg0"));
        patId = getStringExtra("arg1");
        recordResult = (RecordHistoryRes) getObjectExtra("bean");

        setBarColor();
        // The editor limit is 200, matching the hint text.
        etLayout.setMaxLength(200);
        etLayout.setHintText("请输入病历详情（200字内）");
        initview();

        setBarTvText(2, "保存");
    }

    private void initview() {
        switch (type) {
            case 0:
                setBarTvText(1, "所患疾病");
                typeNameTv.setText("请输入所患疾病");
                etLayout.setText(recordResult.getPresentingComplaint());
                break;
            case 1:
                setBarTvText(1, "既往史");
                typeNameTv.setText("请输入既往史");
                etLayout.setText(recordResult.getPastHistory());
                break;
            case 2:
                setBarTvText(1, "家族史");
                typeNameTv.setText("请输入家族史");
                etLayout.setText(recordResult.getFamilyHistory());
                break;
            case 3:
                setBarTvText(1, "过敏史");
                typeNameTv.setText("请输入过敏史");
                etLayout.setText(recordResult.getAllergyHistory());
                break;
        }
    }

    @Override
    protected void option() {
        // The request is created on the first save and reused; the text is sent as typed, even
        // when empty.
        if (manager == null) {
            manager = new RecordHistoryUpdateRequest(this);
        }
        content = etLayout.getText().toString();
        manager.updateHistory(patId, type, content);
        dialogShow();
        manager.refresh();
    }


    @Override
    public void OnBack(int tag, Object object, String message, String type) {
        // Tag 300 means the update went through. RecordsActivity writes the text into the row for
        // the type it last opened, which is the one passed here as arg0.
        dialogDismiss();
        if (tag == 300) {
            RecordEvent event = new RecordEvent();
            event.filterClass = RecordsActivity.class;
            event.type = 4;
            event.content = content;
            EventBus.getDefault().post(event);
            finish();
        }
        super.OnBack(tag, object, message, type);
    }
}
