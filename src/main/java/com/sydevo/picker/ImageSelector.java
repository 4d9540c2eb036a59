/*
 * Builds up one picker configuration through chained setters and sub-config factories, then sends
 * it as a serialized extra to one of three screens: selection, preview-only or
 * preview-with-delete. A static instance holds this state between calls. create() starts from a
 * blank config, while getInstance() keeps whatever was set earlier. Sub-configs must be set before
 * a start method, because startSelector resolves conflicts between them only at launch. The loader
 * is kept outside the config and only forwards display calls.
 */
package com.sydevo.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.sydevo.picker2.ActivityHelper;
import com.sydevo.picker.model.ImageItem;
import com.sydevo.picker.config.CameraConfig;
import com.sydevo.picker.config.CompressConfig;
import com.sydevo.picker.config.CropConfig;
import com.sydevo.picker.config.DeleteConfig;
import com.sydevo.picker.config.DisplayConfig;
import com.sydevo.picker.config.PreviewConfig;
import com.sydevo.ui.activity.IncidentActivity;
import com.sydevo.ui.activity.PreviewDeleteActivity;
import com.sydevo.ui.activity.PreviewOnlyActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageSelector implements Serializable {

    /**
     * Holds all settings sent to the launched screens; every setter and factory below writes into
     * this one object.
     */
    private SelectConfig config = new SelectConfig();
    /**
     * Holds the shared selector; each call to create() replaces it, so settings made on an older
     * instance are no longer reachable through getInstance().
     */
    private static ImageSelector instance;
    private ImageLoader loader;

    public static ImageSelector create() {
        instance = new ImageSelector();
        return instance;
    }

    /**
     * Creates the selector lazily; unlike create(), it returns the existing instance with all of
     * its settings still in place.
     */
    public static ImageSelector getInstance() {
        if (instance == null) {
            instance = new ImageSelector();
        }
        return instance;
    }

    /** 设置展示框架,如果不实现则无图片 */
    public ImageSelector setLoader(ImageLoader loader) {
        this.loader = loader;
        return this;
    }

    /** 存储选中的图片数据 */
    public ImageSelector setSelectedPaths(ArrayList<String> paths) {
        config.selectedPaths = paths;
        return this;
    }

    /** 设置是否显示camera */
    public ImageSelector setShowCamera(boolean showCamera) {
        config.showCamera = showCamera;
        return this;
    }

    /** 设置是否显示原图功能 */
    public ImageSelector setShowOriginal(boolean showOriginal) {
        config.showOriginal = showOriginal;
        return this;
    }

    /** 设置是否显示图片数字多选索引,默认false */
    public ImageSelector setShowNumber(boolean showNumber) {
        config.showNumber = showNumber;
        return this;
    }

    /**
     * 开启图片选择器
     *
     * @param activity 发起图片选择的activity
     */
    public void startSelector(Activity activity) {
        // Compression takes precedence over deletion. When both compress() and delete() were
        // called, the delete config is dropped and deletion stays disabled.
        if (config.compress != null) {
            config.delete = null;
            config.deleteEnabled = false;
            config.compressEnabled = true;
        }
        // Deletion is enabled only because a delete config exists; calling delete() is the only
        // way to switch it on.
        if (config.delete != null) {
            config.deleteEnabled = true;
        }
        // Crop and preview defaults are filled from the display config only when display() was
        // called; otherwise they keep their own values.
        if (config.crop != null && config.display != null) {
            config.crop.applyDefaults(config.display);
        }
        if (config.preview != null && config.display != null) {
            config.preview.applyDefaults(config.display);
        }
        ActivityHelper.attach(activity);
        Intent intent = new Intent(activity, IncidentActivity.class);
        Bundle bundle = new Bundle();
        // All three launchers pass the config under the key "config" and use request code 200, so
        // the result handler cannot tell them apart by request code.
        bundle.putSerializable("config", config);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 200);
    }

    /**
     * 开启图片预览
     *
     * @param activity   发起图片预览的activity
     * @param previewPos 预览的图片索引
     */
    public void startPreview(Activity activity, int previewPos) {
        // The position is written into the shared config, so it stays set for any later launch
        // made from this instance.
        config.previewPosition = previewPos;
        ActivityHelper.attach(activity);
        Intent intent = new Intent(activity, PreviewOnlyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("config", config);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 200);
    }

    public void startPreviewDelete(Activity activity, int previewPos) {
        config.previewPosition = previewPos;
        ActivityHelper.attach(activity);
        Intent intent = new Intent(activity, PreviewDeleteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("config", config);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 200);
    }

    public void displayItem(Context context, ImageItem item) {
        // With no loader set, nothing is drawn and no error is raised.
        if (loader == null) {
            return;
        }
        loader.displayItem(context, item);
    }

    public void displayImage(Context context, String path, ImageView imageView) {
        if (loader == null)
            return;
        loader.displayImage(context, path, imageView);
    }

    // region set configs

    /** 配置照相机功能 */
    public CameraConfig camera() {
        // Each factory call replaces the previous sub-config with a new one, so settings made on
        // an earlier returned object are lost. The caller then sets options on the returned
        // object.
        config.camera = new CameraConfig();
        return config.camera;
    }

    /** 配置图片显示 */
    public DisplayConfig display() {
        config.display = new DisplayConfig();
        return config.display;
    }

    /** 配置裁剪功能 */
    public CropConfig crop() {
        config.crop = new CropConfig();
        return config.crop;
    }
    /** 照片预览 */
    public PreviewConfig preview() {
        config.preview = new PreviewConfig();
        return config.preview;
    }

    /** 配置删除功能 */
    public DeleteConfig delete() {
        config.delete = new DeleteConfig();
        return config.delete;
    }

    /** 配置压缩功能 */
    public CompressConfig compress() {
        // Calling this makes startSelector turn deletion off, even if delete() was also called.
        config.compress = new CompressConfig();
        return config.compress;
    }

    // endregion
}
