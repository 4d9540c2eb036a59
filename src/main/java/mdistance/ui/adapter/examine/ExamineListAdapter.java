/*
 * Fills a simple list row with the project name and project time of each JIANCHAXXX, recycling
 * rows through a holder stored in the view tag.
 */
package mdistance.ui.adapter.examine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.base.BaseListAdapter;

import mdistance.ResourceIds;
import mdistance.net.res.examine.JIANCHAXXX;

public class ExamineListAdapter extends BaseListAdapter<JIANCHAXXX> {

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ExamineItemHolder holder;
        // Views are looked up only when a row is first inflated. A reused row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.examine_item, null);
            holder = new ExamineItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExamineItemHolder) convertView.getTag();
        }

        JIANCHAXXX item = items.get(position);
        // Both texts come from the item's getters rather than its fields, so the title and time
        // shown depend on how JIANCHAXXX builds them.
        holder.titleText.setText(item.getProjectName());
        holder.timeText.setText(item.getProjectTime());

        return convertView;
    }

    class ExamineItemHolder {
        private TextView titleText;
        private TextView timeText;

        public ExamineItemHolder(View itemView) {
            titleText = (TextView) itemView.findViewById(ResourceIds.ViewIds.examine_title_tv);
            timeText = (TextView) itemView.findViewById(ResourceIds.ViewIds.examine_time_tv);
        }
    }
}
