/*
 * Shows the arg0 text as a QR code and also as an image of the text itself, with both bitmaps
 * rotated 90 degrees. The QR code is encoded at a size taken from the screen width. The text image
 * comes from creatCodeBitmap, which draws an offscreen TextView into its drawing cache.
 */
package modulebase.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qrcode.core.encode.util.QRCodeEncoder;

import modulebase.common.AppInfo;
import modulebase.image.BitmapUtils;
import modulebase.ui.action.MBaseNotBar;
import resource.R;

public class MBaseCodeActivity extends MBaseNotBar {
    ImageView codeIv;
    ImageView codeContextTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_code);
        codeIv=(ImageView) findViewById(R.id.code_iv);
        codeContextTv =(ImageView) findViewById(R.id.code_context_tv);
        String context= getStringExtra("arg0");
        // Screen width plus 50 px; for example, 1080 gives 1130, and half of that, 565, is passed
        // next.
        int codeWidth = (int) AppInfo.getInstance().getScreenWidth()+50;
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(this, context, codeWidth, codeWidth/2,false);
        Bitmap rotateB = BitmapUtils.rotateBitmap(bitmap, 90);
        codeIv.setImageBitmap(rotateB);
        // The text image is drawn at size 16 in a box 100 dp wide and 30 dp high.
        Bitmap codeBitmap = creatCodeBitmap(context, 16f, (int) AppInfo.getInstance().dpToPx(100), (int) AppInfo.getInstance().dpToPx(30),this);
        Bitmap rotateC = BitmapUtils.rotateBitmap(codeBitmap, 90);
        codeContextTv.setImageBitmap(rotateC);
    }

    /**
     * 把文字转成bitmap
     */
    protected static Bitmap creatCodeBitmap(String contents, float textSize, int bitmapWidth, int bitmapHeight, Context context) {
        // The TextView is never attached to a window, so it has to be measured and laid out by
        // hand before it can draw into its cache.
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        tv.setText(contents);
        tv.setHeight(bitmapHeight);
        tv.setGravity(Gravity.CENTER);
        tv.setWidth(bitmapWidth);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(textSize);
        // UNSPECIFIED specs leave the view free to take the width and height set above.
        tv.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

        // Produces a bitmap only because the drawing cache was enabled before layout.
        tv.buildDrawingCache();
        Bitmap bitmap = tv.getDrawingCache();
        return bitmap;
    }
}
