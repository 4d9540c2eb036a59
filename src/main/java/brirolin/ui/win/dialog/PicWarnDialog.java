package brirolin.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import brirolin.ResourceIds;
import modulebase.ui.dialog.base.BaseDialog;

public class PicWarnDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleTv;
    private TextView contentTv;
    private TextView positiveTv;

    public PicWarnDialog(Context context) {
        super(context, ResourceIds.Style.WaitingDialog);
    }

    public void setScheduleWarning() {
        contentTv.setText("1.请尽快安排视频时间，48小时内未安排。\n2.建议您主动结束咨询。\n（我们将提示患者由系统结束）");

    }

    public void showAcceptWarning() {
        show();
        setAcceptWarning();
    }

    public void showScheduleWarning() {
        show();
        setScheduleWarning();
    }

    public void setAcceptWarning() {
        contentTv.setText("1.接受咨询后，请尽量在48小时内解答患者的合理问题。\n2.建议您主动结束咨询。\n（我们将提示患者由系统结束）");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ResourceIds.id.dialog_povitive_tv) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.pic_warn_dialog);
        this.titleTv = findViewById(ResourceIds.id.dialog_title_tv);
        this.contentTv = findViewById(ResourceIds.id.dialog_content_tv);
        this.positiveTv = findViewById(ResourceIds.id.dialog_povitive_tv);
        this.positiveTv.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        setAcceptWarning();
    }
}
