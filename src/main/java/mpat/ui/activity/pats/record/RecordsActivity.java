/*
 * Shows a patient's health file: a header with the patient from the "bean" extra and four history
 * texts, above a paged list of medical records. Loading runs in two stages through doRequest.
 * While the list request is still null, doRequest fetches the history, and the tag 702 reply fills
 * the header, creates the list request and calls doRequest again. Later calls then page through
 * records, with tag 300 replies. Clicks open RecordDetailActivity or RecordHistoryActivity, which
 * report back through RecordEvent; onBack applies these to the adapter or header without a full
 * reload.
 */
package mpat.ui.activity.pats.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.listener.OnItemClickListener;
import com.list.library.listener.OnLoadingListener;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;
import modulebase.image.ImageLoader;

import mpat.R;
import mpat.net.manager.record.RecordHistoryRequest;
import mpat.net.manager.record.RecordListRequest;
import mpat.net.res.pat.Pat;
import mpat.net.res.record.RecordHistoryRes;
import mpat.net.res.record.RecordVoRes;
import mpat.ui.adapter.pat.record.PatRecordsAdapter;
import mpat.ui.event.RecordEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 诊疗档案
 */

public class RecordsActivity extends MBaseNormalBar {
    RecyclerView recyclerView;

    View headView;
    TextView patNicknameTv, patNameTv, patSexOldAddressTv, historyIllTv, historyPastTv,
            historyFamilyTv, historyAllergicTv;
    ImageView patPicIv;
    private PatRecordsAdapter adapter;
    private RecordListRequest manager;
    private RecordHistoryRes recordHistoryRes;
    private Pat pat;
    private RecordHistoryRequest recordsHistoryManager;
    /**
     * Which history row was opened last (0 to 3); setRecordUptate reads it when the edit comes
     * back.
     */
    private int updateHistoryType;
    /**
     * Adapter position of the record last opened, used when a delete or change event returns.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records, true);
        setBarBack();
        setBarTvText(1, "健康档案");
        setBarColor();
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        findViewById(R.id.record_add_btn).setOnClickListener(this);
        pat = (Pat) getObjectExtra("bean");
        // An empty history is ready so the history editors can open before the fetch returns.
        recordHistoryRes = new RecordHistoryRes();

        addHeandView();

        adapter = new PatRecordsAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadingListener(new LoadingListener());
        adapter.setOnItemClickListener(new RecordItemClickListener());

        setPatData();
        recordsHistoryManager = new RecordHistoryRequest(this);
        recordsHistoryManager.setPatId(pat.id);
        doRequest();

        // Registered only after the adapter and header exist, since onBack uses both; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void addHeandView() {
        headView = View.inflate(this, R.layout.item_record_head, null);

        patNicknameTv = (TextView) headView.findViewById(R.id.pat_nickname_tv);
        patPicIv = (ImageView) headView.findViewById(R.id.pat_pic_iv);
        patNameTv = (TextView) headView.findViewById(R.id.pat_name_tv);
        patSexOldAddressTv = (TextView) headView.findViewById(R.id.pat_sex_old_address_tv);

        headView.findViewById(R.id.history_ill_ll).setOnClickListener(this);
        historyIllTv = (TextView) headView.findViewById(R.id.history_ill_tv);
        headView.findViewById(R.id.history_past_ll).setOnClickListener(this);
        historyPastTv = (TextView) headView.findViewById(R.id.history_past_tv);
        headView.findViewById(R.id.history_family_ll).setOnClickListener(this);
        historyFamilyTv = (TextView) headView.findViewById(R.id.history_family_tv);
        headView.findViewById(R.id.history_allergic_ll).setOnClickListener(this);
        historyAllergicTv = (TextView) headView.findViewById(R.id.history_allergic_tv);

    }

    private void setPatData() {
        int place = GenderUtil.getAvatarRes(pat.patGender);
        ImageLoader.loadCircle(this, pat.patAvatar, place, patPicIv);
        patNameTv.setText("姓名：" + pat.patName);
        // The nickname line is hidden when the nickname is empty or null.
        int visibility = TextUtils.isEmpty(pat.patNickname) ? View.GONE : View.VISIBLE;
        patNicknameTv.setText(pat.patNickname);
        patNicknameTv.setVisibility(visibility);
        patSexOldAddressTv.setText(pat.getSex() + "   " + pat.getPatAge() + "岁");
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.record_add_btn) {
            // Add passes the patient id as arg1 and no bean, which is what RecordDetailActivity's
            // add mode reads.
            ActivityRouter.startActivity(RecordDetailActivity.class, "add", pat.id);
        } else if (id == R.id.history_ill_ll) {
            // Each history row stores its type before launching, then passes it as arg0 and the
            // patient id as arg1, along with the cached history.
            updateHistoryType = 0;
            ActivityRouter.startActivityWithBean(RecordHistoryActivity.class, recordHistoryRes, String.valueOf(updateHistoryType), pat.id);
        } else if (id == R.id.history_past_ll) {
            updateHistoryType = 1;
            ActivityRouter.startActivityWithBean(RecordHistoryActivity.class, recordHistoryRes, String.valueOf(updateHistoryType), pat.id);
        } else if (id == R.id.history_family_ll) {
            updateHistoryType = 2;
            ActivityRouter.startActivityWithBean(RecordHistoryActivity.class, recordHistoryRes, String.valueOf(updateHistoryType), pat.id);
        } else if (id == R.id.history_allergic_ll) {
            updateHistoryType = 3;
            ActivityRouter.startActivityWithBean(RecordHistoryActivity.class, recordHistoryRes, String.valueOf(updateHistoryType), pat.id);
        }
    }

    @Override
    protected void doRequest() {
        // A null manager means the history has not arrived yet, since the list request is only
        // created in the 702 reply.
        if (manager != null) {
            manager.refresh();
            return;
        }
        recordsHistoryManager.refresh();
    }

    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoad(boolean isRefresh) {
            doRequest();
        }
    }

    class RecordItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClickListener(View v, int position) {
            RecordVoRes item = adapter.getItem(position);
            index = position;
            String[] titles;
            // canOper picks the mode: editable records open in modify mode, others open read-only
            // in check mode.
            if (item.canOper) {
                titles = new String[]{"modify"};
            } else {
                titles = new String[]{"check"};
            }
            ActivityRouter.startActivityWithBean(RecordDetailActivity.class, item, titles);
        }
    }

    /**
     * Writes the edited text both on screen and into the cached history, so reopening an editor
     * shows the new value.
     */
    public void setRecordUptate(String content) {
        switch (updateHistoryType) {
            case 0:
                historyIllTv.setText(content);
                recordHistoryRes.presentingComplaint = content;
                break;
            case 1:
                historyPastTv.setText(content);
                recordHistoryRes.pastHistory = content;
                break;
            case 2:
                historyFamilyTv.setText(content);
                recordHistoryRes.familyHistory = content;
                break;
            case 3:
                historyAllergicTv.setText(content);
                recordHistoryRes.allergyHistory = content;
                break;
        }
    }

