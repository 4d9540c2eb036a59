package mpat.ui.dialog.group;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import modulebase.ui.dialog.base.BaseDialog;

import mpat.Resources2;

/**
 * 添加 / 编辑分组名的对话框：确定时回调 onDialogBack(0, 2, 分组名)，取消为 1
 */
public class GroupAddDialog extends Dialog implements View.OnClickListener {

    private BaseDialog.DialogBackListener listener;
    private TextView titleTv, positiveTv;
    private EditText nameEt;
    private String title, button, name;

    public GroupAddDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resources2.Layout.dialog_group_add);
        titleTv = (TextView) findViewById(Resources2.Id.dialog_title_tv);
        nameEt = (EditText) findViewById(Resources2.Id.displayName_ed);
        positiveTv = (TextView) findViewById(Resources2.Id.dialog_povitive_tv);
        positiveTv.setOnClickListener(this);
        findViewById(Resources2.Id.dialog_cancel_tv).setOnClickListener(this);
        // setContent may run before the dialog is shown. setTexts skips while the views are null,
        // so the stored texts are applied here.
        setTexts();
    }

    public void setListener(BaseDialog.DialogBackListener listener) {
        this.listener = listener;
    }

    /**
     * Alias of setListener, as is setCallback.
     */
    public void setOnDialogBackListener(BaseDialog.DialogBackListener listener) {
        setListener(listener);
    }

    public void setCallback(BaseDialog.DialogBackListener listener) {
        setListener(listener);
    }

    /**
     * @param title  标题（或输入提示）
     * @param button 确定按钮文字
     * @param name   原分组名（编辑时）
     */
    public void setContent(String title, String button, String name) {
        this.title = title;
        this.button = button;
        this.name = name;
        setTexts();
    }

    public void setContent(String title, String button) {
        // Without a name, the input starts empty.
        setContent(title, button, "");
    }

    public void setTexts(String title, String button) {
        setContent(title, button, "");
    }

    public void setData(String hint, String button) {
        setContent(hint, button, "");
    }

    private void setTexts() {
        if (titleTv == null) {
            return;
        }
        titleTv.setText(title);
        positiveTv.setText(button);
        nameEt.setText(name);
        // Puts the cursor after any preset name.
        nameEt.setSelection(nameEt.getText().length());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Resources2.Id.dialog_povitive_tv) {
            // The text is trimmed and may be empty; the listener receives it as is.
            String text = nameEt.getText().toString().trim();
            // The dialog is dismissed before the callback, so the listener runs with it already
            // closed.
            dismiss();
            if (listener != null) {
                listener.onDialogBack(0, 2, text);
            }
        } else if (id == Resources2.Id.dialog_cancel_tv) {
            dismiss();
            if (listener != null) {
                // Cancel uses the two-argument overload and passes no text.
                listener.onDialogBack(0, 1);
            }
        }
    }
}
