/*
 * Binds InformationNews items into RecyclerView rows made of a title and one information line, and
 * opens the detail screen for a tapped item. The three overrides supply holder creation, binding
 * and click handling for the base recycler adapter, each reading the inherited list by position.
 */
package dranodor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import modulebase.common.ActivityRouter;
import modulebase.net.res.informat.InformationNews;

import dranodor.AppResources;
import dranodor.ui.activity.notice.MDocPlatformNoticeDetailActivity;

public class MDocPlatformNoticeAdapter extends AbstractRecyclerAdapter<InformationNews, MDocPlatformNoticeAdapter.NoticeHolder> {

    @Override
    protected void onCreateData(NoticeHolder holder, int position) {
        InformationNews information = list.get(position);
        holder.titleTv.setText(information.title);
        String date = DateFormatUtil.formatDate(information.createTime, DateFormatUtil.NEWS_PATTERN);
        // The line holds the view count followed by a fixed label, then the date in NEWS_PATTERN
        // and the source name, separated by padded spaces and a bar.
        holder.infoTv.setText(information.viewCount + "阅读     " + date + "     |     " + information.sourceName);
    }

    @Override
    protected NoticeHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false builds the item root's layout params from the
        // parent without adding the view, since the RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.item_platform_notice, parent, false);
        return new NoticeHolder(view);
    }

    class NoticeHolder extends BaseHolder {
        private TextView titleTv;
        private TextView infoTv;

        public NoticeHolder(View view) {
            super(view);
            titleTv = view.findViewById(AppResources.ViewIds.notice_title_tv);
            infoTv = view.findViewById(AppResources.ViewIds.notice_information_tv);
        }
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // The clicked item object itself goes to the router, so the detail screen receives the
        // same InformationNews that was bound at this position.
        InformationNews information = list.get(position);
        ActivityRouter.startActivity(MDocPlatformNoticeDetailActivity.class, information);
    }
}