    @Override
    public void OnBack(int tag, Object object, String message, String type) {
        switch (tag) {
            case 300:
                // Tag 300 carries one page: the first page replaces the list, later pages are
                // appended, and load more stays on only while the request reports a next page.
                List<RecordVoRes> medicalHistoryList = (List<RecordVoRes>) object;
                if (manager.isFirstPage()) {
                    adapter.setData(medicalHistoryList);
                } else {
                    adapter.addData(medicalHistoryList);
                }
                adapter.setLoadMore(manager.hasNextPage());
                loadingSucceed();
                break;
            case 702:
                // A null history becomes an empty one, and null fields show as empty text, so the
                // header never displays null.
                recordHistoryRes = (RecordHistoryRes) object;
                if (recordHistoryRes == null) {
                    recordHistoryRes = new RecordHistoryRes();
                }
                historyIllTv.setText(recordHistoryRes.presentingComplaint == null ? "" : recordHistoryRes.presentingComplaint);
                historyPastTv.setText(recordHistoryRes.pastHistory == null ? "" : recordHistoryRes.pastHistory);
                historyFamilyTv.setText(recordHistoryRes.familyHistory == null ? "" : recordHistoryRes.familyHistory);
                historyAllergicTv.setText(recordHistoryRes.allergyHistory == null ? "" : recordHistoryRes.allergyHistory);

                manager = new RecordListRequest(this);
                manager.setPatId(pat.id);
                doRequest();
                break;
            // Any other tag is treated as a failed load.
            default:
                loadingFailed();
                break;
        }
        super.OnBack(tag, object, message, type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RecordEvent event) {
        // Events whose filter doesn't accept this class are ignored.
        if (!event.accepts(getClass().getName())) return;
        switch (event.type) {
            case 1:
                adapter.onRecordAdd(event.record);
                break;
            case 2:
                // After a delete, if more pages exist and fewer than 20 items remain, the list
                // reloads from the first page. With 20 shown and one deleted, 19 < 20, so
                // resetPage and doRequest fetch page one again, and the 300 reply replaces the
                // data.
                adapter.delete(index);
                if (manager.hasNextPage() && adapter.getItemCount() < 20) {
                    manager.resetPage();
                    doRequest();
                }
                break;
            case 3:
                adapter.update(index, event.record);
                break;
            case 4:
                setRecordUptate(event.content);
                break;
        }
    }
}
