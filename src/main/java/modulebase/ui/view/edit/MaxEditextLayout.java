/*
 * Builds a vertical layout holding a multi-line EditText above a right-aligned counter TextView
 * that reads "current/max". Each edit goes through TextChangeWatcher, which rewrites the counter
 * with the trimmed length and passes the trimmed text to the optional listener. setMaxLength
 * installs the length cap and shows the counter. The getEditText and getMaxLines overrides give
 * the parent class what it needs to keep an enclosing ScrollView from taking touches. init or
 * initLayout has to run once the view has a parent, so the ScrollView search can find something.
 */
package modulebase.ui.view.edit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可设置最大行数 和最大输入个数 可显示最大输入字数提示
 */
public class MaxEditextLayout extends ScrollAwareLinearLayout {

    /**
     * 编辑框
     */
    private EditText editText;
    /**
     * 最大行数
     */
    private int maxLines;
    /**
     * 最大长度
     */
    private int maxLength;
    /**
     * 最大字数提示话
     */
    private TextView hintTv;
    /**
     * 监听  字数改变监听
     */
    private OnTextChangeListener listener;

    /**
     * The edit field and counter are created here in code rather than inflated from XML.
     */
    public MaxEditextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 初始化控件
     *
     * @param context
     */
    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams editLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editText = new EditText(context);
        editText.setPadding(0, 0, 0, 0);
        editText.setLayoutParams(editLayoutParams);
        // The field starts fixed at five lines, but maxLines stays 0 until setLineRange or
        // setMaxLines runs, so getMaxLines reports 0 before that.
        editText.setMinLines(5);
        editText.setMaxLines(5);
        editText.setBackgroundColor(255);
        editText.setHintTextColor(0xFF999999);
        editText.setTextColor(0xFF333333);
        editText.setTextSize(16);
        editText.setGravity(Gravity.TOP);
        editText.setLineSpacing(4, 1);
        // The watcher is registered before any text is set, so programmatic setText calls also
        // pass through it.
        editText.addTextChangedListener(new TextChangeWatcher());
        addView(editText);
        hintTv = new TextView(context);
        hintTv.setTextColor(0xFF999999);
        hintTv.setTextSize(14);
        // The counter stays hidden until setMaxLength or showLengthCount is called.
        hintTv.setVisibility(View.GONE);
        LayoutParams textViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        hintTv.setLayoutParams(textViewLayoutParams);
        hintTv.setGravity(Gravity.RIGHT);
        addView(hintTv);
    }

    /**
     * 设置行数范围
     *
     * @param max 最大行数
     * @param min 最小行数
     */
    public void setLineRange(int max, int min) {
        // The max is applied before the min; both go straight to the EditText, and only the max is
        // recorded for getMaxLines.
        editText.setMaxLines(max);
        editText.setMinLines(min);
        maxLines = max;
    }

    public void setLineLimits(int max, int min) {
        setLineRange(max, min);
    }

    public void setEditLines(int max, int min) {
        setLineRange(max, min);
    }

    /**
     * 查找滑动父控件
     */
    public void init() {
        findScrollParent();
    }

    public void initLayout() {
        findScrollParent();
    }

    /**
     * 输入框内边距（dp）
     */
    public void setEditPadding(int horizontal, int vertical) {
        // Converts dp to px and truncates the result: 10 dp at density 2.75 gives 27 px on each
        // side.
        float density = getResources().getDisplayMetrics().density;
        int h = (int) (horizontal * density);
        int v = (int) (vertical * density);
        editText.setPadding(h, v, h, v);
    }

    /**
     * 按当前文字刷新字数
     */
    public void updateTextCount() {
        // Counts the trimmed text, so "  ab " with maxLength 100 shows "2/100".
        hintTv.setText(getText().trim().length() + "/" + maxLength);
    }

    /**
     * 显示字数
     */
    public void showLengthCount() {
        updateTextCount();
        hintTv.setVisibility(View.VISIBLE);
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    /**
     * 获取值
     *
     * @return 输入内容
     */
    public String getText() {
        return editText.getText().toString();
    }

    /**
     * 设置字体颜色
     */
    public void setColor(int color) {
        editText.setTextColor(color);
    }

    public void setEditTextSize(float size) {
        editText.setTextSize(size);
    }

    /**
     * 设置提示字体颜色
     */
    public void setHintColor(int color) {
        hintTv.setTextColor(color);
    }

    /**
     * 设置输入框提示文字
     */
    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    /**
     * 设置 文字改变监听
     *
     * @param listener
     */
    public void setListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 最大限制字数
     */
    public void setMaxLength(int maxLength) {
        // maxLength is 0 until this runs, so any counter shown earlier reads "n/0".
        this.maxLength = maxLength;
        InputFilter filter = new InputFilter.LengthFilter(maxLength);
        // Replaces the whole filter array. LengthFilter caps the untrimmed characters, while the
        // counter shows the trimmed length.
        editText.setFilters(new InputFilter[]{filter});
        // Shows "0/max" whatever text is already there; the next edit or updateTextCount corrects
        // it.
        hintTv.setText("0/" + this.maxLength);
        hintTv.setVisibility(View.VISIBLE);
    }

    /**
     * 设置最大行数
     *
     * @param max 最大行数
     */
    public void setMaxLines(int max) {
        editText.setMaxLines(max);
        maxLines = max;
    }

    /**
     * 设置输入框文字
     *
     * @param text
     */
    public void setText(String text) {
        if (text == null) {
            text = "";
        }
        // Fires TextChangeWatcher, which sets the counter from the trimmed text and notifies the
        // listener.
        editText.setText(text);
        int currentLength = editText.getText().length();
        if (currentLength > 0) {
            // Moves the cursor to the end; this is skipped for empty text.
            editText.setSelection(currentLength);
        }
        // Overwrites the watcher's trimmed count with the untrimmed length, so "ab " reads 3 here
        // but 2 after the next edit.
        hintTv.setText(currentLength + "/" + maxLength);
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(float size) {
        editText.setTextSize(size);
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    /**
     * 监听器 用于统计输入字数
     */
    class TextChangeWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int changed) {
            // Runs on every edit, typed or programmatic; counts characters after trimming spaces
            // at both ends.
            int count = sequence.toString().trim().length();
            hintTv.setText(count + "/" + maxLength);
            if (listener != null) {
                // The listener gets the trimmed text, so leading and trailing whitespace never
                // reaches it.
                listener.onTextChange(sequence.toString().trim());
            }

        }

    }
}
