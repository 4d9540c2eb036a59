package modulebase.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.g.b.g;
import com.bumptech.glide.g_2;

import java.io.ByteArrayOutputStream;

public class ImageLoader {



    private static String toAvatarUrl(String str) {

        if (!TextUtils.isEmpty(str) && str.startsWith("http")) {
            str += "!avatar";
        }
        return str;
    }

    public static void loadBitmap(Context context, Bitmap bm, int defResourceId, ImageView imageView) {
        if (!canLoadImage(context)) {
            return;
        }
        if (bm == null) {

            imageView.setImageResource(defResourceId);

        } else {

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();

            g_2.b(context)
                    .a(byteArray)
                    .a(defResourceId)
                    .a(imageView);
        }
    }

    /**
     * 将图片切割成圆角的样式
     *
     * @param context
     * @param url
     * @param defResourceId
     * @param shape
     * @param imageView
     */
    public static void loadRounded(Context context, String url, int defResourceId, int shape, ImageView imageView) {
        if (!canLoadImage(context)) {
            return;
        }
        g_2.b(context)
                .a(url)
                .a(defResourceId)
                .a(new RoundedTransformation(context, shape))
                .a(imageView);
    }

    /**
     * 将图片切割成圆型
     *
     * @param context
     * @param url
     * @param defResourceId
     * @param imageView
     */
    public static void loadCircle(Context context, String url, int defResourceId, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defResourceId);
            return;
        }

        if (!canLoadImage(context)) {
            return;
        }
        g_2.b(context)
                .a(url)
                .a(defResourceId)
                .a(new CircleTransformation(context))
                .a(imageView);
    }

    /**
     * 加载气泡的图片
     *
     * @param context
     * @param url
     * @param resId
     * @param imageView
     * @param type
     */
    public static void loadBubble(Context context, String url, final int resId, final ImageView imageView, final int type) {

        imageView.setImageResource(resId);
        g_2.b(context)
                .a(url)
                .h()
                .a(resId)
                .a(new g<Bitmap>() {
                    @Override
                    public void a(Bitmap bitmap, com.bumptech.glide.g.a.c<? super Bitmap> glideAnimation) {
                        Bitmap bitmap2 = new BubbleTransformer(type).resizeAndDrawBubble(bitmap, 200);
                        imageView.setImageBitmap(bitmap2);
                    }
                });
    }

    public static void loadAvatar(Context mContext, String avatar, int defResourceId, ImageView imageView, boolean isCut) {
        if (!canLoadImage(mContext)) {
            return;
        }

        if (TextUtils.isEmpty(avatar)) {
            imageView.setImageResource(defResourceId);
            return;
        }

        if (isCut) {
            avatar = toAvatarUrl(avatar);
        }
        g_2.b(mContext)
                .a(avatar)
                .a(defResourceId)
                .a()
                .a(imageView);
    }

    public static void loadCircleSimple(Context context, String url, ImageView imageView) {
        if (!canLoadImage(context)) {
            return;
        }
        g_2.b(context)
                .a(url)
                .a(new CircleTransformation(context))
                .a(imageView);
    }

    private static boolean canLoadImage(Context context) {
        if (context instanceof Activity) {
            Activity ac = (Activity) context;
            if (ac.isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (ac.isDestroyed()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 直接加载图片，不做任何检查
     *
     * @param context
     * @param imgUrl
     * @param img
     */
    public static void load(Context context, String imgUrl, ImageView img) {
        g_2.b(context)
                .a(imgUrl)
                .a(img);
    }

    /**
     * 加载带有占位符的图片
     *
     * @param context
     * @param imgUrl
     * @param img
     * @param type    占位图的资源id
     */
    public static void loadPlaceholder(Context context, String imgUrl, int type, ImageView img) {
        if (TextUtils.isEmpty(imgUrl)) {
            img.setImageResource(type);
            return;
        }
        g_2.b(context)
                .a(imgUrl)
                .a(type)
                .a(img);
    }


    /**
     * 需要安全加载的时候，context会判断是否是Activity 且是否 isDestroyed
     *
     * @param context
     * @param imgUrl
     * @param defResourceId
     * @param imageView
     */
    public static void loadSafe(Context context, String imgUrl, int defResourceId, ImageView imageView) {

        if (!canLoadImage(context)) {
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(defResourceId);
            return;
        }

        g_2.b(context)
                .a(imgUrl)
                .a(defResourceId)
                .a(imageView);
    }

    /**
     * 带有圆角的图片
     *
     * @param context
     * @param imgUrl
     * @param defResourceId
     * @param imageView
     */
    public static void loadDefault(Context context, String imgUrl, int defResourceId, ImageView imageView) {
        loadRounded(context, imgUrl, defResourceId, 10, imageView);
    }

    public static void loadPlain(Context context, String imgUrl, int defResourceId, ImageView imageView) {
        loadAvatar(context, imgUrl, defResourceId, imageView, false);
    }
}
