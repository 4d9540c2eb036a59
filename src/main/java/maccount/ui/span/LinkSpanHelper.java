package maccount.ui.span;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 把文字的一段设为链接：颜色 color，点击打开 target
 */
public class LinkSpanHelper {

    /**
     * start and end are char offsets into text, with 0 <= start <= end <= length; otherwise
     * setSpan throws.
     */
    public void setLinkText(final Context context, TextView textView, String text, final Intent target,
                            int start, int end, final int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on target.
                context.startActivity(target);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                // Removes the default ClickableSpan underline, so only color marks the link.
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
        // Without LinkMovementMethod the span is drawn but clicks do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
