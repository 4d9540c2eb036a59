/*
 * Shows a record's attachment images as thumbnails and opens the image picker's preview, which is
 * passed in by the caller, when one is tapped.
 */
package mpat.ui.adapter.pat.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.ArrayList;

import modulebase.image.ImageLoader;
import modulebase.imagepicker.ImagePicker;
import modulebase.net.res.loading.AttaRes;

import mpat.R;

public class PatRecordImageApater extends AbstractRecyclerAdapter<AttaRes, PatRecordImageApater.ImageHolder> {

    ImagePicker imageSelectManager;
    private Context context;

    public PatRecordImageApater(Context context,ImagePicker imageSelectManager) {
        this.context = context;
        this.imageSelectManager = imageSelectManager;
    }

    @Override
    protected ImageHolder onCreateHolder(ViewGroup parent, int type) {
        // Inflating without a parent means the layout params of the item's root view from XML are
        // not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpat_item_record_image, null);
        return new ImageHolder(view);
    }

    @Override
    protected void onCreateData(ImageHolder holder, int position) {

        AttaRes attaRes = this.list.get(position);
        String url = attaRes.attaFileUrl;
        ImageLoader.loadSafe(context,url, R.mipmap.default_image, holder.imageView);

    }

    @Override
    public void onItemViewClick(View v,  int position) {

        AttaRes attaRes = this.list.get(position);
        // The preview receives the URLs of every attachment in list order plus the tapped
        // position. With three images and a tap on the second, it gets all three URLs and index 1.
        ArrayList<String> urls = new ArrayList<>();
        for (AttaRes item : list){
            urls.add(item.attaFileUrl);
        }
        imageSelectManager.showPreview(urls,position );

    }

    class ImageHolder extends BaseHolder {

        private ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.record_item_iv);
        }

    }

}
