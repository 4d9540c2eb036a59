package modulebase.ui.view.images;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * 图片 + 上传中的遮罩
 */
public class ImageLoadingView extends FrameLayout {
    private final ImageView imageView;
    private final View loadingView;
    private boolean isUploading;

    public ImageLoadingView(Context context) {
        this(context, null);
    }

    public ImageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        FrameLayout loading = new FrameLayout(context);
        ProgressBar bar = new ProgressBar(context);
        loading.addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loading.setVisibility(GONE);
        // Added after the image, so the overlay draws on top and covers it fully.
        addView(loading, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = loading;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * The background belongs to the overlay, behind the spinner.
     */
    public void setLoadingBackgroundId(int resId) {
        loadingView.setBackgroundResource(resId);
    }

    public boolean isUploading() {
        return isUploading;
    }

    /**
     * The flag only tracks these two calls. Nothing here uploads.
     */
    public void startUploading() {
        isUploading = true;
        loadingView.setVisibility(VISIBLE);
    }

    public void stopUploading() {
        isUploading = false;
        loadingView.setVisibility(GONE);
    }
}
