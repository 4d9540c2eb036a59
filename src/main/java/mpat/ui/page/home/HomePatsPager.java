package mpat.ui.page.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import modulebase.common.ActivityRouter;

import mpat.ui.activity.pats.details.PatDetailsActivity;
import mpat.ui.adapter.pat.PatOptionAdapter;
import mpat.ui.event.StatusEvent;
import mpat.ui.page.pat.PatListPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePatsPager extends PatListPager {
    private PatOptionAdapter patsAdapter;

    public HomePatsPager(Context context) {
        super(context);
    }

    @Override
    public void onInitData() {
        EventBus.getDefault().register(this);
        patsAdapter = new PatOptionAdapter();
        bindAdapter(patsAdapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
