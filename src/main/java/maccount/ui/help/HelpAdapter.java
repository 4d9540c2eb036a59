/*
 * List adapter for help articles. Each row shows only the HelpRes title, and rows reuse recycled
 * views through a ViewHolder kept in the view's tag.
 */
package maccount.ui.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.base.BaseListAdapter;

import maccount.ResourceIds.LayoutIds;
import maccount.ResourceIds.ViewIds;
import maccount.net.res.help.HelpRes;

public class HelpAdapter extends BaseListAdapter<HelpRes> {

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its holder, so findViewById runs once per inflated row.
        // With a null parent, the row root's layout_ attributes are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_help, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the item list held by BaseListAdapter.
        HelpRes helpRes = items.get(position);
        holder.nameTv.setText(helpRes.title);
        return convertView;
    }

    class ViewHolder {
        TextView nameTv;

        ViewHolder(View convertView) {
            nameTv = (TextView) convertView.findViewById(ViewIds.help_name_tv);
        }
    }
}
