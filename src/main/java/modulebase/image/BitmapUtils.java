package modulebase.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import modulebase.common.LogUtil;

public class BitmapUtils {

    /**
     * 压缩前先计算适合的长度
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return 采样率
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽高
        int height = options.outHeight;
        int width = options.outWidth;
        // options must hold outWidth/outHeight from a bounds-only decode. Example: 1440x2400
        // against 480x800 gives 3 both ways, bumped to 4; 1080x1920 gives 2 and 2, so 2. Images
        // within both limits keep 1.
        int size = 1;
        // 判断是否超出规定的参数
        if (height > reqHeight || width > reqWidth) {
            // 根据比例计算合适的大小
            int heightSize = Math.round((float) height / (float) reqHeight);
            int widthSize = Math.round((float) width / (float) reqWidth);

            // 选择大值赋与size
            size = heightSize >= widthSize ? heightSize : widthSize;

            // 在使用采样压缩时，size的值必须为偶数
            size = (size % 2) == 1 ? size + 1 : size;
        }
        return size;
    }

    /**
     * 将资源转成bitmap
     *
     * @param context
     * @param resId
     * @return
     */

    public static Bitmap decodeResource(Context context, int resId) {

        Resources resources = context.getResources();
        return BitmapFactory.decodeResource(resources, resId);
    }

    /**
     * 按百分比进行裁剪
     *
     * @param bitmap
     * @param percent
     * @return
     */
    public static Bitmap clipByPercent(Bitmap bitmap, float percent) {

        // Returns the input itself, not a copy, when percent is exactly 100.
        if (percent == 100) {
            return bitmap;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);

        canvas.clipRect(0, bitmap.getHeight(), bitmap.getWidth(),
                bitmap.getHeight() - percent * bitmap.getHeight() / 100);

        canvas.drawBitmap(bitmap, 0, 0, paint);

        return output;
    }

    /**
     * 按宽度等比缩放
     *
     * @param bitmap
     * @param w
     * @return
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int w) {
        if (null == bitmap) {
            return null;
        }
        // load the origial Bitmap
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The same factor on both axes keeps the aspect ratio. For example, 400x300 scaled to
        // w=200 uses 0.5 and yields 200x150.
        int newWidth = w;
        float scaleWidth = ((float) newWidth) / width;
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the Bitmap
        matrix.postScale(scaleWidth, scaleWidth * height / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * 将文件转换成 Bitmap 可以进行缩放
     *
     * @param path
     * @return
     */
    public static Bitmap decodeFile(String path) {
        // null options decode at full size.
        return decodeFileWithOptions(path, null);
    }

    /**
     * Returns null when the file is missing, the decode fails or memory runs out. options go
     * straight to the decoder.
     */
    public static Bitmap decodeFileWithOptions(String path, BitmapFactory.Options options) {
        Bitmap b = null;

        FileInputStream fis = null;
        try {
            File f = new File(path);
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // Catching Exception here also covers fis being null when the open failed.
            try {
                fis.close();
            } catch (Exception e) {

            }
        }
        return b;
    }


    public static void saveImageToGallery(Context context, String filePath, String title) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, title, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtil.log("插入失败", e.getMessage());
        }
        // Runs even when the insert failed, so the file is still offered to the media scanner.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    /**
     * Keeps the left percent of the width and leaves the rest transparent. For example, width 200
     * and percent 30 keep the left 60 px. A new bitmap is always returned.
     */
    public static Bitmap clipByWidthPercent(Bitmap bitmap, float percent) {

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        canvas.drawARGB(0, 0, 0, 0);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.clipRect(0, 0, percent * bitmap.getWidth() / 100, bitmap.getHeight());

        canvas.drawBitmap(bitmap, 0, 0, paint);

        return output;
    }

    /**
     * 旋转图片
     *
     * @param bm：图片
     * @param orientationDegree：旋转角度
     * @return 目前只做了90度和270度旋转
     */
    public static Bitmap rotateBitmap(Bitmap bm, int orientationDegree) {

        // Rotates about the centre. postTranslate then sets the net translation to (targetX,
        // targetY), so the result fills a canvas with width and height swapped: a 100x50 image
        // becomes 50x100. Any angle other than 90 gets the 270 placement.
        Matrix matrix = new Matrix();
        matrix.setRotate(orientationDegree, (float) bm.getWidth() / 2,
                (float) bm.getHeight() / 2);
        float targetX = 0, targeY = 0;
        if (orientationDegree == 90) {
            targetX = bm.getHeight();
            targeY = 0;
        } else {
            targetX = 0;
            targeY = bm.getWidth();
        }

        final float[] values = new float[9];
        matrix.getValues(values);

        float x1 = values[Matrix.MTRANS_X];
        float y1 = values[Matrix.MTRANS_Y];

        matrix.postTranslate(targetX - x1, targeY - y1);

        Bitmap canvasBitmap = Bitmap.createBitmap(bm.getHeight(),
                bm.getWidth(), Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(bm, matrix, paint);

        return canvasBitmap;
    }

    /**
     * 通过BitmapFactory.Options来进行图片的压缩处理
     *
     * @param path
     * @return
     */
    @SuppressLint("NewApi")
    public static Bitmap decodeSampledFile(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size into outWidth/outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Targets 480x800, e.g. a 1440x2400 photo decodes with sample size 4.
        options.inSampleSize = calculateSampleSize(options, 480, 800);


        // Must be reset, or the second decode also returns no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Sizes in KB are only logged.
        float size = bitmap.getRowBytes() / 1024f;
        float size2 = bitmap.getByteCount() / 1024;
        LogUtil.log("sizeRow:" + size, "sizeCount:" + size2);
        return bitmap;
    }

    public static Bitmap decodeBase64(String base64Data) {
        Bitmap bitmap = null;
        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught below. Both that
            // case and bytes that are not an image give null.
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


}
