package com.sydevo.picker;

import android.content.Context;
import android.widget.ImageView;

import com.sydevo.picker.model.ImageItem;

import java.io.Serializable;

/**
 * Extends Serializable so that ImageSelector, which is Serializable and holds a loader field,
 * stays serializable.
 */
public interface ImageLoader extends Serializable {

    /**
     * 展示图片
     *
     * @param activity  activity
     * @param imagePath 要展示的地址
     * @param imageView 展示图片的控件
     */
    void displayImage(Context activity, String imagePath, ImageView imageView);

    /**
     * Gets only the item and no target view, so the implementation decides where the item is
     * shown.
     */
    void displayItem(Context activity , ImageItem item);

}
