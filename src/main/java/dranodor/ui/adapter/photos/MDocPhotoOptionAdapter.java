/*
 * Backs a picker grid of ImageItem entries in which position 0 is a camera cell and every other
 * cell can be ticked, up to nine at once. The images and imagePaths lists hold the selection in
 * step, one by item and one by path. Each tick or untick reports the whole selection to the
 * OptionDataListener, which must be set before cells are tapped. The onOptionDelete methods let
 * outside code drop items from the selection and redraw the grid.
 */
package dranodor.ui.adapter.photos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sydevo.picker.model.ImageItem;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.HeaderLoadMoreAdapter.PositionClickListener;

import java.util.ArrayList;
import java.util.List;

import dranodor.AppResources.ImageIds;
import dranodor.AppResources.LayoutIds;
import dranodor.AppResources.ViewIds;
import modulebase.common.ToastUtil;
import modulebase.image.ImageLoader;

public class MDocPhotoOptionAdapter extends AbstractRecyclerAdapter<ImageItem, MDocPhotoOptionAdapter.OptionHolder> {

    private Context context;
    private List<ImageItem> images = new ArrayList<>();
    private List<String> imagePaths = new ArrayList<>();
    private OptionDataListener onOptionDataListener;

    public MDocPhotoOptionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live selection list, not a copy.
     */
    public List<ImageItem> getOptionData() {
        return images;
    }

    @Override
    protected void onCreateData(OptionHolder holder, int position) {
        final ImageItem item = list.get(position);
        // Both views get a listener carrying the position, and onViewClick tells them apart by
        // view id.
        holder.optionView.setOnClickListener(new PositionClickListener(position));
        holder.photoView.setOnClickListener(new PositionClickListener(position));
        // Position 0 never loads its item's image and hides its tick, so that cell can't be
        // selected.
        if (position == 0) {
            holder.photoView.setImageResource(ImageIds.mdoc_photo_camera);
            holder.optionView.setVisibility(View.INVISIBLE);
        } else {
            holder.optionView.setVisibility(View.VISIBLE);
            holder.optionView.setSelected(imagePaths.contains(item.path));
            ImageLoader.load(context, item.path, holder.photoView);
        }
    }

    @Override
    protected OptionHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.mdoc_item_photo_option, null);
        return new OptionHolder(view);
    }

    /**
     * Removes by item equality and by path; an item that isn't selected leaves both lists
     * unchanged.
     */
    public void onOptionDelete(ImageItem item) {
        images.remove(item);
        imagePaths.remove(item.path);
        notifyDataSetChanged();
    }

    /**
     * Only the first image with that path is removed from images, and one matching entry is
     * dropped from the path list.
     */
    public void onOptionDelete(String deletePath) {
        for (int i = 0; i < images.size(); i++) {
            ImageItem item = images.get(i);
            if (deletePath.equals(item.path)) {
                images.remove(i);
                break;
            }
        }
        imagePaths.remove(deletePath);
        notifyDataSetChanged();
    }

    @Override
    public void onViewClick(View view, int position, int position2) {
        int id = view.getId();
        if (id == ViewIds.photo_iv) {
            // Taps on any other cell's image do nothing here.
            if (position == 0) {
                onOptionDataListener.onAddClick();
            }
        } else if (id == ViewIds.photo_option_iv) {
            ImageItem item = list.get(position);
            String path = item.path;
            boolean contains = imagePaths.contains(path);
            // The limit applies only when adding: with nine ticked, a tap on an unticked cell
            // shows a toast and changes nothing, while a ticked cell can still be cleared.
            if (!contains && imagePaths.size() == 9) { // 最多9张
                ToastUtil.showToast("最多可选9张哦~");
                return;
            }
            if (contains) {
                imagePaths.remove(path);
                images.remove(item);
            } else {
                imagePaths.add(path);
                images.add(item);
            }
            // The listener gets the live images list, and only this cell is rebound to redraw its
            // tick.
            onOptionDataListener.onSelectionChanged(images);
            notifyItemChanged(position);
        }
    }

    public void setOnOptionDataListener(OptionDataListener onOptionDataListener) {
        this.onOptionDataListener = onOptionDataListener;
    }

    class OptionHolder extends BaseHolder {
        private ImageView photoView;
        private ImageView optionView;

        public OptionHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(ViewIds.photo_iv);
            optionView = (ImageView) itemView.findViewById(ViewIds.photo_option_iv);
        }
    }

    public interface OptionDataListener {
        void onAddClick();

        void onSelectionChanged(List<ImageItem> selectedImages);
    }

}
