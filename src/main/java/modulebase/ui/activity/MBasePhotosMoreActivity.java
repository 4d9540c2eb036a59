package modulebase.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevo.picker.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.R;
import modulebase.common.ToastUtil;
import modulebase.image.ImageLoader;
import modulebase.imagepicker.ImagePicker;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.upload.FileUploader;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 多图表单：布局里的 photos_ll（LinearLayout）显示图片格子，最后一格是添加；
 * 选好的图片马上上传，getIds() 取上传好的附件 id
 */
public class MBasePhotosMoreActivity extends MBaseNormalBar {
    /** 上传成功、失败 */
    public static final int UPLOAD_OK = 800, UPLOAD_FAILED = 801;
    private static final int MAX_COUNT = 9;
    private LinearLayout photosLl;
    private int columns = 3;
    private boolean isLook;
    private boolean isDelete;
    private ImagePicker picker;
    private FileUploader uploader;
    private final List<Photo> photos = new ArrayList<>();

    /**
     * 一张图：本地的（path）或上传好的（id、url）
     */
    static class Photo {
        String path;
        String url;
        String id;
        boolean uploading;

        String showUrl() {
            return TextUtils.isEmpty(url) ? path : url;
        }
    }

    //-------------------- 初始化 --------------------
    protected void initPhotoView() {
        initPhotoView(false);
    }

    /**
     * @param isLook true：只看，不能添加
     */
    protected void initPhotoView(boolean isLook) {
        initPhotos(3, isLook, false);
    }

    protected void initPhotoView4(boolean isLook) {
        initPhotos(4, isLook, false);
    }

    /**
     * 每行 4 张，可删除
     */
    protected void initPhotoView4Delete() {
        initPhotos(4, false, true);
    }

    private void initPhotos(int columns, boolean isLook, boolean isDelete) {
        this.columns = columns;
        this.isLook = isLook;
        this.isDelete = isDelete;
        photosLl = (LinearLayout) findViewById(R.id.photos_ll);
        photosLl.setOrientation(LinearLayout.VERTICAL);
        showPhotos();
    }

    //-------------------- 数据 --------------------
    public ArrayList<String> getIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Photo photo : photos) {
            if (!TextUtils.isEmpty(photo.id)) {
                ids.add(photo.id);
            }
        }
        return ids;
    }

    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        for (Photo photo : photos) {
            urls.add(photo.showUrl());
        }
        return urls;
    }

    public int getImagesCount() {
        return photos.size();
    }

    /**
     * 正在上传的图片数
     */
    public int getLoadingCount() {
        int count = 0;
        for (Photo photo : photos) {
            if (photo.uploading) {
                count++;
            }
        }
        return count;
    }

    /**
     * 显示已有的附件
     */
    protected void setImageShow(List<AttaRes> attas) {
        if (attas == null) {
            return;
        }
        for (AttaRes atta : attas) {
            Photo photo = new Photo();
            photo.id = atta.id;
            photo.url = atta.getUrl();
            photos.add(photo);
        }
        showPhotos();
    }

    /**
     * 显示已有的图片（id、url）
     */
    protected void setImagePathShow(ArrayList<ImageItem> images) {
        if (images == null) {
            return;
        }
        for (ImageItem image : images) {
            Photo photo = new Photo();
            photo.id = image.id;
            photo.url = image.url;
            photos.add(photo);
        }
        showPhotos();
    }

    /**
     * 选好了新图片：显示并上传
     */
    protected void setImagesShow(List<ImageItem> images) {
        for (ImageItem image : images) {
            if (photos.size() >= MAX_COUNT) {
                break;
            }
            Photo photo = new Photo();
            photo.path = image.path;
            photo.uploading = true;
            photos.add(photo);
            upload(photo);
        }
        showPhotos();
    }

    private void upload(Photo photo) {
        if (uploader == null) {
            uploader = new FileUploader(this);
        }
        uploader.resetParams();
        uploadingRestRes(uploader);
        uploader.setFile(new File(photo.path));
        uploader.startUpload(photo.path);
    }

    /**
     * 上传前设置模块（子类）
     */
    protected void uploadingRestRes(FileUploader uploader) {

    }

    /**
     * 去选图前收起键盘（子类）
     */
    protected void onInputHide() {

    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        if (what == UPLOAD_OK || what == UPLOAD_FAILED) {
            //other 是上传的文件路径，不提示
            onUploaded(what == UPLOAD_OK ? (AttaRes) obj : null, other);
            return;
        }
        super.OnBack(what, obj, msg, other);
    }

    private void onUploaded(AttaRes atta, String path) {
        for (int i = 0; i < photos.size(); i++) {
            Photo photo = photos.get(i);
            if (!photo.uploading || !TextUtils.equals(photo.path, path)) {
                continue;
            }
            photo.uploading = false;
            if (atta == null) {
                photos.remove(i);
                ToastUtil.showToast("图片上传失败");
            } else {
                photo.id = atta.id;
                photo.url = atta.getUrl();
            }
            break;
        }
        showPhotos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (picker == null) {
            return;
        }
        List<ImageItem> images = picker.onActivityResult(requestCode, resultCode, data);
        if (images == null || images.size() == 0) {
            return;
        }
        setImagesShow(images);
    }

    //-------------------- 显示 --------------------
    private void showPhotos() {
        if (photosLl == null) {
            return;
        }
        photosLl.removeAllViews();
        int size = (int) (getResources().getDisplayMetrics().widthPixels / (float) (columns + 1));
        boolean showAdd = !isLook && photos.size() < MAX_COUNT;
        int cells = photos.size() + (showAdd ? 1 : 0);
        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                photosLl.addView(row);
            }
            View cell = i < photos.size() ? photoView(i) : addView();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(8, 8, 8, 8);
            row.addView(cell, params);
        }
    }

    private View photoView(final int index) {
        Photo photo = photos.get(index);
        FrameLayout layout = new FrameLayout(this);
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.loadPlain(this, photo.showUrl(), R.drawable.default_banner_image, iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicker().showPreview(getUrls(), index);
            }
        });
        if (photo.uploading) {
            TextView tv = new TextView(this);
            tv.setText("上传中");
            tv.setTextColor(0xFFFFFFFF);
            tv.setBackgroundColor(0x66000000);
            layout.addView(tv);
        } else if (isDelete) {
            TextView deleteTv = new TextView(this);
            deleteTv.setText("×");
            deleteTv.setTextColor(0xFFFFFFFF);
            deleteTv.setBackgroundColor(0x66000000);
            deleteTv.setPadding(12, 0, 12, 0);
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photos.remove(index);
                    showPhotos();
                }
            });
            layout.addView(deleteTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        }
        return layout;
    }

    private View addView() {
        View view = LayoutInflater.from(this).inflate(R.layout.mbses_item_image_add, photosLl, false);
        view.findViewById(R.id.image_add_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInputHide();
                getPicker().startMultiSelection(MAX_COUNT - photos.size(), null);
            }
        });
        return view;
    }

    private ImagePicker getPicker() {
        if (picker == null) {
            picker = new ImagePicker(this);
        }
        return picker;
    }
}
