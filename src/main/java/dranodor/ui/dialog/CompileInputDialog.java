/*
 * A dialog with an optional title and a length-limited editor that hands the trimmed text back
 * through the BaseDialog listener. Title and content are stored by setters and pushed into the
 * views by show after super.show, because the views exist only after onCreate. maxCount is read in
 * onCreate for the hint and the editor limit, so it must be set before the first show to affect
 * them. The confirm check always uses the current value. Confirm does not dismiss; cancel does.
 */
package dranodor.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import modulebase.ui.dialog.base.BaseDialog;
import modulebase.common.ToastUtil;

import dranodor.AppResources;
import dranodor.ui.view.plus.CompileView;

public class CompileInputDialog extends BaseDialog {

    CompileView compileView;
    TextView titleTv;
    private String title, content;
    /**
     * Default cap of 30 characters when setMaxCount is not called.
     */
    private int maxCount = 30;

    public CompileInputDialog(Context context) {
        super(context, AppResources.StyleIds.WaitingDialog);
    }

    /**
     * Each show overwrites the editor with the stored content, so text typed before a previous
     * hide is replaced. A null or empty title leaves the layout's own title text in place.
     */
    private void bindData() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        compileView.setText(content);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public View getInputView() {
        return compileView;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns what is currently typed and empties the editor, so a second call returns an empty
     * string.
     */
    public String popText(){
        String show=compileView.getText();
        compileView.setText("");
        return show;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.ViewIds.input_confirm_tv) {
            // Trimming happens before both checks. With maxCount 30, "  abc  " passes as "abc", a
            // blank entry gets the empty-input toast, and 31 characters after trimming get the
            // too-long toast.
            String input = compileView.getText().trim();
            if (TextUtils.isEmpty(input)) {
                ToastUtil.showToast("请输入标题");
                return;
            }
            if (input.length() > maxCount) {
                ToastUtil.showToast("输入字符长度超限");
                return;
            }
            // 101 and 2 are the codes this dialog reports. The dialog stays open after confirm.
            listener.onDialogBack(101, 2, input);
        } else if (v.getId() == AppResources.ViewIds.input_cancel_tv) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.dialog_input);
        titleTv = findViewById(AppResources.ViewIds.input_title_tv);
        compileView = findViewById(AppResources.ViewIds.input_et);
        findViewById(AppResources.ViewIds.input_confirm_tv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.input_cancel_tv).setOnClickListener(this);
        // The hint is built once from maxCount, for example "最多可以编辑30个字" with the default.
        compileView.setHintText("最多可以编辑" + maxCount + "个字");
        compileView.setMaxCount(maxCount);
        compileView.setBackgroundResource(AppResources.DrawableIds.dialog_input_et_bg);
    }

    @Override
    public void show() {
        super.show();
        bindData();
    }
}
