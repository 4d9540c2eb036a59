/*
 * Edits a list of photos passed in as a PhotoList, showing one PhotoDescPage per photo in a
 * ViewPager. Mode "1" (from the picker) uploads each file in turn through FileUploader. The
 * 800/801 results re-enter onImageReq until none are left, then PhotoAlbumAddTask saves the urls
 * with their descriptions; on 300 a type-1 PhotoEvent is posted and the screen closes back to
 * MDocPhotosActivity. Mode "2" (from the album) asks through HintDialog before deleting or
 * changing the current photo with PhotoUpdateTask. Its results 2 and 3 post PhotoEvents to
 * MDocPhotosActivity. photos and adapter.pagers must stay index-aligned, because page descriptions
 * are read by photo index.
 */
package dranodor.ui.activity.photos;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.common.LogUtil;
import modulebase.common.ToastUtil;
import modulebase.net.upload.FileUploader;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.HintDialog;

import com.netlib.utils.JsonUtil;
import com.library.baseui.validation.NumberParser;

import dranodor.AppResources;
import dranodor.net.photo.PhotoAlbumAddTask;
import dranodor.net.photo.PhotoUpdateTask;
import dranodor.net.req.photos.PhotoBean;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.event.PhotoEvent;
import dranodor.ui.photo.PhotoDescPage;
import dranodor.ui.photos.PhotoList;

import org.greenrobot.eventbus.EventBus;

/**
 * 相册修改
 */

