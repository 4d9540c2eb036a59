package modulebase.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.sydevo.picker.ImageSelector;
import com.sydevo.picker.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图片（相册、拍照）和看大图，结果在 onActivityResult 里取
 */
public class ImagePicker {
    /** 图片选择器的请求码、取消的结果码 */
    public static final int REQUEST_SELECT = 200, RESULT_CANCEL = 203;
    public static final int REQUEST_CAMERA = 201;
    private Activity activity;
    private int maxCount = 1;
    private String cameraPath;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    //-------------------- 选图 --------------------
    public void startSingleSelection() {
        startMultiSelection(1, null);
    }

    /**
     * @param selected 已选的图片路径
     */
    public void startMultiSelection(int maxCount, List<String> selected) {
        this.maxCount = maxCount;
        ArrayList<String> paths = new ArrayList<>();
        if (selected != null) {
            paths.addAll(selected);
        }
        ImageSelector.create()
                .setShowCamera(true)
                .setSelectedPaths(paths)
                .delete().setMaxCount(maxCount).builder()
                .startSelector(activity);
    }

    public void openGallery() {
        startSingleSelection();
    }

    public void selectImages(int maxCount, List<String> selected) {
        startMultiSelection(maxCount, selected);
    }

    /**
     * 拍照
     */
    public void openCamera() {
        maxCount = 1;
        File dir = new File(activity.getCacheDir(), "camera");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    //-------------------- 看大图 --------------------
    public void showPreview(List<String> urls, int position) {
        ImageSelector.create()
                .setSelectedPaths(new ArrayList<>(urls))
                .startPreview(activity, position);
    }

    public void showPreview(String url, int position) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        showPreview(urls, position);
    }

    public void previewImages(List<String> paths, int position) {
        showPreview(paths, position);
    }

    //-------------------- 结果 --------------------

    /**
     * @return 选好的图片，没有时为 null
     */
    @SuppressWarnings("unchecked")
    public List<ImageItem> onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode != Activity.RESULT_OK || cameraPath == null || !new File(cameraPath).exists()) {
                return null;
            }
            ImageItem item = new ImageItem();
            item.path = cameraPath;
            List<ImageItem> list = new ArrayList<>();
            list.add(item);
            return list;
        }
        if (requestCode != REQUEST_SELECT || resultCode == RESULT_CANCEL || data == null) {
            return null;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return null;
        }
        List<ImageItem> images = (List<ImageItem>) bundle.get("result");
        if (images == null) {
            return null;
        }
        if (images.size() > maxCount) {
            images = new ArrayList<>(images.subList(0, maxCount));
        }
        return images;
    }
}
