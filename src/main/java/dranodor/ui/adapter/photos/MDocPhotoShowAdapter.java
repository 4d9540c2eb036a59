/*
 * Lists chosen ImageItem entries with a delete button on each and hands deletions to a
 * ShowDataListener, which must be set before any deletion happens. onOptionDelete removes an entry
 * by path from the adapter's own list and then tells the listener. A tap on a delete button only
 * tells the listener and redraws.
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

import dranodor.AppResources.LayoutIds;
import dranodor.AppResources.ViewIds;
import modulebase.image.ImageLoader;

public class MDocPhotoShowAdapter extends AbstractRecyclerAdapter<ImageItem, MDocPhotoShowAdapter.ShowHolder> {

    private Context context;
    private ShowDataListener onShowDataListener;

    public MDocPhotoShowAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void onCreateData(ShowHolder holder, int position) {
        ImageItem item = list.get(position);
        // Both views get a listener carrying the position, but onViewClick acts only on the delete
        // view's id.
        holder.photoView.setOnClickListener(new PositionClickListener(position));
        holder.deleteView.setOnClickListener(new PositionClickListener(position));
        ImageLoader.load(context, item.path, holder.photoView);
    }

    @Override
    protected ShowHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.mdoc_item_photo_show, null);
        return new ShowHolder(view);
    }

    /**
     * Removes only the first entry whose path matches and reports that item; with no match the
     * listener isn't called, but the list still redraws.
     */
    public void onOptionDelete(String deletePath) {
        for (int i = 0; i < list.size(); i++) {
            ImageItem item = list.get(i);
            if (deletePath.equals(item.path)) {
                list.remove(i);
                onShowDataListener.onItemDeleted(item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onViewClick(View view, int position, int position2) {
        int id = view.getId();
        // Tick views are ignored, and a tap on the photo matches neither id, so it does nothing.
        if (id == ViewIds.photo_option_iv) {
            return;
        }
        // The item isn't removed from list here; the listener is told which one it is, and the
        // full redraw shows whatever the listener changed.
        if (id == ViewIds.photo_delete_iv) {
            ImageItem item = list.get(position);
            onShowDataListener.onItemDeleted(item);
            notifyDataSetChanged();
        }
    }

    public void setOnShowDataListener(ShowDataListener onShowDataListener) {
        this.onShowDataListener = onShowDataListener;
    }

    class ShowHolder extends BaseHolder {
        private ImageView photoView;
        private ImageView deleteView;

        public ShowHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(ViewIds.photo_iv);
            deleteView = (ImageView) itemView.findViewById(ViewIds.photo_delete_iv);
        }
    }

    public interface ShowDataListener {
        void onItemDeleted(ImageItem imageItem);
    }

}
