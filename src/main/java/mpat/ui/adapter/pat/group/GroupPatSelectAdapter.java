/*
 * Shows patients with a selectable icon for adding them to one group. A patient's icon appears
 * selected when its user id has been toggled into this adapter's list, or when the patient's group
 * ids already contain the group id given at construction.
 */
package mpat.ui.adapter.pat.group;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;
import mpat.ui.adapter.pat.PatOptionAdapter;

public class GroupPatSelectAdapter extends PatOptionAdapter {

    private String groupId;

    private List<String> selectedIds = new ArrayList<>();

    public GroupPatSelectAdapter(String groupId){
        this.groupId = groupId;
    }
    @Override
    protected void hideOptionIcon(ImageView iv, PatDetails p) {

        Pat userPat = p.getUserPat();
        boolean select = selectedIds.contains(userPat.id);
        if(!select){
            List<String> groupIds = p.getGroupIds();
            select = groupIds.contains(groupId);
        }
        iv.setSelected(select);

    }

    public void toggleSelected(String patId) {

        if(selectedIds.contains(patId)){
            selectedIds.remove(patId);
        }else {
            selectedIds.add(patId);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

}
