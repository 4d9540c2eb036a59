/*
 * Receives image taps forwarded by the pager adapters, with the tapped view and x and y.
 */
package com.sydevo.ui.gallery;

import android.view.View;

/**
 * 图片点击监听
 */
public interface PhotoTapListener {

  void onPhotoTap(View view, float x, float y);

}
