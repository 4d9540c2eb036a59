/*
 * Lists DocPatGroup rows with their names and member counts, marking a row selected when its id is
 * in selectedIds. toggleSelect edits that list and redraws, keeping the id "-100" exclusive of all
 * other ids; addSelectedIds seeds the list and getSelectedIds returns the live list itself to
 * callers.
 */
package mpat.ui.adapter.pat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import mpat.Resources2;
import mpat.net.res.pat.group.DocPatGroup;

public class GroupSelectAdapter extends BaseListAdapter<DocPatGroup> {

    private List<String> selectedIds = new ArrayList<>();

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        GroupSelectViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(Resources2.Layout.item_pat_group_option, null);
            holder = new GroupSelectViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (GroupSelectViewHolder) convertView.getTag();
        }
        DocPatGroup group = items.get(position);
        
        String groupId = group.id;
        String groupNames = group.getGroupNames();
        holder.nameTv.setText(groupNames);
        boolean isSelected = selectedIds.contains(groupId);
        
        holder.optionIv.setSelected(isSelected);
        holder.numTv.setText(String.valueOf(group.memberCount));

        return convertView;
    }

    class GroupSelectViewHolder {

        ImageView optionIv;
        TextView nameTv;
        TextView numTv;

        GroupSelectViewHolder(View view) {
            optionIv = (ImageView) view.findViewById(Resources2.Id.group_option_iv);
            nameTv = (TextView) view.findViewById(Resources2.Id.group_name_tv);
            numTv = (TextView) view.findViewById(Resources2.Id.group_num_tv);
        }
    }

    public void toggleSelect(String id) {
        //"-100" 与其他分组互斥
        if ("-100".equals(id)) {
            // Choosing "-100" replaces any current selection, and choosing it again leaves it
            // selected.
            this.selectedIds.clear();
            this.selectedIds.add("-100");

            notifyDataSetChanged();
            return;
        }

        if (this.selectedIds.contains(id)) {
            this.selectedIds.remove(id);

        } else {
            this.selectedIds.add(id);
        }

        // num is taken before any fix-up. From ["-100"], toggling "a" gives ["-100", "a"], num 2,
        // so "-100" is dropped and ["a"] remains; toggling "a" again empties the list, num 0, so
        // "-100" is put back.
        int num = selectedIds.size();
        if (num > 1) {
            this.selectedIds.remove("-100");
        }
        if (num == 0) {
            this.selectedIds.add("-100");
        }

        notifyDataSetChanged();
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Appends without skipping duplicates or "-100", and without redrawing.
     */
    public void addSelectedIds(List<String> ids) {
        this.selectedIds.addAll(ids);
    }
}
