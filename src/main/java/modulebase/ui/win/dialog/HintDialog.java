package modulebase.ui.win.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import modulebase.R;
import modulebase.ui.dialog.base.BaseDialog;

/**
 * 提示框：标题、内容，两个按钮（左 1，右 2）或一个按钮（3）
 * 回调 onDialogBack(100, 按钮, 无)
 */
public class HintDialog extends BaseDialog {
    /**
     * The first argument of every onDialogBack call from this dialog.
     */
    public static final int WHAT = 100;
    private static final String LEFT = "取消", RIGHT = "确定", SINGLE = "我知道了";
    private TextView titleTv, msgTv, leftTv, rightTv, allTv;
    private View btnsView;
    private boolean showTitle = true;

    public HintDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.mbase_dialog_hint);
        titleTv = (TextView) findViewById(R.id.dialog_title_tv);
        msgTv = (TextView) findViewById(R.id.msg_tv);
        btnsView = findViewById(R.id.btn_tvs_rl);
        leftTv = (TextView) findViewById(R.id.btn_left_tv);
        rightTv = (TextView) findViewById(R.id.btn_right_tv);
        allTv = (TextView) findViewById(R.id.btn_all_tv);
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        allTv.setOnClickListener(this);
        allTv.setText(SINGLE);
        // Defaults: two buttons labelled 取消 and 确定, and no title.
        setButtonText("", "");
        setTitleText("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any view other than the left or right button counts as 3, the single button.
        int position = id == R.id.btn_left_tv ? 1 : id == R.id.btn_right_tv ? 2 : 3;
        // The dialog is already dismissed when the listener runs.
        dismiss();
        if (listener != null) {
            listener.onDialogBack(WHAT, position);
        }
    }

    //-------------------- 内容 --------------------
    private void setTitleText(String title) {
        titleTv.setText(title);
        // Hidden when empty or when showTitle is false. The text is kept, so setShowTitle(true)
        // can bring it back.
        titleTv.setVisibility(showTitle && !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
    }

    public void setContent(String msg) {
        msgTv.setText(msg);
    }

    public void setContent(String title, String msg) {
        setTitleText(title);
        setContent(msg);
    }

    /**
     * 标题、内容、左右按钮（空：默认文字）
     */
    public void setContent(String title, String msg, String left, String right) {
        setContent(title, msg);
        setButtonText(left, right);
    }

    public void setData(String title, String msg, String left, String right) {
        setContent(title, msg, left, right);
    }

    public void setTexts(String title, String msg, String left, String right) {
        setContent(title, msg, left, right);
    }

    public void setMessage(String msg) {
        setContent(msg);
    }

    public void setMsg(String msg) {
        setContent(msg);
    }

    public void setTitleAndContent(String title, String msg) {
        setContent(title, msg);
    }

    public void setTitleAndMsg(String title, String msg) {
        setContent(title, msg);
    }

    public void setTitleContent(String title, String msg) {
        setContent(title, msg);
    }

    public void setTitleMessage(String title, String msg) {
        setContent(title, msg);
    }

    public void setTxtMsg(String title, String msg) {
        setContent(title, msg);
    }

    public void setText(String title, String msg) {
        setContent(title, msg);
    }

    public void setGravity(int gravity) {
        msgTv.setGravity(gravity);
    }

    public void setContentGravity(int gravity) {
        setGravity(gravity);
    }

    public void setMsgGravity(int gravity) {
        setGravity(gravity);
    }

    public void setMessageGravity(int gravity) {
        setGravity(gravity);
    }

    public void setShowTitle(boolean isShow) {
        showTitle = isShow;
        // Re-applies the visibility using the current title text.
        setTitleText(titleTv.getText().toString());
    }

    public void setTitleVisible(boolean isShow) {
        setShowTitle(isShow);
    }

    //-------------------- 按钮 --------------------
    public void setSingleButton(boolean isSingle) {
        // The two-button row and the single button are never shown together.
        btnsView.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        allTv.setVisibility(isSingle ? View.VISIBLE : View.GONE);
    }

    /**
     * 一个按钮（空：我知道了）
     */
    public void setButtonText(String text) {
        // Setting single text switches to one button; setButtonText(left, right) switches back to
        // two.
        allTv.setText(TextUtils.isEmpty(text) ? SINGLE : text);
        setSingleButton(true);
    }

    public void setSingleButtonText(String text) {
        setButtonText(text);
    }

    public void setConfirmText(String text) {
        setButtonText(text);
    }

    public void setFooter(String text) {
        setButtonText(text);
    }

    public void setBtnText(String text) {
        setButtonText(text);
    }

    /**
     * 两个按钮（空：取消/确定）
     */
    public void setButtonText(String left, String right) {
        // Null or empty falls back to 取消 and 确定.
        leftTv.setText(TextUtils.isEmpty(left) ? LEFT : left);
        rightTv.setText(TextUtils.isEmpty(right) ? RIGHT : right);
        setSingleButton(false);
    }

    public void setButtonTexts(String left, String right) {
        setButtonText(left, right);
    }

    public void setBtnsText(String left, String right) {
        setButtonText(left, right);
    }

    public void setBtnText(String left, String right) {
        setButtonText(left, right);
    }

    public void setButtons(String left, String right) {
        setButtonText(left, right);
    }

    public void setButtonColors(int left, int right) {
        leftTv.setTextColor(left);
        rightTv.setTextColor(right);
        // The single button takes the right button's color.
        allTv.setTextColor(right);
    }

    public void setBtnsColor(int left, int right) {
        setButtonColors(left, right);
    }

    public void setButtonColor(int left, int right) {
        setButtonColors(left, right);
    }

    public void setColors(int left, int right) {
        setButtonColors(left, right);
    }

    public void setBtnColor(int left, int right) {
        setButtonColors(left, right);
    }

    public void setBtnTextColor(int left, int right) {
        setButtonColors(left, right);
    }

    public void setOnDialogListener(DialogBackListener listener) {
        setListener(listener);
    }

    public void setCallback(DialogBackListener listener) {
        setListener(listener);
    }

    public void setOutsideDismiss(boolean isDismiss) {
        setCanceledOnTouchOutside(isDismiss);
    }
}
