/*
 * Shows the patient list with an alphabet index bar and a count header. On view creation the page
 * registers with EventBus, inflates its layout, wires its views and requests patient groups over
 * the network. A StatusEvent aimed at this page then loads patients from the local database into
 * the adapter, or keeps what is already shown on failure. onDestory unregisters from EventBus,
 * which balances the register call in onViewCreated.
 */
package mdistance.ui.distance;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import mdistance.R;
import mdistance.ui.adapter.MDistanceWorkPatsAdapter;

import modulebase.ui.pages.MBaseViewPage;

import mpat.localstore.PatDetailsDbManager;
import mpat.net.patgroup.PatGroupListManager;
import mpat.net.res.pat.details.PatDetails;
import mpat.ui.event.StatusEvent;
import mpat.ui.view.LetterView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 协同患者
 */

public class DistancePatsPage extends MBaseViewPage {

    private RecyclerView recyclerView;

    private LetterView letterView;
    private TextView tagView;
    private MDistanceWorkPatsAdapter adapter;

    /**
     * It is created along with the page, so it already exists when initViews hands it to
     * letterView.
     */
    private LetterListener homePage = new LetterListener();

    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        letterView = (LetterView) findViewById(R.id.letter_view);
        letterView.setOnTouchingLetterChangedListener(homePage);

        TextView textView = (TextView) findViewById(mpat.R.id.dialog_tv);
        letterView.setTextView(textView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MDistanceWorkPatsAdapter(context);
        adapter.setOnItemClickListener(true);
        recyclerView.setAdapter(adapter);
    }

    class LetterListener implements LetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String letter) {
            if (adapter == null) {
                return;
            }
            // A result of -1 means the letter has no position, so the touch is ignored.
            final int pos = adapter.getOptionIndex(letter);
            if (pos == -1) {
                return;
            }
            // 有头部标签时位置后移一位
            int index = pos;
            // Once setPatTag has added the header, adapter position 0 is the header, so a letter
            // at data index 5 scrolls to 5 + 1 = 6.
            if (tagView != null) {
                index = pos + 1;
            }

            recyclerView.smoothScrollToPosition(index);


        }
    }

    public DistancePatsPage(Context context) {
        super(context);
    }

    public void setPatTag(String patTag) {
        // The header is inflated and added only on the first call; later calls just change its
        // text. The adapter must already exist, so initViews has to run first.
        if (tagView == null) {

            View view = LayoutInflater.from(context).inflate(R.layout.view_pats_tag, null);
            tagView = (TextView) view.findViewById(R.id.pat_tag_tv);
            adapter.addHeaderView(view);
        }
        tagView.setText(patTag);

    }

    protected void loadPats() {
        List<List<PatDetails>> items = PatDetailsDbManager.loadPatLists();
        adapter.setPats(items);
        // Shows the empty state when no patients were loaded; the header then reports a count of
        // 0.
        loadingSucceed(adapter.getPatsSize() == 0, true);
        setPatTag("共" + adapter.getPatsSize() + "位患者");
    }

    @Override
    public void doRequest() {
        PatGroupListManager.getInstance().useNetworkMode().request();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(StatusEvent event) {
        if (!event.isTarget(this)) {
            return;
        }

        switch (event.status) {
            // 成功
            case 0:
                loadPats();
                adapter.onRenovationComplete();
                break;
            // 失败
            case -1:
                adapter.onRenovationComplete();
                // On failure, a list that already shows patients is kept; only an empty list falls
                // back to the local database.
                if (adapter.getPatsSize() != 0) {
                    return;
                }
                loadPats();
                break;
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onViewCreated() {
        EventBus.getDefault().register(this);
        setContentView(LayoutInflater.from(context).inflate(R.layout.pager_distance_pats_layout, null));
        initViews();
        doRequest();
    }
}
