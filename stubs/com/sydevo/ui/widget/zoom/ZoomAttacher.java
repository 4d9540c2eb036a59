/*
 * Stand-in for PhotoView's attacher (uk.co.senab.photoview.PhotoViewAttacher, repackaged by the app as
 * com.sydevo.ui.widget.zoom), which no registry serves: only the tap callback that the picker uses.
 */
package com.sydevo.ui.widget.zoom;

import android.view.View;

public class ZoomAttacher {

    /** A tap on the photo: x, y are fractions (0..1) of the view's width and height. */
    public interface PhotoTapCallback {
        void onPhotoTap(View view, float x, float y);
    }
}
