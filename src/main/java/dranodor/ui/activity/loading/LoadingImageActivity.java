/*
 * Lets the user pick up to nine images, shows them as a three-column grid of thumbnails ending
 * with an add tile, and uploads the chosen files one at a time through a file uploader. option()
 * starts the upload at imagePathindex and tags the request with that index. Each reply reaches
 * OnBack, which keeps successful attachments, advances the index and calls option() again until
 * every path has been tried. A delayed handler message then either posts the collected attachments
 * to the article editor through EventBus and closes, or only dismisses the progress dialog.
 */
package dranodor.ui.activity.loading;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.library.baseui.validation.NumberParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.image.ImageLoader;
import modulebase.common.AppInfo;
import modulebase.common.ToastUtil;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.activity.MBaserPhotoOptionActivity;

import dranodor.R;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.event.ArticleAddEvent;
import dranodor.ui.dialog.UploadProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:正文添加图片，文章
 */
public class LoadingImageActivity extends MBaserPhotoOptionActivity {

    LinearLayout rootLl;
    RelativeLayout picRl;
    LinearLayout imagesLl;

    private UploadProgressDialog dialogUploadProgress;
    private modulebase.net.upload.FileUploader uploadingManager;
    /**
     * Holds the selected image paths in grid order, so a thumbnail's view id equals its index
     * here, and OnBack uses the reply index to find the local path.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * imageSize is set in onCreate so that three tiles and four edge margins fill the screen
     * width.
     */
    private int imageSize, edge = 16;
    /**
     * Set by option() and cleared when the dialog is cancelled; replies that arrive while it is
     * false only reset the attachment list.
     */
    private boolean isUplaod = false;
    /**
     * Index of the image to upload next; it is sent as the request tag so that each reply can be
     * matched to its path.
     */
    private int imagePathindex = 0;
    private List<AttaRes> imageAttachments = new ArrayList<>();

    @Override
    public void OnBack(int action, Object obj, String error, String arg0) {
        if (!isUplaod) {
            imageAttachments = new ArrayList<>();
            return;
        }
        // arg0 carries the index of the image that was sent
        int index = NumberParser.parseInt(arg0, 0);
        // On 800 the reply object is kept as an attachment together with its local path; 801 adds
        // nothing; every action, listed or not, still advances the index below.
        switch (action) {
            case 801:
                arg0 = "";
                break;
            case 800:
                error = "";
                arg0 = "";
                AttaRes attachmentDetails = (AttaRes) obj;
                attachmentDetails.localUrl = imagePaths.get(index);
                imageAttachments.add(attachmentDetails);
                break;
        }
        // The next index comes from the reply, not from a counter; for example, the reply for
        // index 2 of 5 sets it to 3, and option() then uploads path 3.
        imagePathindex = index + 1;
        final int indexTemp = imagePathindex;
        final int size = imagePaths.size();
        final int uploaded = imageAttachments.size();
        dialogUploadProgress.setProgressCounts(indexTemp, size);
        // While images remain, the next upload starts and the completion handling is skipped.
        if (size != indexTemp) {
            option();
            return;
        }
        imagePathindex = 0;
        // The error text appears only when no upload succeeded; for example, three failed tries
        // give 3 as the count, because uploaded is 0.
        if ((uploaded == 0 && indexTemp == size)) {
            error = (size - uploaded) + "张图片上传失败";
        }
        // Message 1, which hands off the attachments and finishes, needs at least one success;
        // otherwise message 2 only closes the dialog. Both are sent after 500 ms.
        if (indexTemp == size && uploaded > 0) {
            getHandler().sendEmptyMessageDelayed(1, 500);
        } else {
            getHandler().sendEmptyMessageDelayed(2, 500);
        }
        super.OnBack(action, obj, error, arg0);
    }

