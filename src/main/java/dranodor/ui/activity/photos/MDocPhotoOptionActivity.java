/*
 * Lets the user pick photos for the album: device images load through a loader into a 4-column
 * grid, and the picks are mirrored in a horizontal strip. A permission check gates loading.
 * PhotosLoadCallback fills the grid with an empty first item that acts as the camera cell, and
 * OptionAdapterListener and ShowItemDeleteListener keep the grid selection and the strip in step.
 * On confirm, the chosen paths go to MDocPhotoUpdateActivity in mode "1". A PhotoEvent of type 4
 * from that screen removes a photo from the strip.
 */
package dranodor.ui.activity.photos;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.sydevo.picker.model.ImageItem;
import modulebase.imagepicker.ImagePicker;
import modulebase.common.ActivityRouter;
import modulebase.common.PermissionGroups;
import modulebase.common.PermissionManager;
import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.AppResources;
import dranodor.db.PhotosSystemDBManager;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.adapter.photos.MDocPhotoOptionAdapter;
import dranodor.ui.adapter.photos.MDocPhotoShowAdapter;
import dranodor.ui.decorations.RVItemImageDecoration;
import dranodor.ui.decorations.RVItemImageOptionDecoration;
import dranodor.ui.event.PhotoEvent;
import dranodor.ui.photos.PhotoList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相册管理
 */

