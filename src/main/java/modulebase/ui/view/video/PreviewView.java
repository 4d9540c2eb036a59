package modulebase.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.view.TextureView;

/**
 * 相机预览：按预览的宽高比量尺寸
 */
public class PreviewView extends TextureView {
    private int ratioWidth;
    private int ratioHeight;
    private Size recordPreview;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 宽高比
     */
    public void setAspectRatio(int width, int height) {
        // Zero is allowed and means no ratio, so the view takes the size it is given.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    /**
     * 录像时的预览尺寸
     */
    public void setRecordPreview(Size size) {
        // Only stored for callers; measuring does not use it.
        recordPreview = size;
    }

    public Size getRecordPreview() {
        return recordPreview;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }
}
