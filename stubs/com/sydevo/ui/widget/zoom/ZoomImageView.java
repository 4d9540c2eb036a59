/*
 * Stand-in for PhotoView (uk.co.senab.photoview.PhotoView, repackaged by the app as
 * com.sydevo.ui.widget.zoom), which no registry serves: a plain centred image that reports taps;
 * no pinch zoom.
 */
package com.sydevo.ui.widget.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {

    private ZoomAttacher.PhotoTapCallback tapCallback;
    private float downX, downY;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                }
                return false;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tapCallback == null) {
                    return;
                }
                float w = Math.max(1, getWidth());
                float h = Math.max(1, getHeight());
                // Fractions of the whole view, letterbox included; PhotoView measures within the
                // displayed drawable.
                tapCallback.onPhotoTap(v, downX / w, downY / h);
            }
        });
    }

    public void setOnPhotoTapListener(ZoomAttacher.PhotoTapCallback callback) {
        this.tapCallback = callback;
    }
}