public class MDocPhotoUpdateActivity extends MBaseNormalBar {
    private ViewPager vp;
    private MBasePageAdapter adapter;
    /**
     * This is the same list object as the passed-in PhotoList's photos, edited in place.
     */
    private List<MDocPhotosRes> photos;
    private TextView mdocPhotoConfirmTv;
    /**
     * Created lazily in onClick before the first onImageReq call.
     */
    private FileUploader uploadingManager;
    /**
     * Either "1" for upload mode or "2" for editing mode, read from the "arg0" extra.
     */
    private  String type;
    private PhotoAlbumAddTask photosAddManager;
    private PhotoUpdateTask photosUpdateManager;
    private HintDialog dialogHint;
    /**
     * Records which dialog is open, 1 for delete and 2 for description change, so that
     * onDialogBack knows which action was confirmed.
     */
    private int dialogType;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.mdoc_activity_photo_update);
        setBarColor();
        setBarTvText(2, AppResources.ImageIds.mdoc_photo_option_delete);
        mdocPhotoConfirmTv= (TextView) findViewById(AppResources.ViewIds.mdoc_photo_confirm_tv);
        mdocPhotoConfirmTv.setOnClickListener(this);
        vp= (ViewPager) findViewById(AppResources.ViewIds.vp);
        type=getStringExtra("arg0");
        if(type.equals("1")){
            setBarBack();
        }else setBarTvText(0,-13128452,"取消");
        onPages();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
               // The title is 1-based. For example, page 0 of 4 shows "编辑(1/4)".
               setBarTvText(1,"编辑"+"("+(position+1)+"/"+photos.size()+")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        String btnText = "";
        if("1".equals(type)){
            btnText="确定上传";
        }
        if("2".equals(type)){
            btnText="确定修改";
        }
        mdocPhotoConfirmTv.setText(btnText);
        photosUpdateManager=new PhotoUpdateTask(this);
        dialogHint=new HintDialog(this);
        dialogHint=new HintDialog(this);
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setDialogListener(this);
    }
    private void onPages( ){
        // The "bean" extra supplies both the photos and the starting index.
        PhotoList photoList=(PhotoList) getObjectExtra("bean");
        photos=photoList.photos;
        ArrayList<MBaseViewPage> pagers=new ArrayList<>();
        int index=photoList.index;
        setBarTvText(1,"编辑"+"("+(index+1)+"/"+photos.size()+")");
        for(int i=0;i<photos.size();i++){
            MDocPhotosRes photo=photos.get(i);
            PhotoDescPage pgs=new PhotoDescPage(this,photo);
            pagers.add(pgs);
        }
         adapter=new MBasePageAdapter();
        adapter.setData(pagers);
        vp.setAdapter(adapter);
        // Passing false jumps straight to the requested page without a scroll animation. For
        // example, index 2 opens the third photo.
        vp.setCurrentItem(index,false);
    }

    @Override
    protected void option() {
        //删除
        int currentItem= vp.getCurrentItem();
        // Upload-mode photos are not on the server yet, so deleting one only tells the picker
        // screen to drop the same path and then removes the page locally.
        if("1".equals(type)){
            PhotoEvent event=new PhotoEvent();
             event.targetClass= MDocPhotoOptionActivity.class;
             event.type=4;
             event.photoPath=photos.get(currentItem).photoPath;
            EventBus.getDefault().post(event);
             onDlete(currentItem);
        }

        // Saved photos need confirmation first. The actual request is sent from onDialogBack.
        if("2".equals(type)){
            dialogType=1;
            dialogHint.setContent("提示","确定删除图片",
                    "取消","确定" );
            dialogHint.show();
        }
    }
    private void onDlete(int postion) {
          int size=adapter.pagers.size();
        // The last remaining page is never removed; the screen closes instead, so the pager is
        // never empty.
        if(size==1){
                finish();
            return;
        }
         // Removing from photos and pagers at the same index keeps the two lists aligned.
         photos.remove(postion);
        adapter.pagers.remove(postion);
        adapter.notifyDataSetChanged();

        postion= postion==0?1:postion;
        setBarTvText(1,"编辑"+"("+postion+"/"+photos.size()+")");
    }

    /**
     * 上传照片
     */
    private void onImageReq() {
        int imageSize = photos.size();
        // The first photo that has no url and has not failed is uploaded, and the method returns.
        // The 800/801 callbacks call onImageReq again, so files go up one at a time in list order.
        for (int i=0;i<imageSize;i++ ) {
            MDocPhotosRes imageEntity=photos.get(i);
            boolean isUploadingFailed = imageEntity.isUploadingFailed;
            // Failed photos are skipped so that the loop cannot retry the same file forever.
            if(isUploadingFailed)continue;
            String url=imageEntity.url;
            if(TextUtils.isEmpty(url)){
                dialogShow();
                String photoPath = imageEntity.photoPath;
                uploadingManager.setDocArticleImage();
                uploadingManager.setFile(new File(photoPath));
                uploadingManager.refresh();
                return;
            }
        }
        boolean hasFailed = false;
        // Once every file has been tried, any failure aborts the save. The flags are cleared so
        // that pressing confirm again retries those files.
        for (int i=0;i<imageSize;i++ ) {
            MDocPhotosRes imageEntity=photos.get(i);
            if(imageEntity.isUploadingFailed){
                hasFailed = true;
                imageEntity.isUploadingFailed = false;
            }
        }
        if(hasFailed){
            dialogDismiss();
            ToastUtil.showToast("上传失败");
            return;
        }
        // Descriptions come from the page at the same index as the photo.
        ArrayList<MBaseViewPage> pagers = adapter.pagers;
        ArrayList<PhotoBean> albumList = new ArrayList<>();
        Date date=new Date();
        long time=date.getTime();
        for (int i=0;i<photos.size();i++ ) {
            MDocPhotosRes imageEntity=photos.get(i);
            String url=imageEntity.url;
            if(!TextUtils.isEmpty(url)){
                PhotoBean photoBean=new PhotoBean();
                photoBean.url=url;
                // Each photo is stamped one millisecond earlier than the one before it. With base
                // time T, photo 0 gets T and photo 1 gets T-1, so list order survives sorting by
                // time.
                photoBean.createTime=new Date(time-i);
                PhotoDescPage descPage = (PhotoDescPage) pagers.get(i);
                String description = descPage.getDescription();
                photoBean.description=description;
                albumList.add(photoBean);
            }
        }
        // Nothing was uploaded, so there is nothing to save.
        if(albumList.size()==0){
            dialogDismiss();
            ToastUtil.showToast("上传失败");
            return;
        }
         if(photosAddManager==null)photosAddManager=new PhotoAlbumAddTask(this);
        photosAddManager.setAlbumList(albumList);
        dialogShow();
        photosAddManager.refresh();
    }
    @Override
    protected void onClick(int v) {
        if(v== AppResources.ViewIds.mdoc_photo_confirm_tv){
            if("1".equals(type)){
                // The uploader must exist before onImageReq, which uses it without a null check.
                if(uploadingManager==null)uploadingManager=new FileUploader(this);
                onImageReq();
                return;
            }
            if("2".equals(type)){
                dialogType=2;
                dialogHint.setContent("提示","确定修改图片描述？",
                        "取消","确定" );
                dialogHint.show();
                return;
            }
        }
    }
    @Override
    public void OnBack(int taskCode, Object object, String msg, String param) {
         switch (taskCode){
             case 800://图片上传成功
                 // param holds the local path of the uploaded file. The path is matched against
                 // photoPath so that the returned url lands on the right photo.
                 String photoPath = param;
                       AttaRes atta = (AttaRes) object;
                 LogUtil.log("上传成功",JsonUtil.toJson(atta));
                 for(int i=0;i<photos.size();i++){
                     MDocPhotosRes imageEntity=photos.get(i);
                     String path=imageEntity.photoPath;
                     if(path.equals(photoPath)){
                         imageEntity.url=atta.attaFileUrl;
                         break;
                     }
                 }
                 // This re-entry continues the upload chain with the next photo that has no url.
                 onImageReq();
                 break;
             case 801://图片上传失败
                 String photoPath1 = param;
                 for(int i=0;i<photos.size();i++){
                     MDocPhotosRes imageEntity=photos.get(i);
                     String path=imageEntity.photoPath;
                     if(path.equals(photoPath1)){
                         // Marking the photo as failed makes onImageReq skip it and move on.
                         imageEntity.isUploadingFailed=true;
                         break;
                     }
                 }
                 onImageReq();
                 break;
             case 4:
                 dialogDismiss();
                 break;
             case 2:

                 msg="删除成功";
                 // param is the page index that onDialogBack passed to send.
                 int currentItem=NumberParser.parseInt(param);
                  // The id is read before onDlete removes the entry at that index.
                  String id=photos.get(currentItem).id;
                  onDlete(currentItem);
                 PhotoEvent event=new PhotoEvent();

                 List<String> ids=new ArrayList();
                 ids.add(id);
                 event.ids= ids;
                 event.type=2;
                 event.setTargets(new Class[]{MDocPhotosActivity.class});
                 EventBus.getDefault().post(event);
                 dialogDismiss();
                 break;
             case 3:
                 msg="修改成功";
                 int currentItem1=NumberParser.parseInt(param);
                 PhotoEvent event1=new PhotoEvent();
                  // description was set on this object in onDialogBack before sending, so the
                  // album screen receives the updated text.
                  event1.photo= photos.get(currentItem1);
                 event1.type=3;
                 event1.setTargets(new Class[]{MDocPhotosActivity.class});
                 EventBus.getDefault().post(event1);
                 dialogDismiss();
                 break;
             case 300://图片保存成功
                 dialogDismiss();
                 final List imageList= (List) object;
                 PhotoEvent event3=new PhotoEvent();
                 event3.photos=imageList;
                 msg="上传成功";
                 event3.type=1;
                 event3.setTargets(new Class[]{MDocPhotosActivity.class});
                 EventBus.getDefault().post(event3);
                 // The stack is closed back to the album screen, which also removes the picker
                 // screen in between.
                 ActivityRouter.closeUntil(MDocPhotosActivity.class);
                 finish();
                 break;
             default:
                 break;
         }
         // msg may have been replaced above with a result text, and param is always passed on as
         // empty.
         super.OnBack(taskCode,object,msg,"");
    }

    @Override
    public void onDialogBack(int order, int position, String... param) {
        if(dialogType==1){
            //删除图片
            if(position==2){
                int currentItem= vp.getCurrentItem();
                MDocPhotosRes   photogroup=photos.get(currentItem);
                dialogShow();
                photosUpdateManager.deletePhoto(photogroup.id);
                // The page index travels as the send parameter, and the result handler uses it to
                // find the same photo again.
                photosUpdateManager.send(String.valueOf(currentItem));
            }
        }
        //修改
        if(dialogType==2){
            if(position==2){
                int currentItem= vp.getCurrentItem();
                MDocPhotosRes photogroup = photos.get(currentItem);
                PhotoDescPage page = (PhotoDescPage) adapter.pagers.get(currentItem);
                photogroup.description=page.getDescription();
                dialogShow();
                photosUpdateManager.applyPhotoInfo(photogroup);
                photosUpdateManager.send(String.valueOf(currentItem));
            }
        }
    }
}
