/*
 * Shows patient groups for picking chat recipients, using the group and patient maps of its host
 * PatOptionChatActivity. Loading comes from the base page, and this class passes each built group
 * list, with the total patient count, to PatsGroupOptionAdapter. Select-all changes are reported
 * back to the host. The context must be that activity, or the casts throw ClassCastException.
 */
package mpat.ui.page.pat;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.List;

import mpat.localstore.PatDetailsDbManager;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.activity.pats.details.PatOptionChatActivity;
import mpat.ui.adapter.pat.PatsGroupOptionAdapter;
import mpat.ui.bean.DocGroupPair;

public class PatGroupOptionPager extends BasePatGroupPager{
    private PatsGroupOptionAdapter adapter;
    public PatGroupOptionPager(Context context) {
        super(context);
    }

    @Override
    public void onInitData() {
        // The group edit row from the shared layout is hidden on this page.
        editGroupLl.setVisibility(View.GONE);
        HashMap groups = ((PatOptionChatActivity) context).getGroups();
        HashMap pats = ((PatOptionChatActivity) context).getPats();
        adapter = new PatsGroupOptionAdapter(this,context,groups,pats);
        rv.setAdapter(adapter);
        loadingData();
    }

    /**
     * Type 0 reloads from the local store and ends the refresh. Type -1 ends the refresh and
     * reloads only when the list is empty. Other types do nothing.
     */
    public void onBack(int type) {
        switch (type) {
            case 0:
                loadingData();
                if (patRefreshlayout.isRefreshing()) {
                    patRefreshlayout.setRefreshing(false);
                }
                break;
            case -1:
                if (patRefreshlayout.isRefreshing()) {
                    patRefreshlayout.setRefreshing(false);
                }
                if (adapter.getItemCount() == 0) {
                    loadingData();
                }
                break;
        }
    }

    @Override
    protected void onGroupData(List<DocGroupPair<DocPatGroup, FollowDocpatVoResult>> objects) {
        int count = PatDetailsDbManager.getPatCount();
        adapter.setData(objects, count);
    }

    public void onUpdateOptionPat() {
        adapter.notifyDataSetChanged();
    }

    public void onOptionPat() {
        ((PatOptionChatActivity) context).onOptionPatUpdate(adapter.isOptionAll());
    }
    /**
     * Changes the adapter's select-all state, then tells the host the resulting value.
     */
    public void setOptionAll(){
        adapter.setOptionAll();
        ((PatOptionChatActivity) context).onOptionPats(adapter.isOptionAll());
    }
}
