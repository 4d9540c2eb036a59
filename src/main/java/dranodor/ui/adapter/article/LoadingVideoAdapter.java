/*
 * Shows ShareInfo video entries as recycler rows with a cover image and a duration label, and
 * forwards taps by position to the hosting VideosActivity. Two lookups let callers find an entry
 * either by path, matched against its description, or by index.
 */
package dranodor.ui.adapter.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.library.baseui.validation.NumberParser;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import modulebase.image.ImageLoader;

import dranodor.AppResources;
import dranodor.ui.activity.loading.VideosActivity;
import dranodor.ui.photos.ShareInfo;

public class LoadingVideoAdapter extends AbstractRecyclerAdapter<ShareInfo, LoadingVideoAdapter.VideoHolder> {

    private Context context;

    public LoadingVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * A linear scan that returns the first entry whose description equals videoPath, or null when
     * none does; videoPath must be non-null because equals is called on it.
     */
    public ShareInfo getVideo(String videoPath) {
        for (int i = 0; i < list.size(); i++) {
            ShareInfo info = list.get(i);
            if (videoPath.equals(info.description))
                return info;
        }
        return null;
    }

    /**
     * A null or empty list yields a fresh ShareInfo instead of an exception; otherwise position
     * must lie within the list.
     */
    public ShareInfo getVideoData(int position) {
        if (list == null || list.size() == 0)
            return new ShareInfo();
        return list.get(position);
    }

    @Override
    protected void onCreateData(VideoHolder holder, int position) {
        ShareInfo info = list.get(position);
        // duration is stored in milliseconds
        int len = NumberParser.parseInt(info.tag, 0);
        // Integer division truncates to whole seconds: tag "95999" gives 95, which formatDuration
        // then renders.
        int time = len / 1000;
        holder.timeTv.setText(DateFormatUtil.formatDuration(time));
        ImageLoader.load(context, info.imageUrl, holder.coverIv);
    }

    @Override
    protected VideoHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.item_loading_video, null);
        return new VideoHolder(view);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // The context given to the constructor must be a VideosActivity, or this cast throws
        // ClassCastException on the first tap.
        VideosActivity videosActivity = (VideosActivity) context;
        videosActivity.videoSend(position);
    }

    class VideoHolder extends BaseHolder {
        ImageView coverIv;
        TextView timeTv;

        public VideoHolder(View view) {
            super(view);
            coverIv = (ImageView) view.findViewById(AppResources.ViewIds.video_iv);
            timeTv = (TextView) view.findViewById(AppResources.ViewIds.video_time_tv);
        }
    }

}
