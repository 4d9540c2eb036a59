/*
 * Shows the user's album as rows of four photos, paged in through PhotoAlbumListTask. The first
 * page always gets a leading isAdd placeholder item. The bar button cycles photoType between 0
 * (fewer than two items, grey "管理"), 1 ("管理") and 2 ("完成" with edit mode on), and confirmed bulk
 * deletes go through PhotoUpdateTask. PhotoEvents from MDocPhotoUpdateActivity keep datas current:
 * type 1 inserts new uploads, type 2 removes ids and type 3 updates a description. Each change to
 * datas is followed by regrouping with onData and resetting the button state.
 */
package dranodor.ui.activity.photos;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.HintDialog;

import com.list.library.listener.OnLoadingListener;

import dranodor.AppResources;
import dranodor.net.photo.PhotoAlbumListTask;
import dranodor.net.photo.PhotoUpdateTask;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.adapter.photos.MDocPhotoGroupAdapter;
import dranodor.ui.event.PhotoEvent;
import dranodor.ui.photos.PhotoList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相册
 */
public class MDocPhotosActivity extends MBaseNormalBar {
    private RefreshList lv;
    private  MDocPhotoGroupAdapter adapter;
    private  TextView photoMoreTv;
    /**
     * The full flat list, including the placeholder at index 0, that every regroup is built from.
     */
    private List<MDocPhotosRes> datas=new ArrayList<MDocPhotosRes>();
    private PhotoAlbumListTask manager;
    private PhotoUpdateTask photosUpdateManager;
    private HintDialog dialogHint;
    /**
     * The manage button state: 0 disabled, 1 ready to enter edit mode, 2 in edit mode.
     */
    private int photoType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.mbase_view_list_swipe,true);
        setBarColor();
        setBarBack();
         setBarTvText(1,"NURSE".equals(application.getUser().subDocType)?"护士相册":"医生相册");
         photoMoreTv= (TextView) findViewById(AppResources.ViewIds.photo_more_tv);
        lv= (RefreshList) findViewById(AppResources.ViewIds.lv);
         lv.setBackgroundColor(0xffffffff);
        lv.setOpenRefresh();
        lv.setOnLoadingListener(new RefreshLoadingListener());
        // No pull-to-refresh animation runs for the first load started below.
        lv.setRefresh(false);
        setLayoutRefresh(lv.getSwipeLayout());
        adapter=new MDocPhotoGroupAdapter(this);
         lv.setAdapter(adapter);
        manager=new PhotoAlbumListTask(this);
        photosUpdateManager=new PhotoUpdateTask(this);
        doRequest();
        EventBus.getDefault().register(this);
    }
    @Override
    protected void doRequest() {
        manager.refresh();
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onBack(PhotoEvent event){
        if(!event.isFor(this))
              return;
           int type=event.type;
        List<ArrayList<MDocPhotosRes>> groups;
          switch (type){
              case 1:
                  // New uploads go in at index 1, right after the placeholder, so they come before
                  // the older photos.
                  datas.addAll(1,event.photos);
                  groups=onData(datas);
                  adapter.setGroups(groups);
                  setPhotoManage();
                  break;
              case 2:
                  onPhotoDelete(event.ids);
                  groups=onData(datas);
                  adapter.setGroups(groups);
                  setPhotoManage();
                 break;
              case 3:
                  adapter.updateDescription(event.photo);
                  break;
              default:
                  break;
          }
    }

     @Override
    protected void option() {
        // In state 1, tapping turns edit mode on, and setPhotoManage moves to state 2 ("完成").
        if(photoType==1){
            adapter.setEditMode(true);
            setPhotoManage();
            return;
        }
        if(photoType==2){
            List<String> ids=adapter.getSelectedIds();

            int size=ids.size();
            // Pressing "完成" with nothing selected just leaves edit mode. setPhotoManage goes from
            // 2 back to 1.
            if(size==0){
                setPhotoManage();
                adapter.setEditMode(false);
                return;
            }
            // The dialog is built once and reused for later deletes.
            if(dialogHint==null){
                dialogHint=new HintDialog(this);
                dialogHint.setGravity(Gravity.CENTER);
                dialogHint.setContent("提示","确定删除所选择的图片？",
                       "取消","确定" );
                dialogHint.setDialogListener(this);
            }
            dialogHint.show();
        }
    }
    private void setPhotoManage() {
        //空的时候
        int  size=datas.size();
        // A size of 1 means only the placeholder is present, so there is nothing to manage.
        if(size<=1){
            photoType=0;
            setBarTvText(2,-6710887, "管理");
            return;
        }else if(size>1&&(photoType==2||photoType==0)){
            photoType=1;
            setBarTvText(2,-16215041, "管理");
            return;
        }
        // Reached only from state 1, which moves the button into edit mode.
        if(photoType==1){
            photoType=2;
           setBarTvText(2,-16215041, "完成");
        }
    }
    @Override
    public void OnBack(int taskCode, Object object, String msg, String param) {
        switch (taskCode) {
            case 300:
                List<MDocPhotosRes> photos = (List<MDocPhotosRes>) object;
                // A null page is treated as empty, so the placeholder is still added on the first
                // page.
                if (photos == null) photos = new ArrayList<>();
                boolean  isFirst=manager.isFirstPage();
                if(isFirst){
                    MDocPhotosRes addPhoto = new MDocPhotosRes();
                    addPhoto.isAdd=true;
                    photos.add(0,addPhoto);
                    setPhotoManage();
                }
                List<ArrayList<MDocPhotosRes>>  groups = onData(photos);
                if(manager.isFirstPage()) {
                    adapter.setGroups(groups);
                    // A first page replaces datas entirely, which is why pull-to-refresh does not
                    // duplicate items.
                    this.datas = photos;
                    setPhotoManage();
                } else {
                    datas.addAll(photos);
                    // Later pages are appended and the whole list is regrouped, so rows stay
                    // filled with four items across page boundaries.
                    adapter.setGroups(onData(datas));
                }
                boolean hasNextPage = manager.hasNextPage();
                photoMoreTv.setVisibility(hasNextPage?View.VISIBLE:View.GONE);
                lv.setLoadMore(hasNextPage);
                loadingSucceed();
                break;
            case 2:
                //删除图片
                onPhotoDelete(adapter.getSelectedIds());
                 groups=onData(datas);
                adapter.setGroups(groups);
                adapter.setEditMode(false);
                setPhotoManage();
                msg="删除成功";
                break;
            default://查询失败
                loadingFailed();
                break;
        }
        // The dialog is dismissed and the refresh marked complete for every task code, including
        // failures.
        dialogDismiss();
        lv.onRenovationComplete();
        super.OnBack(taskCode,object,msg,param);
    }
    /**
     * Splits the list into rows of 4 in order. For example, 10 items become rows of 4, 4 and 2,
     * and an empty list gives no rows.
     */
    private List<ArrayList<MDocPhotosRes>> onData(List<MDocPhotosRes> photos) {
        List<ArrayList<MDocPhotosRes>> groups=new ArrayList<>();
        ArrayList<MDocPhotosRes> items =new ArrayList<>();
        int size=photos.size();
        for(int i=0;i<size;i++){
            MDocPhotosRes photo=photos.get(i);
            items.add(photo);
            if((i+1)%4==0){
                groups.add(items);
                items =new ArrayList<>();
            }
        }
        size=items.size();
        if(size>0){
            groups.add(items);
        }
        return groups;
    }
    class  RefreshLoadingListener implements OnLoadingListener{

        @Override
        public void onLoad(boolean fromTop) {
            if(fromTop){
                // A pull from the top restarts at the first page; a load from the bottom just
                // requests the next page.
                manager.resetPage();
            }
            doRequest();
        }
    }
    private void onPhotoDelete(List<String> selectedIds) {
        // The loop walks backwards so that removing an entry does not shift the items not yet
        // visited.
        for(int i=datas.size()-1;i>=0;i--) {
            MDocPhotosRes data = datas.get(i);
            String id = data.id;
            if(selectedIds.contains(id)){
                // Each matched id is removed from the given list, so the loop can stop as soon as
                // every id has been found.
                selectedIds.remove(id);
                datas.remove(i);
            }
            if(selectedIds.size()==0)break;
        }
    }
    @Override
    public void onDialogBack(int order, int position, String... param) {
        //删除图片
        if(position==2){
            List<String> selectedIds = adapter.getSelectedIds();
            // The selected ids are sent in a single request; the local removal happens in OnBack
            // case 2.
            photosUpdateManager.deletePhotos(selectedIds);
            dialogShow();
            photosUpdateManager.refresh();
        }
    }
    public void onOptionPreview(int position) {
        List<MDocPhotosRes> photos=new ArrayList<>();
        // The loop starts at 1 to leave out the placeholder, so adapter position p maps to list
        // index p-1. For example, position 3 opens the photo at index 2.
        for(int i=1;i<datas.size();i++){
            MDocPhotosRes photo = datas.get(i);
            photos.add(photo);
        }
        final PhotoList photoList=new PhotoList();
        photoList.index=position-1;
        photoList.photos=photos;
        // The "2" argument opens the update screen in editing mode.
        ActivityRouter.open(MDocPhotoUpdateActivity.class, photoList,"2");
    }
}
