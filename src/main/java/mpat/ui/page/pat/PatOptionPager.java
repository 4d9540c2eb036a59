package mpat.ui.page.pat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import mpat.net.res.pat.details.PatDetails;
import mpat.ui.activity.pats.details.PatOptionChatActivity;
import mpat.ui.adapter.pat.PatOptionSelectAdapter;

public class PatOptionPager extends PatListPager {
    public PatOptionPager(Context context) {
        super(context);
    }

    private PatOptionSelectAdapter optionAdapter;
    @Override
    public void onInitData() {
        HashMap optionGroups = ((PatOptionChatActivity) context).getGroups();
        HashMap optionPats = ((PatOptionChatActivity) context).getPats();
        optionAdapter = new PatOptionSelectAdapter(optionGroups, optionPats);
        bindAdapter(optionAdapter);
    }


    public void notifyDataChanged() {
        optionAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PatDetails item = optionAdapter.getItem(position);
        optionAdapter.toggleOption(item);
        boolean flag = optionAdapter.isOptionAll();
        ((PatOptionChatActivity) context).onOptionPatUpdate(flag);
    }

}
