/*
 * Shows photos as rows of up to four, each row being one inner list from setGroups, and tracks
 * which photo ids the user has marked for deletion. createView binds each slot from its row's
 * group, and PhotoClickListener reacts to taps by view id. The shared selectedIds list and the
 * editMode flag decide how delete marks are drawn. setGroups swaps in new data and resets both
 * edit mode and the selection. setEditMode and every mark toggle call notifyDataSetChanged, so
 * each row is redrawn from that state.
 */
package dranodor.ui.adapter.photos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import com.list.library.adapter.base.BaseListAdapter;
import modulebase.common.ActivityRouter;
import modulebase.image.ImageLoader;

import dranodor.AppResources.ImageIds;
import dranodor.AppResources.LayoutIds;
import dranodor.AppResources.ViewIds;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.activity.photos.MDocPhotoOptionActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;

public class MDocPhotoGroupAdapter extends BaseListAdapter<ArrayList<MDocPhotosRes>> {

    /**
     * PhotoClickListener casts this to MDocPhotosActivity to request previews, so the adapter must
     * be built with that activity.
     */
    private Context context;
    /**
     * Ids of photos whose delete mark is selected; setGroups replaces this list with a new one
     * rather than clearing it.
     */
    List<String> selectedIds = new ArrayList<>();
    private boolean editMode;

    public MDocPhotoGroupAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View createView(int index, View view, ViewGroup viewGroup) {
        GroupHolder holder;
        // A recycled row reuses the holder stored in its tag, so the twelve view lookups run only
        // once per inflated row.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.mdoc_item_photo, null);
            holder = new GroupHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }

        // 1组数据的图片显示
        List<MDocPhotosRes> photos = items.get(index);
        int size = photos.size();

        // 设置图片显示, 每组仅显示4张图片
        for (int i = 0; i < 4; i++) {
            // Slots past the group size are hidden with INVISIBLE, not GONE, so a row of 2 photos
            // keeps the space of its two empty cells.
            if (i >= size) {
                holder.photoLayouts[i].setVisibility(View.INVISIBLE);
            } else {
                holder.photoLayouts[i].setVisibility(View.VISIBLE);
                MDocPhotosRes photosRes = photos.get(i);
                // The row and slot indexes are captured in the listener, so a tap maps back to
                // items.get(index).get(i).
                holder.photoViews[i].setOnClickListener(new PhotoClickListener(index, i));

                // 添加图片
                if (photosRes.isAdd) {
                    // An add entry shows the add icon and never a delete mark, and its delete view
                    // gets no listener here.
                    holder.photoViews[i].setImageResource(ImageIds.mdoc_photo_add);
                    holder.deleteViews[i].setVisibility(View.INVISIBLE);
                }
                // 图片显示
                else {
                    // The delete mark shows only in edit mode and is drawn selected when this
                    // photo's id is in selectedIds.
                    holder.deleteViews[i].setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
                    holder.deleteViews[i].setSelected(selectedIds.contains(photosRes.id));
                    ImageLoader.loadPlain(viewGroup.getContext(), photosRes.url, ImageIds.default_image, holder.photoViews[i]);
                    holder.deleteViews[i].setOnClickListener(new PhotoClickListener(index, i));
                    boolean selected = selectedIds.contains(photosRes.id);
                    holder.deleteViews[i].setSelected(selected);
                }
            }
        }

