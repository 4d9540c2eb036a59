/*
 * A text box with a character counter below it. As the user types, the nested watcher writes
 * "length/max" into the counter, using the trimmed text, and turns the count red once it passes
 * maxCount. The same trimmed text is passed to the optional TextChangeListener. setMaxCount sets
 * the limit and the input length filter, and the style setters change the edit box, the counter or
 * the container around them.
 */
package dranodor.ui.view.plus;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CompileView extends RelativeLayout {
    EditText editText;
    TextView hintView;
    /**
     * Upper bound shown in the counter and used for the length filter. It stays 0 until
     * setMaxCount runs, so until then any non-blank input counts as over the limit and shows red.
     */
    private int maxCount;
    private TextChangeListener listener;

    public CompileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the layout with this view as parent, so the edit box and counter become
        // children of this RelativeLayout.
        View rootView = View.inflate(context, dranodor.R.layout.mdoc_view_edit, this);
        editText = (EditText) rootView.findViewById(dranodor.R.id.edit_et);
        hintView = (TextView) rootView.findViewById(dranodor.R.id.edit_hint_tv);
        editText.addTextChangedListener(new CountingTextWatcher());
    }

    public void setInputTextStyle(float textSize, int color) {
        editText.setTextColor(color);
        editText.setTextSize(textSize);
    }

    public void setContainerBackground(int resId, int padding) {
        View container = findViewById(dranodor.R.id.edit_ll);
        container.setBackgroundResource(resId);
        container.setPadding(padding, padding, padding, padding);
    }

    public void setContainerMargins(int left, int top, int right, int bottom) {
        View container = findViewById(dranodor.R.id.edit_ll);
        // Builds new params with full width and wrapped height, so any earlier layout params on
        // the container are replaced rather than adjusted.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = left;
        params.topMargin = top;
        params.rightMargin = right;
        params.bottomMargin = bottom;
        container.setLayoutParams(params);
    }

    public View getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setHintSize(float textSize) {
        hintView.setTextSize(textSize);
    }

    /**
     * Sets the placeholder inside the edit box; the counter label changes only through setMaxCount
     * and typing.
     */
    public void setHintText(String hint) {
        editText.setHint(hint);

    }

    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        hintView.setText("0/" + maxCount);
        // The filter caps the raw length, spaces included, while the counter counts the trimmed
        // text.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
    }

    public void setText(String str) {
        editText.setText(str);
    }

    class CountingTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (listener != null) {
                listener.onTextChange(s.toString().trim());
            }

            // Example: with maxCount 20, the text "  hello " gives len 5, so the counter reads
            // 5/20 in gray; a trimmed length of 21 would turn it red.
            int len = s.toString().trim().length();
            if (len >= 0 && len <= maxCount) {
                hintView.setTextColor(0xff999999);
            }
            if (len > maxCount) {
                hintView.setTextColor(Color.RED);
            }
            hintView.setText(len + "/" + maxCount);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public static interface TextChangeListener {
        /**
         * 回调去掉首尾空格后的输入内容
         *
         * @param text
         */
        public void onTextChange(String text);
    }

}
