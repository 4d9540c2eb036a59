/*
 * Stand-in for the outside code helper com.qrcode.core.encode.util.QRCodeEncoder (not served by any
 * registry). Despite its name the app uses it for a one-dimensional code: CODE_128 drawn with ZXing core.
 */
package com.qrcode.core.encode.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QRCodeEncoder {

    /**
     * A CODE_128 bitmap of the text.
     *
     * @param displayCode also draw the text under the bars
     * @return the bitmap, or null when the text can't be encoded
     */
    public static Bitmap syncEncodeQRCode(Context context, String contents, int width, int height, boolean displayCode) {
        if (contents == null || contents.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, width, height);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bars = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bars.setPixels(pixels, 0, w, 0, 0, w, h);
        if (!displayCode) {
            return bars;
        }
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        Bitmap out = Bitmap.createBitmap(w, h + (int) (textSize * 1.5f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bars, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(contents, w / 2f, h + textSize, paint);
        return out;
    }
}
