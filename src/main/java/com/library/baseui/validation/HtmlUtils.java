/*
 * Wraps chosen pieces of text in colored font tags and parses the markup with Html.fromHtml into
 * Spanned text; it also offers a null-safe object-to-string helper and an eleven-digit pattern
 * check.
 */
package com.library.baseui.validation;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

public class HtmlUtils {

    /**
     * Both ends of the range are inclusive: "abcdef" with start 1 and end 3 splits into "a", "bcd"
     * and "ef", and only "bcd" is colored. An index past the last character returns the text
     * uncolored, and null or empty text returns null.
     */
    public static Spanned highlightRange(String color, String text, int start, int end) {
        if (TextUtils.isEmpty(text)) return null;

        int length = text.length();
        if (length - 1 < start || length - 1 < end) return Html.fromHtml(text);

        String last = "";
        String mid = text.substring(start, end + 1);
        String first = "";
        if (start > 0) first = text.substring(0, start);
        if (length - 1 > end) last = text.substring(end + 1, length);
        String str_pre = "<html><body>";
        if (!TextUtils.isEmpty(first)) {
            str_pre = str_pre + first;
        }
        str_pre = str_pre + "<font color=\"" + color + "\">" + mid + "</font>";
        if (!TextUtils.isEmpty(last)) {
            str_pre = str_pre + last;
        }
        str_pre = str_pre + "</body></html>";

        return Html.fromHtml(str_pre);
    }

    public static Spanned buildColoredHtml(String[] color, String[] content) {
        String str_pre = "<html><body>";
        // Loops over color and pairs each entry with the content at the same index, so content
        // needs at least as many entries as color.
        for (int i = 0; i < color.length; ++i) {
            str_pre = str_pre + "<font color=\"" + color[i] + "\">" + content[i] + "</font>";
        }
        str_pre = str_pre + "</body></html>";

        return Html.fromHtml(str_pre);
    }

    public static Spanned formatColorText(String[] color, String[] content) {
        return buildColoredHtml(color, content);
    }

    public static String toDisplayString(Object object) {
        String text = "";
        // Null prints as the empty string, not as "null".
        if (object == null) {
            object = "";
        }
        text += String.valueOf(object);
        return text;
    }

    public static boolean matchesFormat(String txtCode) {
        if (TextUtils.isEmpty(txtCode)) return false;

        return txtCode.matches("^1[3-9]\\d{9}$");
    }
}
