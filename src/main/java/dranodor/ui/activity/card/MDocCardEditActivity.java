/*
 * Lets the signed-in doctor edit their card (avatar, skills, introduction and outpatient time) and
 * shows up to three album photos. onCreate fills the editors from the user held by application and
 * the photos from the "bean" extra. getImage receives the picked image, which is uploaded through
 * FileUploader, and the returned URL is kept in headUrl. option() checks the fields and sends them
 * through DocUpdateTask; OnBack then writes the saved values into the application user, posts
 * update events and closes. isReq marks that an album screen was opened, so onResume reloads the
 * card through DocCardTask.
 */
package dranodor.ui.activity.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;
import modulebase.common.LogUtil;
import modulebase.common.ToastUtil;
import modulebase.image.ImageLoader;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;
import modulebase.net.upload.FileUploader;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.event.FlagEvent;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.ui.view.images.ImageLoadingView;

import com.sydevo.picker.model.ImageItem;

import org.greenrobot.eventbus.EventBus;

import dranodor.AppResources;
import dranodor.net.doccard.DocCardTask;
import dranodor.net.docupdate.DocUpdateTask;
import dranodor.net.res.card.DocCardRes;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.activity.MDocSettingActivity;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.activity.notice.MDocNoticeActivity;
import dranodor.ui.activity.photos.MDocPhotoUpdateActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;
import dranodor.ui.event.ConsultUpdateEvent;
import dranodor.ui.photo.PhotoUpdateEvent;
import dranodor.ui.photos.PhotoList;

