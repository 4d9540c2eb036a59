package brirolin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import brirolin.R;
import brirolin.net.consult.ConsultTask;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;
import brirolin.ui.bean.ConsultRecord;

import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改病情标签（arg0 为 "1"）或设为精选（arg0 为 "3"，同时填写病情标签）；arg1 咨询id，arg2 原病情
 */
public class MDocConsultEditTagActivity extends MBaseNormalBar {

    private EditText tagEt;
    private boolean isChoice;
    private String consultId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_consult_edit_tag_view);
        setBarColor();
        setBarBack();
        // Only "3" means set as featured. Any other arg0, or none, edits the tag only.
        isChoice = "3".equals(getStringExtra("arg0"));
        consultId = getStringExtra("arg1");
        setBarTvText(1, isChoice ? "设为精选" : "病情标签");
        setBarTvText(2, "保存");
        tagEt = (EditText) findViewById(R.id.tag_et);
        String illness = getStringExtra("arg2");
        tagEt.setText(illness == null ? "" : illness);
    }

    @Override
    protected void option() {
        // The text is trimmed, so whitespace-only input counts as empty and is rejected.
        String illness = tagEt.getText().toString().trim();
        if (TextUtils.isEmpty(illness)) {
            ToastUtil.showToast("请输入病情标签");
            return;
        }
        ConsultTask task = new ConsultTask(this);
        task.setIllness(consultId, illness, isChoice);
        dialogShow();
        task.refresh();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        // Closes the dialog for every result, success or failure.
        dialogDismiss();
        if (what == ConsultTask.ILLNESS) {
            ConsultRecord record = new ConsultRecord();
            // Tag update (type 1) goes to both details pages and both list pages.
            record.addClasses(MDocConsultDetailsActivity.class, MDocVideoConsultDetailsActivity.class,
                    MDocConsultPagerActivtity.class, MDocConsultVideoPagerActivity.class);
            record.type = 1;
            record.id = consultId;
            // Re-reads the field, so it matches what was sent unless it was edited while the
            // request ran.
            record.title = tagEt.getText().toString().trim();
            EventBus.getDefault().post(record);
            if (isChoice) {
                ConsultRecord choice = new ConsultRecord();
                // Featured update (type 2) is not sent to the video list page.
                choice.addClasses(MDocConsultDetailsActivity.class, MDocVideoConsultDetailsActivity.class,
                        MDocConsultPagerActivtity.class);
                choice.type = 2;
                choice.id = consultId;
                EventBus.getDefault().post(choice);
            }
            // Closes only on success. On failure the user stays to retry.
            finish();
        }
        super.OnBack(what, obj, msg, other);
    }
}
