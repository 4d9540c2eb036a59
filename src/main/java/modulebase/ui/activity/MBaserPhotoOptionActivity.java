package modulebase.ui.activity;

import android.content.Intent;
import android.view.Gravity;

import com.sydevo.picker.model.ImageItem;

import java.util.List;

import modulebase.imagepicker.ImagePicker;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.popup.OptionPopupWindow;

/**
 * 选一张照片：弹出 拍照 / 相册 / 取消，选好后回调 getImage
 */
public class MBaserPhotoOptionActivity extends MBaseNormalBar {
    protected ImagePicker imageSelectManager;
    private OptionPopupWindow optionPopup;

    /**
     * 初始化选择
     */
    protected void initSeteleView() {
        imageSelectManager = new ImagePicker(this);
    }

    /**
     * 弹出 拍照 / 相册 / 取消
     */
    protected void showView() {
        if (optionPopup == null) {
            optionPopup = new OptionPopupWindow(this);
            optionPopup.setListener(this);
        }
        optionPopup.showAtGravity(Gravity.BOTTOM);
    }

    @Override
    public void onPopupBack(int what, int position, Object typeId) {
        if (what != 1) {
            super.onPopupBack(what, position, typeId);
            return;
        }
        if (position == 0) {
            onPhotoChoose();
        } else if (position == 1) {
            onPhotoTake();
        }
    }

    /**
     * 相册
     */
    public void onPhotoChoose() {
        imageSelectManager.openGallery();
    }

    /**
     * 拍照
     */
    public void onPhotoTake() {
        imageSelectManager.openCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imageSelectManager == null) {
            return;
        }
        List<ImageItem> images = imageSelectManager.onActivityResult(requestCode, resultCode, data);
        if (images == null || images.size() == 0) {
            return;
        }
        getImage(images);
    }

    /**
     * 选好的图片
     */
    protected void getImage(List<ImageItem> images) {

    }
}