public class MDocCardEditActivity extends MBaserPhotoOptionActivity {
    /**
     * Sized to three in onCreate to match the three thumbnail views; setPhotos always walks
     * indexes 0 to 2.
     */
    private ImageView[] photoIv;
    ImageLoadingView docHeadIv;
    MaxEditextLayout docSkilledLayout;
    MaxEditextLayout docIntroduceLayout;
    private DocCardTask manager;
    private MaxEditextLayout docIllLayout;
    private DocUpdateTask patUpdateManager;
    /**
     * Avatar URL sent on save: it starts as the stored avatar and is replaced only when an upload
     * answers with 800.
     */
    private String headUrl;
    /**
     * 头像上传管理器
     */
    private FileUploader uploadingManager;
    private Doc doc;
    private TextView docGoodTextTv;
    private TextView docIntroductionTextTv;
    private TextView docPhotoTv;
    private View photosLl;
    private View photoEmptyLl;
    /**
     * List last given to setPhotos, never null after onCreate; handed whole to the photo update
     * screen along with the tapped index.
     */
    private List<MDocPhotosRes> photos;
    /**
     * Set when a screen that can change the album is opened, then cleared in onResume so the
     * reload happens once per return.
     */
    private boolean isReq;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(AppResources.LayoutIds.mdoc_activity_card_edit);
        // Must exist before the lookups below fill it and before setPhotos reads it at the end of
        // onCreate.
        photoIv = new ImageView[3];
        setBarTvText(1, "编辑名片");
        setBarTvText(2, "保存");
        setBarBack();
        setBarColor();
        docHeadIv = (ImageLoadingView) findViewById(AppResources.ViewIds.doc_head_iv);
        docSkilledLayout = (MaxEditextLayout) findViewById(AppResources.ViewIds.doc_skilled_layout);
        docIntroduceLayout = (MaxEditextLayout) findViewById(AppResources.ViewIds.doc_introduce_layout);
        docIllLayout = (MaxEditextLayout) findViewById(AppResources.ViewIds.doc_ill_layout);
        photosLl = findViewById(AppResources.ViewIds.mdoc_photos_ll);
        photoEmptyLl = findViewById(AppResources.ViewIds.mdoc_photo_empty_ll);
        photoIv[0] = (ImageView) findViewById(AppResources.ViewIds.mdoc_photo_1_iv);
        photoIv[1] = (ImageView) findViewById(AppResources.ViewIds.mdoc_photo_2_iv);
        photoIv[2] = (ImageView) findViewById(AppResources.ViewIds.mdoc_photo_3_iv);
        photoIv[0].setOnClickListener(this);
        photoIv[1].setOnClickListener(this);
        photoIv[2].setOnClickListener(this);
        findViewById(AppResources.ViewIds.doc_head_rl).setOnClickListener(this);
        findViewById(AppResources.ViewIds.doc_setting_tv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.doc_consult_tv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.doc_article_tv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.doc_notice_tv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.mdoc_photo_all_tv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.mdoc_photo_loading_tv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.doc_know_tv).setOnClickListener(this);
        docGoodTextTv = (TextView) findViewById(AppResources.ViewIds.doc_good_text_tv);
        docIntroductionTextTv = (TextView) findViewById(AppResources.ViewIds.doc_introduction_text_tv);
        docPhotoTv = (TextView) findViewById(AppResources.ViewIds.doc_photo_tv);
        // Only nurse accounts get the relabelled section titles; other subtypes keep the layout's
        // text.
        if ("NURSE".equals(application.getUser().subDocType)) {
            docGoodTextTv.setText("护士擅长");
            docIntroductionTextTv.setText("护士介绍");
            docPhotoTv.setText("护士相册");
        }
        doc = application.getUser();
        // Limits are 100 characters for skills, 500 for the introduction and 200 for outpatient
        // time; updateTextCount follows setText so the counter matches the prefilled text.
        docSkilledLayout.setMaxLength(100);
        docSkilledLayout.setEditPadding(7, 7);
        docSkilledLayout.setEditTextSize(15.0F);
        docSkilledLayout.setText(doc.docSkill);
        docSkilledLayout.updateTextCount();
        docIntroduceLayout.setMaxLength(500);
        docIntroduceLayout.setEditPadding(7, 7);
        docIntroduceLayout.setEditTextSize(15.0F);
        docIntroduceLayout.setText(doc.docResume);
        docIntroduceLayout.updateTextCount();
        docIllLayout.setMaxLength(200);
        docIllLayout.setEditPadding(7, 7);
        docIllLayout.setHintText("可编辑门诊时间，最少10个字");
        docIllLayout.setEditTextSize(15.0F);
        docIllLayout.setText(doc.outpatientTime);
        docIllLayout.updateTextCount();
        docHeadIv.setLoadingBackgroundId(AppResources.DrawableIds.image_uploading_bg);
        headUrl = doc.docAvatar;
        // The gender value is passed to the circle loader together with the stored avatar URL.
        int gender = GenderUtil.genderValue(doc.docGender);
        ImageLoader.loadCircle(this, headUrl, gender, docHeadIv.getImageView());
        initSeteleView();
        manager = new DocCardTask(this);
        // With no list from the launching screen an empty PhotoList is used; a null photos field
        // is then turned into an empty list by setPhotos.
        PhotoList photoList = (PhotoList) getObjectExtra("bean");
        if (photoList == null) {
            photoList = new PhotoList();
        }
        setPhotos(photoList.photos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isReq) {
            isReq = false;
            manager.refresh();
        }
    }

    @Override
    public void onPhotoTake() {
        imageSelectManager.openCamera();
    }

    @Override
    public void onPhotoChoose() {
        imageSelectManager.openGallery();
    }

    @Override
    public void OnBack(int what, Object object, String errorType, String error) {
        switch (what) {
            // The card response carries the album, which replaces the shown photos.
            case 1: {
                DocCardRes res = (DocCardRes) object;
                setPhotos(res.userDocAlbums);
                break;
            }
            // Save success: the edited values are copied into the stored user so later reads of
            // application.getUser see them. Outpatient time is stored but not put into the event.
            case 300:
                Doc doc = application.getUser();
                doc.docAvatar = headUrl;
                final String skill = docSkilledLayout.getText();// 擅长
                final String resume = docIntroduceLayout.getText();// 简介
                final String outpatientTime = docIllLayout.getText();// 门诊时间
                doc.docSkill = skill;
                doc.docResume = resume;
                doc.outpatientTime = outpatientTime;
                application.setUser(doc);
                ConsultUpdateEvent consultUpdateEvent = new ConsultUpdateEvent();
                // The event is addressed to the listed classes; type 1 with avatar, skill and
                // resume carries the new values.
                consultUpdateEvent.addClasses(MDocCardActivity.class, PhotoUpdateEvent.class);
                consultUpdateEvent.type = 1;
                consultUpdateEvent.avatar = headUrl;
                consultUpdateEvent.skill = skill;
                consultUpdateEvent.resume = resume;
                EventBus.getDefault().post(consultUpdateEvent);

                // Flag 3 is posted only to the name "MAccountMinePage".
                FlagEvent flagEvent = new FlagEvent();
                flagEvent.flag = 3;
                flagEvent.addNames(new String[]{"MAccountMinePage"});
                EventBus.getDefault().post(flagEvent);
                // The message passed on to super.OnBack is replaced with the result text for each
                // case.
                error = "保存成功";
                finish();
                break;
            case 800:
                // Upload succeeded: headUrl now holds the server URL, which the next save sends;
                // the error text is blanked.
                headUrl = ((AttaRes) object).getUrl();
                docHeadIv.stopUploading();
                error = "";
                LogUtil.log("上传头像", "" + object);
                break;
            // Upload failed: headUrl keeps its previous value, while the preview still shows the
            // local file loaded before the upload.
            case 801:
                docHeadIv.stopUploading();
                error = "修改头像失败";
                break;
            // Any other code, including failure codes, is reported as a failed save.
            default:
                error = "保存失败";
                break;
        }
        // Runs for every code, closing the progress dialog that option() shows.
        dialogDismiss();
        super.OnBack(what, object, errorType, error);
    }

    @Override
    protected void option() {
        // Saving during an upload would send the old headUrl, so the save is refused until the
        // upload answers.
        if (docHeadIv.isUploading()) {
            ToastUtil.showToast("请稍等,头像正在上传...");
            return;
        }
        String skill = docSkilledLayout.getText();
        String resume = docIntroduceLayout.getText();
        String outpatientTime = docIllLayout.getText();
        // Outpatient time is optional, but if present it needs at least 10 characters: empty
        // passes, 9 characters are rejected.
        if (!TextUtils.isEmpty(outpatientTime)) {
            if (outpatientTime.length() < 10) {
                ToastUtil.showToast("医生门诊时间最少10个字");
                return;
            }
        }
        // Created on first save and reused; setParams overwrites all four values each time.
        if (patUpdateManager == null) {
            patUpdateManager = new DocUpdateTask(this);
        }
        patUpdateManager.setParams(headUrl, skill, resume, outpatientTime);
        dialogShow();
        patUpdateManager.refresh();
    }

    /**
     * Sets isReq so the album reloads on return, then opens the update screen with the full list,
     * the tapped position and "2".
     */
    private void onPhotoUpdate(int position) {
        isReq = true;
        PhotoList photoList = new PhotoList();
        photoList.photos = photos;
        photoList.index = position;
        ActivityRouter.startActivity(MDocPhotoUpdateActivity.class, photoList, "2");
    }

    @Override
    protected void onClick(int v) {
        // Both the "all" and the upload entries open the album screen and mark a reload.
        if (v == AppResources.ViewIds.mdoc_photo_all_tv || v == AppResources.ViewIds.mdoc_photo_loading_tv) {
            isReq = true;
            ActivityRouter.startActivity(MDocPhotosActivity.class);
        } else if (v == AppResources.ViewIds.doc_head_rl) {
            showView();
        } else if (v == AppResources.ViewIds.doc_setting_tv) {
            ActivityRouter.startActivity(MDocSettingActivity.class);
        } else if (v == AppResources.ViewIds.doc_consult_tv) {
            ActivityRouter.startActivity(application.getActivityClass("MDocConsultPagerActivtity"), new String[]{"DocCard"});
        } else if (v == AppResources.ViewIds.doc_article_tv) {
            ActivityRouter.startActivity(MDocArticlesActivity.class);
        } else if (v == AppResources.ViewIds.doc_notice_tv) {
            ActivityRouter.startActivity(MDocNoticeActivity.class);
        } else if (v == AppResources.ViewIds.doc_know_tv) { // 知识库
            ActivityRouter.startActivity(KnowsActivity.class);
        } else if (v == AppResources.ViewIds.mdoc_photo_1_iv) {
            onPhotoUpdate(0);
        } else if (v == AppResources.ViewIds.mdoc_photo_2_iv) {
            onPhotoUpdate(1);
        } else if (v == AppResources.ViewIds.mdoc_photo_3_iv) {
            onPhotoUpdate(2);
        }
    }

    @Override
    protected void getImage(List<ImageItem> list) {
        // Expects at least one item; only the first picked image is uploaded.
        String path = list.get(0).path;
        File file = new File(path);
        uploadingImage(file);
    }

    private void uploadingImage(File file) {
        if (file == null) {
            return;
        }
        // A missing file is ignored. An existing one is shown at once as the avatar preview,
        // before the upload answers.
        if (file.exists()) {
            ImageLoader.loadCircleSimple(this, file.getAbsolutePath(), docHeadIv.getImageView());
            if (uploadingManager == null) {
                // Built once; setEmptyModuleImage is applied only at creation and the file is
                // replaced on each pick.
                uploadingManager = new FileUploader(this);
                uploadingManager.setEmptyModuleImage();
            }
            uploadingManager.setFile(file);
            docHeadIv.startUploading();
            uploadingManager.refresh();
        }
    }

    /**
     * Null counts as empty. With 0 photos the empty placeholder shows; with 2, slots 0 and 1 load
     * and slot 2 turns INVISIBLE, keeping its space. Photos past the third are not shown.
     */
    private void setPhotos(List<MDocPhotosRes> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.photos = list;
        int size = list.size();
        photosLl.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        photoEmptyLl.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < 3; i++) {
            if (i >= size) {
                photoIv[i].setVisibility(View.INVISIBLE);
            } else {
                photoIv[i].setVisibility(View.VISIBLE);
                String url = list.get(i).url;
                ImageLoader.loadPlain(this, url, AppResources.ImageIds.default_image, photoIv[i]);
            }
        }
    }
}
