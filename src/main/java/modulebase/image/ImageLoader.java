package modulebase.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayOutputStream;

public class ImageLoader {



    private static String toAvatarUrl(String str) {

        // Only values starting with "http" get the "!avatar" suffix. Local paths, empty and null
        // values pass through unchanged.
        if (!TextUtils.isEmpty(str) && str.startsWith("http")) {
            str += "!avatar";
        }
        return str;
    }

    public static void loadBitmap(Context context, Bitmap bm, int defResourceId, ImageView imageView) {
        if (!canLoadImage(context)) {
            return;
        }
        // A null bitmap shows the default resource without going through Glide.
        if (bm == null) {

            imageView.setImageResource(defResourceId);

        } else {

            // Re-encoded as PNG bytes so Glide can load it. PNG is lossless, so quality 100
            // changes nothing.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();

            Glide.with(context)
                    .load(byteArray)
                    .placeholder(defResourceId)
                    .into(imageView);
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
        Glide.with(context)
                .load(url)
                .placeholder(defResourceId)
                .transform(new RoundedTransformation(context, shape))
                .into(imageView);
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
        // An empty URL sets the default even when the activity is finishing, because this check
        // runs before canLoadImage.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defResourceId);
            return;
        }

        if (!canLoadImage(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .placeholder(defResourceId)
                .transform(new CircleTransformation(context))
                .into(imageView);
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

        // Shows the resource first, with no lifecycle check. The loaded bitmap is scaled to 200 px
        // wide before the bubble is drawn; type 0 puts the arrow left, 1 right.
        imageView.setImageResource(resId);
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(resId)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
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

        // isCut adds the suffix, and only to http URLs.
        if (isCut) {
            avatar = toAvatarUrl(avatar);
        }
        Glide.with(mContext)
                .load(avatar)
                .placeholder(defResourceId)
                .dontAnimate()
                .into(imageView);
    }

    public static void loadCircleSimple(Context context, String url, ImageView imageView) {
        if (!canLoadImage(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .transform(new CircleTransformation(context))
                .into(imageView);
    }

    /**
     * Glide.with rejects a destroyed Activity, so loads are dropped once it is finishing or
     * destroyed. isDestroyed needs API 17, so older devices check isFinishing only. Non-Activity
     * contexts always pass.
     */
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
        // No empty-URL or lifecycle checks, so callers must ensure the context is alive.
        Glide.with(context)
                .load(imgUrl)
                .into(img);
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
        // An empty URL sets the placeholder directly, without a Glide request.
        if (TextUtils.isEmpty(imgUrl)) {
            img.setImageResource(type);
            return;
        }
        Glide.with(context)
                .load(imgUrl)
                .placeholder(type)
                .into(img);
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

        // Lifecycle is checked before the empty-URL fallback, so a finishing activity gets no
        // default either.
        if (!canLoadImage(context)) {
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(defResourceId);
            return;
        }

        Glide.with(context)
                .load(imgUrl)
                .placeholder(defResourceId)
                .into(imageView);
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
        // Same as loadAvatar, without the avatar suffix.
        loadAvatar(context, imgUrl, defResourceId, imageView, false);
    }
}
