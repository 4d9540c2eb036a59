package modulebase.ui.view.images;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydevo.picker.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

import modulebase.R;
import modulebase.image.ImageLoader;
import modulebase.imagepicker.ImagePicker;

/**
 * 图片九宫格：每行 columns 张，点开看大图
 */
public class ImagesLayout extends LinearLayout {
    private static final int SPACE_DP = 6;
    private Activity activity;
    private boolean isPreview = true;
    private int edgeDp;
    private int columns = 3;

    public ImagesLayout(Context context) {
        this(context, null);
    }

    public ImagesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * @param isPreview 点击看大图
     * @param edgeDp    屏幕两边留出的宽度（dp）
     */
    public void init(Activity activity, boolean isPreview, int edgeDp) {
        this.activity = activity;
        this.isPreview = isPreview;
        this.edgeDp = edgeDp;
    }

    public void setImages(ArrayList<ImageItem> images) {
        List<String> urls = new ArrayList<>();
        for (ImageItem image : images) {
            // Prefers the remote url and falls back to the local path.
            urls.add(image.url != null ? image.url : image.path);
        }
        show(urls);
    }

    /**
     * columns must be at least 1, since show divides by it.
     */
    public void setImages(Activity activity, List<String> urls, int columns, boolean isPreview) {
        this.activity = activity;
        this.columns = columns;
        this.isPreview = isPreview;
        show(urls);
    }

    public void setImages(Activity activity, List<String> urls, boolean isPreview) {
        setImages(activity, urls, 3, isPreview);
    }

    public void setImagesData(Activity activity, List<String> urls, int columns, boolean isPreview) {
        setImages(activity, urls, columns, isPreview);
    }

    private void show(final List<String> urls) {
        // Every call rebuilds all rows from scratch.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int space = (int) (SPACE_DP * density);
        // Uses screen width, not this view's width. E.g. 1080 px, density 3, edgeDp 30, 3 columns:
        // space 18, width 990, size (990 - 36) / 3 = 318 px.
        int width = getResources().getDisplayMetrics().widthPixels - (int) (edgeDp * density);
        int size = (width - space * (columns - 1)) / columns;
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            // A new row starts every columns items. Only rows after the first get a top margin.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i == 0 ? 0 : space;
                addView(row, rowParams);
            }
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = i % columns == 0 ? 0 : space;
            row.addView(iv, params);
            ImageLoader.loadPlain(getContext(), urls.get(i), R.drawable.default_banner_image, iv);
            final int index = i;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isPreview and activity are read at click time, so later init calls affect
                    // existing cells.
                    if (isPreview && activity != null) {
                        new ImagePicker(activity).showPreview(urls, index);
                    }
                }
            });
        }
    }
}