public class MDocPhotoOptionActivity extends MBaseNormalBar {
    /**
     * rc is the selectable 4-column grid; photoOptionRc is the horizontal strip of current picks.
     */
    private RecyclerView rc,photoOptionRc;
    private TextView mdocPhotoOptionTv;
    private MDocPhotoOptionAdapter adapter;
    private ImagePicker imageSelectManager;
     /**
      * Created once on the first permitted doRequest and reused as the loader callbacks.
      */
     private PhotosSystemDBManager manager;
     private MDocPhotoShowAdapter adpterShow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.mdoc_activity_photo_option,true);
        setBarColor();
        setBarTvText(0,-13128452,"取消");
        setBarTvText(1,"我的相册");
        rc= (RecyclerView) findViewById(AppResources.ViewIds.rc);
        photoOptionRc= (RecyclerView) findViewById(AppResources.ViewIds.photo_option_rc);

        mdocPhotoOptionTv= (TextView) findViewById(AppResources.ViewIds.mdoc_photo_option_tv);
        mdocPhotoOptionTv.setOnClickListener(this);

        adapter=new MDocPhotoOptionAdapter(this);

        adapter.setOnOptionDataListener(new OptionAdapterListener());
        rc.setLayoutManager(new GridLayoutManager(this,4));
        rc.addItemDecoration(new RVItemImageDecoration());
        rc.setAdapter(adapter);
        ((SimpleItemAnimator)rc.getItemAnimator()).setSupportsChangeAnimations(false);

          adpterShow=new MDocPhotoShowAdapter(this);
          adpterShow.setOnShowDataListener(new ShowItemDeleteListener());
        photoOptionRc.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        photoOptionRc.setAdapter(adpterShow);
        photoOptionRc.addItemDecoration(new RVItemImageOptionDecoration());
        doRequest();
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doRequest() {
        // The first call only starts the permission request and then returns.
        // PermissionResultListener sets isCheck and calls doRequest again, and that second call
        // does the loading.
        if(!isCheck)onCheckPermission();

        if(!isCheck)return;
        if(manager==null){
            manager=new PhotosSystemDBManager(this);
            manager.setOnLoadingListener(new PhotosLoadCallback());
        }

        // Loader id 0 is reused by LoaderManager if it already exists, so calling doRequest again
        // does not start a second query.
        getLoaderManager().initLoader(0,null,manager);
    }

    @Override
    protected void onClick(int v) {
        if(v== AppResources.ViewIds.mdoc_photo_option_tv){
            // The selection comes from the grid adapter, not the strip.
            List<ImageItem>  optionDatas=adapter.getOptionData();
            if(optionDatas.size()==0){
                ToastUtil.showToast("请选择图片");
                  return;
            }
            // Only photoPath is set, so url stays empty. In MDocPhotoUpdateActivity.onImageReq, an
            // empty url is what makes each of these files get uploaded.
            List<MDocPhotosRes> photos=new ArrayList<>();
             for(int i=0;i<optionDatas.size();i++){
                 ImageItem item=optionDatas.get(i);
                 MDocPhotosRes photo=new MDocPhotosRes();
                 photo.photoPath=item.path;
                 photos.add(photo);
             }
            final PhotoList photoList=new PhotoList();
            photoList.photos=photos;
            // The "1" argument puts the update screen in upload mode.
            ActivityRouter.open(MDocPhotoUpdateActivity.class, photoList,"1");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 200:
                // A result code of 203 from request 200 ends handling with nothing added.
                if(resultCode ==203) {
                    return;
                }
                if(data==null)return;
                Bundle bundle = data.getExtras();
                // Only the first image in the "result" extra is used, since the picker runs single
                // selection.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) bundle.get("result");
                if(images==null||images.size()==0){
                    return;
                }
                ImageItem image=images.get(0);
                onScanFile(image.path);
                // The image is inserted at index 1 so that it follows the camera placeholder at
                // index 0.
                adapter.setData(1,image);
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onBack(PhotoEvent event){
        // Events aimed at other screens are ignored.
        if(!event.isFor(this))return;
             int type=event.type ;
              // Type 4 is posted by MDocPhotoUpdateActivity.option in mode "1" when a page is
              // deleted there. The strip entry is matched by that photo's path.
              if(type==4){
                  adpterShow.onOptionDelete(event.photoPath);
              }
    }
    public void onTakePhoto() {
        if(imageSelectManager==null)imageSelectManager=new ImagePicker(this);
        imageSelectManager.startSingleSelection();
    }
   private   boolean isCheck;
    private  void onCheckPermission() {
        // Once permission has been granted, no further request is made.
        if(isCheck)return;
        PermissionManager.getInstance().requestPermissionsWithCallback(this, new PermissionResultListener(), 900,
                new String[]{Manifest.permission.CAMERA,PermissionGroups.storagePermissions[0],PermissionGroups.storagePermissions[1]});
    }
    class PermissionResultListener implements PermissionManager.PermissionCallback{
        @Override
        public void onPermissionResult(int code, int resultStatus) {
            switch (code) {
                case 0://允许
                    // This is the only place isCheck becomes true, which unblocks doRequest.
                    isCheck=true;
                    doRequest();
                    break;
                case 3://需要手动给权限 拒绝权限
                    PermissionManager.getInstance().showRationale(1, activity,"您需要手动去授权，无此权限，无法获取图片");
                    break;
            }
        }
        @Override
        public void onSettingsReturn(boolean hasPermission) {
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    class PhotosLoadCallback implements PhotosSystemDBManager.PhotosLoadListener{

        @Override
        public void onLoaded(boolean flag,List<ImageItem> datas) {
              if(!flag){
                  loadingFailed();
                  return;
              }
            ImageItem albumLocationEntity = new ImageItem();
            // The empty ImageItem at index 0 is the camera cell that triggers onAddClick. Real
            // images therefore start at index 1.
            datas.add(0, albumLocationEntity);
             adapter.setData(datas);
              loadingSucceed();
        }
    }
    class OptionAdapterListener implements MDocPhotoOptionAdapter.OptionDataListener{

        @Override
        public void onAddClick() {
            //照相
            onTakePhoto();
        }

        @Override
        public void onSelectionChanged(List<ImageItem> optionDatas) {
            adpterShow.setData(optionDatas);
             // The label counts picks against 9. For example, 3 picks give "确定3/9".
             mdocPhotoOptionTv.setText("确定"+optionDatas.size()+"/9");
        }
    }
    class ShowItemDeleteListener implements MDocPhotoShowAdapter.ShowDataListener{

        @Override
        public void onItemDeleted(ImageItem entity) {
            // Deleting from the strip clears the same item's selection in the grid, and the label
            // is recomputed from the grid's own list.
            adapter.onOptionDelete(entity);
            mdocPhotoOptionTv.setText("确定"+adapter.getOptionData().size()+"/9");
        }
    }
}
