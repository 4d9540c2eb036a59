/*
 * Shows a block of text with a right-aligned toggle below it that switches between showing at most
 * collapsedLines lines, cut off with an ellipsis, and showing every line. setText resets to the
 * collapsed state, lays the text out with no line limit, then in a posted runnable counts its
 * lines and shows the toggle only when there are more than collapsedLines. Each click on the
 * toggle flips expanded and reapplies the label and line limit through updateToggleText.
 */
package modulebase.ui.view.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 展开更多
 */
public class EepansionTextView extends LinearLayout implements View.OnClickListener {
    //内容文字
    private TextView contentView;
    //展开收起文字
    private TextView toggleView;

    /**
     * False means collapsed; setText and its posted runnable always reset it to false.
     */
    private boolean expanded;

    //收缩状态下显示最大行数
    private int collapsedLines = 3;

    public EepansionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both checks run in order but exactly one matches, so the label and the line limit are always
     * set together.
     */
    private void updateToggleText() {
        if (expanded) {
            toggleView.setText("　　收起");
            contentView.setMaxLines(Integer.MAX_VALUE);
        }
        if (!expanded) {
            toggleView.setText("显示更多");
            contentView.setMaxLines(collapsedLines);
        }
    }

    private void initViews(Context context) {

        // content
        setOrientation(LinearLayout.VERTICAL);

        contentView = new TextView(context);
        contentView.setTextSize(14);
        contentView.setTextColor(0xff666666);
        contentView.setLineSpacing(8f, 1f);
        addView(contentView);
        // Ellipsize END makes the collapsed text end with an ellipsis on the last visible line.
        contentView.setEllipsize(TextUtils.TruncateAt.END);

        // toggle
        LinearLayout.LayoutParams toggleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        toggleParams.gravity = Gravity.RIGHT;

        toggleView = new TextView(context);
        toggleView.setTextSize(14);
        toggleView.setTextColor(0xff576b95);
        toggleView.setOnClickListener(this);
        addView(toggleView, toggleParams);
    }

    @Override
    public void onClick(View view) {
        expanded = !expanded;
        updateToggleText();
    }

    public void setText(String text) {
        expanded = false;
        contentView.setText("");
        // The limit is lifted before the text is set so that the later getLineCount returns the
        // full line count rather than the capped one.
        contentView.setMaxLines(Integer.MAX_VALUE);
        toggleView.setVisibility(View.GONE);
        contentView.setText(text);
        // Posted because the line count is only known after layout; for example, 5 lines against a
        // limit of 3 gives more = true, so the content is capped to 3 lines and the toggle is
        // shown.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = contentView.getLineCount();
                boolean more = (lineCount > collapsedLines);
                EepansionTextView.this.expanded = false;
                updateToggleText();
                toggleView.setVisibility(more ? View.VISIBLE : View.GONE);
            }
        });
    }
}