    @Override
    protected void getImage(List<com.sydevo.picker.model.ImageItem> images) {
        if (images == null) {
            return;
        }
        int i = 0;
        imagesLl.removeAllViews();
        // The path list is rebuilt from the new selection, and the empty add-tile item adds no
        // path, so only real images are stored.
        imagePaths = new ArrayList<>();
        int count = images.size();
        if (count == 0) {
            picRl.setVisibility(View.VISIBLE);
            return;
        }
        // With fewer than nine images, an empty item is appended and drawn as the add-photo tile;
        // nine matches the limit passed to selectImages.
        if (count != 9) {
            images.add(new com.sydevo.picker.model.ImageItem());
        }
        picRl.setVisibility(View.GONE);
        LinearLayout imageRl = null;
        for (int k = 0; k < images.size(); k++) {
            com.sydevo.picker.model.ImageItem image = images.get(k);
            String imagePath = image.path;
            // A new horizontal row starts every three items; for example, five images plus the add
            // tile make six items in two rows.
            if (k % 3 == 0) {
                imageRl = new LinearLayout(this);
                imageRl.setOrientation(LinearLayout.HORIZONTAL);
                imagesLl.addView(imageRl);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageSize, imageSize);
            lp.leftMargin = lp.topMargin = edge;
            ImageView imageIv = new ImageView(this);
            // The id is the item's position, which is how onClick tells which image was tapped.
            imageIv.setId(k);
            imageIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageIv.setLayoutParams(lp);
            imageRl.addView(imageIv);
            imageIv.setOnClickListener(this);
            if (TextUtils.isEmpty(imagePath)) {
                imageIv.setImageResource(R.mipmap.ic_add_photo);
            } else {
                ImageLoader.load(this, image.path, imageIv);
                imagePaths.add(image.path);
            }
        }
        // Pads the last row with empty ImageViews until it has three children.
        count = imageRl.getChildCount();
        for (int c = 0; c < 3 - count; c++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageSize, imageSize);
            lp.leftMargin = edge;
            ImageView iv = new ImageView(this);
            imageRl.addView(iv);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Both messages dismiss the dialog; only message 1 posts the attachments.
        dialogUploadProgress.dismiss();
        if (msg.what == 1) {
            ArticleAddEvent event = new ArticleAddEvent();
            event.type = 1;
            event.attachments = imageAttachments;
            event.targetClass = MDocArtCompileActivity.class;
            EventBus.getDefault().post(event);
            finish();
        }
    }

    @Override
    protected void onClick(int viewId) {
        if (viewId == R.id.up_image_iv || viewId == R.id.upload_tv_lt) {
            showView();
            return;
        }
        // An id past the last path belongs to the add tile and opens the picker; any other id
        // previews the images starting at that one.
        if (viewId + 1 > imagePaths.size()) {
            showView();
            return;
        }
        imageSelectManager.previewImages(imagePaths, viewId);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_image);
        setBarColor();
        setBarTvText(1, "添加图片");
        setBarTvText(2, "保存");
        setBarBack();
        rootLl = (LinearLayout) findViewById(R.id.root_ll);
        picRl = (RelativeLayout) findViewById(R.id.pic_rt);
        imagesLl = (LinearLayout) findViewById(R.id.images_ll);
        findViewById(R.id.up_image_iv).setOnClickListener(this);
        findViewById(R.id.upload_tv_lt).setOnClickListener(this);
        // For example, a width of 1080 gives (1080 - 64) / 3 = 338.
        imageSize = ((int) AppInfo.getInstance().getScreenWidth() - edge * 4) / 3;
        uploadingManager = new modulebase.net.upload.FileUploader(this);
        dialogUploadProgress = new UploadProgressDialog(this);
        dialogUploadProgress.setDialogListener(this);
        dialogUploadProgress.setTitle("图片上传中请耐心等待");
        initSeteleView();
    }

    @Override
    public void onDialogBack(int action, int button, String... result) {
        if (button == 2) {
            // Resets the index so that the next save starts again from the first image. Clearing
            // isUplaod makes OnBack drop any replies still arriving.
            imagePathindex = 0;
            isUplaod = false;
            dialogUploadProgress.dismiss();
        }
    }

    @Override
    public void onPhotoChoose() {
        // Passes the current paths along with the limit of nine.
        imageSelectManager.selectImages(9, imagePaths);
    }

    @Override
    protected void option() {
        // With nothing selected, the user gets a prompt and no upload starts.
        if (imagePaths.size() == 0) {
            ToastUtil.showToast("请选择要添加的图片");
            return;
        }
        isUplaod = true;
        String path = imagePaths.get(imagePathindex);
        uploadingManager.resetParams();
        uploadingManager.setFile(new File(path));
        uploadingManager.request(imagePathindex + "");
        // The dialog is shown only on the first upload of the chain; later calls only update its
        // counts.
        if (!dialogUploadProgress.isShowing()) {
            dialogUploadProgress.show();
        }
    }

}
