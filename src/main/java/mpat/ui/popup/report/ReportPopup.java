package mpat.ui.popup.report;

import android.app.Activity;
import android.view.View;

import modulebase.common.ActivityRouter;
import modulebase.ui.activity.ActivityHelper;
import modulebase.ui.win.popup.BasePopupWindow;

import mpat.Resources2;

/**
 * 聊天中查看患者报告单：检查报告单（1）/ 检验报告单（2），按身份证号打开 ChecksActivity
 */
public class ReportPopup extends BasePopupWindow {

    private String idcard;

    public ReportPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void initViews() {
        inflateContent(Resources2.Layout.pupop_pat_inspection);
        findView(Resources2.Id.report_1_tv).setOnClickListener(this);
        findView(Resources2.Id.report_2_tv).setOnClickListener(this);
        findView(Resources2.Id.report_cancel_tv).setOnClickListener(this);
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void showLocation(int gravity) {
        showAtGravity(gravity);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel leaves type null, so it only dismisses.
        String type = null;
        if (id == Resources2.Id.report_1_tv) {
            type = "1";
        } else if (id == Resources2.Id.report_2_tv) {
            type = "2";
        }
        dismiss();
        if (type != null) {
            // ChecksActivity is looked up by name. idcard stays null if setIdcard was never
            // called.
            Class<?> clazz = ActivityHelper.instance.findClass("ChecksActivity");
            // The arguments are the report type, the ID card number, then three empty strings.
            ActivityRouter.startActivity(clazz, type, idcard, "", "", "");
        }
    }
}
