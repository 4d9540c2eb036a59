/*
 * Static helpers for TextView text. getTextWidth adds up the width of each character, rounded up.
 * wrapText uses the same rounding to fit text to a width over a set number of lines, leaving room
 * at the start of the first line and the end of the last. The two drawable helpers set one
 * compound icon on a side chosen by an index.
 */
package com.library.baseui.view.text;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 设置 TextView 属性
 */

public class TextViewUtils {

    /**
     * 获得指定文字的宽度
     */
    public static int getTextWidth(Paint paint, String content) {
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        int iRet = 0;
        int len = content.length();
        float[] widths = new float[len];
        paint.getTextWidths(content, widths);
        // Each width is rounded up before it is added, so three glyphs of 4.2 give 15, not 12.6.
        for (int j = 0; j < len; j++) {
            iRet += (int) Math.ceil(widths[j]);
        }
        return iRet;
    }

    /**
     * 按空间自动换行
     *
     * @param ivWidth    控件宽度
     * @param nEMS       最大行数
     * @param leftMargin 首行 左外边距（用来预留空间）
     * @param rightMargin 末行 右外边距（用来预留空间）
     * @return String
     */

    public static String wrapText(int ivWidth, int nEMS, int leftMargin, int rightMargin,
                                  Paint textPaint, String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }

        // Set only when the text runs past the last allowed line; otherwise source comes back
        // unchanged, with no newlines added.
        boolean bWrap = false;

        // Holds, for each line before the last, the index of its final character; entries left at
        // 0 are skipped when the text is rebuilt.
        int arrEMS[] = new int[nEMS];
        int iUppHeight = ivWidth - getTextWidth(textPaint, "");// 每行的宽度
        int iOnelineHeight = 0;// 当前行已使用的宽度
        int lineCount = nEMS;
        int emsIndex = 0;// 换行位置的写入下标

        int len = source.length();
        float[] widths = new float[len];
        textPaint.getTextWidths(source, widths);
        int j = 0;
        for (j = 0; j < len; j++) {
            int iCurrentLineMaxH = 0;
            if (lineCount > 1) {// 只有首行需要减去左边距
                iCurrentLineMaxH = iUppHeight - (lineCount == nEMS ? leftMargin : 0);
            }
            // With nEMS of 1 the first line is also the last, so only rightMargin is taken off and
            // leftMargin is ignored.
            if (lineCount == 1) {// 最后一行需要减去右边距
                iCurrentLineMaxH = iUppHeight - rightMargin;
            }

            iOnelineHeight += (int) Math.ceil(widths[j]);
            // A line ends when its width hits the limit exactly, keeping character j, or passes
            // it, handled below.
            if (iOnelineHeight == iCurrentLineMaxH) {
                lineCount--;
                if (lineCount == 0) {
                    if (j < len - 1) {
                        bWrap = true;
                        // j stays on the last kept character; the cut below keeps everything up to
                        // it.
                        break;
                    }
                    bWrap = false;
                } else {
                    arrEMS[emsIndex++] = j;
                }
                iOnelineHeight = 0;
            } else if (iOnelineHeight > iCurrentLineMaxH) {
                // Character j does not fit, so j steps back one and the loop's increment revisits
                // it as the first character of the next line; with a 25-pixel limit and 10-pixel
                // glyphs, index 2 overflows and the line ends at index 1.
                lineCount--;
                j -= 1;
                arrEMS[emsIndex] = j;
                if (lineCount == 0) {
                    if (j < len - 1) {
                        // On the last line the break entry is cleared so no newline follows the
                        // final kept character.
                        arrEMS[emsIndex] = 0;
                        bWrap = true;
                        break;
                    }
                    bWrap = false;
                }
                emsIndex++;
                iOnelineHeight = 0;
            }
        }

        if (bWrap) {
            int iLeft;
            // With width 30, two lines, no margins, 10-pixel glyphs and "abcdefg": the first line
            // breaks after index 2, the second fills at index 5 with one character left, so the
            // prefix "abcdef" becomes "abc\ndef".
            String strResult = source.substring(0, j + 1);
            len = strResult.length();
            j = 0;
            for (int i = 0; i < arrEMS.length; i++) {
                iLeft = arrEMS[i];
                if (iLeft != 0) {
                    // At the first break the prefix is dropped and rebuilt from the start of
                    // source one line at a time.
                    strResult = (j == 0 ? "" : strResult);
                    iLeft++;
                    strResult += source.substring(j, iLeft) + "\n";
                    j = iLeft;
                }
            }
            // Adds the rest of the cut prefix after the last newline; if no break was recorded,
            // strResult stays the plain prefix.
            if (j > 0 && j < len) {
                strResult += source.substring(j, len);
            }
            strResult += "";
            source = strResult;
        }
        return source;
    }

    /**
     * 设置TextView的属性
     *
     */
    public static void setCompoundDrawable(Context context, TextView tv, int iconId, int drawableTag) {
        // An icon id of 0 clears all four compound drawables.
        if (iconId == 0) {
            tv.setCompoundDrawables(null, null, null, null);
            return;
        }
        Resources resources = context.getResources();
        Drawable drawable = resources.getDrawable(iconId);
        // setCompoundDrawables uses the bounds already on the drawable, so they are set here to
        // its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Tags 0 to 3 place the icon left, top, right or bottom; any other value sets nothing and
        // leaves the current drawables in place.
        switch (drawableTag) {
            case 0:
                tv.setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                tv.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                tv.setCompoundDrawables(null, null, drawable, null);
                break;
            case 3:
                tv.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                break;
        }
    }

    /**
     * 设置TextView的属性
     */
    public static void setTextWithDrawable(Context context, TextView tv, int iconId, String text, int drawableTag) {
        // Text is set first, then the icon, with the same tag and zero-id rules as
        // setCompoundDrawable.
        tv.setText(text);
        setCompoundDrawable(context, tv, iconId, drawableTag);
    }
}
