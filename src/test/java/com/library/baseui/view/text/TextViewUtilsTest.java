package com.library.baseui.view.text;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The chat card's text cut to its lines (ChatMessageAdapter): each character here is 1 wide. */
@RunWith(RobolectricTestRunner.class)
public class TextViewUtilsTest {

    @Test
    public void textIsCutToItsLines() {
        Paint paint = new Paint() {
            @Override
            public int getTextWidths(String text, float[] widths) {
                Arrays.fill(widths, 1f);
                return text.length();
            }
        };
        // lines filled exactly
        assertEquals("abcde\nfghij", TextViewUtils.wrapText(5, 2, 0, 0, paint, "abcdefghijklmnop"));
        assertEquals("abcde", TextViewUtils.wrapText(5, 1, 0, 0, paint, "abcdefghijklmnop"));
        // a last line with room for one character
        assertEquals("abcde\nf", TextViewUtils.wrapText(5, 2, 0, 4, paint, "abcdefgh"));
    }
}
