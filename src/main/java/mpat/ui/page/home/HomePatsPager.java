/*
 * Shows the home list of followed patients, reusing the list loading of its parent page and adding
 * search and group-chat entries above it. Setup registers for status events, which onDestory
 * undoes. Each accepted status event goes to the parent's onRefreshResult, which ends the refresh
 * and rereads the local database. Tapping a row opens that patient's details, and every load also
 * writes a label with the non-VIP patient count into the layout's tag.
 */
package mpat.ui.page.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import modulebase.common.ActivityRouter;

import mpat.R;
import mpat.ui.activity.pats.details.PatDetailsActivity;
import mpat.ui.activity.pats.details.PatOptionChatActivity;
import mpat.ui.activity.pats.details.PatSearchActivity;
import mpat.ui.adapter.pat.PatOptionAdapter;
import mpat.ui.event.StatusEvent;
import mpat.ui.page.pat.PatListPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePatsPager extends PatListPager implements View.OnClickListener {
    private PatOptionAdapter patsAdapter;

    public HomePatsPager(Context context) {
        super(context);
    }

    @Override
    public void onInitData() {
        EventBus.getDefault().register(this);
        // The field must be set before bindAdapter, because bindAdapter calls loadData, which this
        // class overrides to read patsAdapter.
        patsAdapter = new PatOptionAdapter();
        bindAdapter(patsAdapter);
        findViewById(R.id.pats_entry_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.pats_search_tv).setOnClickListener(this);
        findViewById(R.id.pats_mass_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pats_search_tv) {
            ActivityRouter.open(PatSearchActivity.class);
        } else {
            ActivityRouter.open(PatOptionChatActivity.class);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is skipped and the later rows shift down by one, so row 3 opens adapter item 2.
        if (position == 0) return;
        ActivityRouter.open(PatDetailsActivity.class, "2", patsAdapter.getItem(position - 1).getFollowDocpat().id);
    }
    @Override
    protected void loadData() {
        super.loadData();
        patsLayout.setTag("共" + patsAdapter.getNonVipCount() + "位患者");
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(StatusEvent event) {
        if(!event.accepts(this)){
            return;
        }
        onRefreshResult(event.status);
    }

}
