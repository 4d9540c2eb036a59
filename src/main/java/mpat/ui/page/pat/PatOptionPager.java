/*
 * Lists patients for picking chat recipients, backed by PatOptionAdapter2 and the selection maps
 * of the host PatOptionChatActivity. Tapping a row toggles that patient and tells the host whether
 * all patients are now selected.
 */
package mpat.ui.page.pat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import mpat.net.res.pat.details.PatDetails;
import mpat.ui.activity.pats.details.PatOptionChatActivity;
import mpat.ui.adapter.pat.PatOptionAdapter2;

public class PatOptionPager extends PatListPager {
    public PatOptionPager(Context context) {
        super(context);
    }

    private PatOptionAdapter2 optionAdapter;
    @Override
    public void onInitData() {
        HashMap optionGroups = ((PatOptionChatActivity) context).getGroups();
        HashMap optionPats = ((PatOptionChatActivity) context).getPats();
        optionAdapter = new PatOptionAdapter2(optionGroups, optionPats);
        bindAdapter(optionAdapter);
    }


    /**
     * Redraws the rows from the adapter's current state.
     */
    public void notifyDataChanged() {
        optionAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is skipped and the rest shift down by one, so row 1 toggles item 0.
        if (position == 0) return;
        PatDetails item = optionAdapter.getItem(position - 1);
        optionAdapter.toggleFollow(item);
        boolean flag = optionAdapter.isAllSelected();
        ((PatOptionChatActivity) context).onOptionPatUpdate(flag);
    }

}