        return view;
    }

    /**
     * Copies the description onto each stored photo whose id matches. The break only leaves the
     * current group, so matches in later groups are updated too. resPhoto.id must not be null,
     * because equals is called on it.
     */
    public void updateDescription(MDocPhotosRes resPhoto) {
        String photoId = resPhoto.id;
        for (int i = 0; i < items.size(); i++) {
            List<MDocPhotosRes> photos = items.get(i);
            for (int j = 0; j < photos.size(); j++) {
                MDocPhotosRes photo = photos.get(j);
                if (photoId.equals(photo.id)) {
                    photo.description = resPhoto.description;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    // 设置是否正在编辑图片删除
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    // 获取选择的图片
    public List<String> getSelectedIds() {
        // Returns the live list, not a copy, so later toggles show up in it until setGroups swaps
        // in a new list.
        return selectedIds;
    }

    /**
     * 设置图片组显示
     *
     * @param list 图片相关联的组便于展示
     */
    public void setGroups(List<ArrayList<MDocPhotosRes>> list) {
        // The given list is kept as is, not copied, and the rows are redrawn from it.
        this.items = list;
        editMode = false;
        selectedIds = new ArrayList<>(); // 置空选择的图片
        notifyDataSetChanged();
    }

    /**
     * Holds the four slot layouts, images and delete marks, with indexes 0 to 3 matching the slot
     * index used in createView.
     */
    class GroupHolder {
        private RelativeLayout[] photoLayouts = new RelativeLayout[4];
        private ImageView[] photoViews = new ImageView[4];
        private ImageView[] deleteViews = new ImageView[4];

        public GroupHolder(View itemView) {
            photoLayouts[0] = (RelativeLayout) itemView.findViewById(ViewIds.mdoc_photo_1_rl);
            photoViews[0] = (ImageView) itemView.findViewById(ViewIds.photo_1_iv);
            deleteViews[0] = (ImageView) itemView.findViewById(ViewIds.photo_delete_1_iv);
            photoLayouts[1] = (RelativeLayout) itemView.findViewById(ViewIds.mdoc_photo_2_rl);
            photoViews[1] = (ImageView) itemView.findViewById(ViewIds.photo_2_iv);
            deleteViews[1] = (ImageView) itemView.findViewById(ViewIds.photo_delete_2_iv);
            photoLayouts[2] = (RelativeLayout) itemView.findViewById(ViewIds.mdoc_photo_3_rl);
            photoViews[2] = (ImageView) itemView.findViewById(ViewIds.photo_3_iv);
            deleteViews[2] = (ImageView) itemView.findViewById(ViewIds.photo_delete_3_iv);
            photoLayouts[3] = (RelativeLayout) itemView.findViewById(ViewIds.mdoc_photo_4_rl);
            photoViews[3] = (ImageView) itemView.findViewById(ViewIds.photo_4_iv);
            deleteViews[3] = (ImageView) itemView.findViewById(ViewIds.photo_delete_4_iv);
        }
    }

    // 单个图片点击对象
    class PhotoClickListener implements View.OnClickListener {
        private int groupIndex; // 第几组数据
        private int itemIndex; // 一组图片中显示的图片索引(显示4张)

        public PhotoClickListener(int groupIndex, int itemIndex) {
            this.groupIndex = groupIndex;
            this.itemIndex = itemIndex;
        }

        @Override
        public void onClick(View v) {
            // The same listener class is set on both the image and the delete mark, so the tapped
            // view's id picks the action. An image tap anywhere but the first slot of the first
            // row asks the activity to preview one flat index of four per row; for example, row 2
            // slot 1 gives 2 * 4 + 1 = 9.
            int id = v.getId();
            if (id == ViewIds.photo_1_iv || id == ViewIds.photo_2_iv
                    || id == ViewIds.photo_3_iv || id == ViewIds.photo_4_iv) { // 图片被点击
                // 如果是添加图片功能, 则打开图片选择界面
                if (groupIndex == 0 && itemIndex == 0) {
                    // The first slot of the first row opens the picker screen whatever that entry
                    // holds, and returns before any preview.
                    ActivityRouter.start(MDocPhotoOptionActivity.class);
                    return;
                }
                // 预览图片
                int position = groupIndex * 4 + itemIndex;
                ((MDocPhotosActivity) context).onOptionPreview(position);
            } else if (id == ViewIds.photo_delete_1_iv || id == ViewIds.photo_delete_2_iv
                    || id == ViewIds.photo_delete_3_iv || id == ViewIds.photo_delete_4_iv) {// 删除图片
                // Toggles this photo's id in selectedIds, so a second tap on the same mark removes
                // it and the list holds no duplicates from these taps.
                List<ArrayList<MDocPhotosRes>> groups = items;
                ArrayList<MDocPhotosRes> photos = groups.get(groupIndex);
                MDocPhotosRes photosRes = photos.get(itemIndex);
                String photoId = photosRes.id;
                if (selectedIds.contains(photoId)) {
                    selectedIds.remove(photoId);
                } else {
                    selectedIds.add(photoId);
                }
                notifyDataSetChanged();
            }
        }
    }

}
