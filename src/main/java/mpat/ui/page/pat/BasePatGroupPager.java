/*
 * Shared base for pages that show patient groups in a RecyclerView with pull-to-refresh. A pull
 * calls doRequest, which asks PatGroupListManager for a network refresh. loadingData instead
 * builds the screen from the local store: it maps each stored group to a DocGroupPair holding the
 * group and its patients, then passes the finished list to onGroupData. Subclasses set the adapter
 * on rv and override onGroupData, which does nothing here.
 */
package mpat.ui.page.pat;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import modulebase.common.LogUtil;
import modulebase.db.entity.PatGroupEntity;
import modulebase.ui.pages.MBaseViewPage;

import mpat.localstore.mapper.ChatEntityMapper;
import mpat.localstore.PatDetailsDbManager;
import mpat.localstore.PatGroupRepository;
import mpat.net.patgroup.PatGroupListManager;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.R;
import mpat.ui.bean.DocGroupPair;

public class BasePatGroupPager extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener {
    protected RecyclerView rv;
    protected SwipeRefreshLayout patRefreshlayout;
    protected LinearLayout editGroupLl;
    public BasePatGroupPager(Context context) {
        super(context,true);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.pat_group_pager);
        rv = (RecyclerView) findViewById(R.id.recyclerView);
        patRefreshlayout = (SwipeRefreshLayout) findViewById(R.id.RefreshLayout);
        editGroupLl = (LinearLayout) findViewById(R.id.edit_group_ll);
        patRefreshlayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        setLayoutRefresh(patRefreshlayout);
    }


    /**
     * Hook that receives the built group list; subclasses hand it to their adapter.
     */
    protected void onGroupData(List<DocGroupPair<DocPatGroup, FollowDocpatVoResult>> objects) {

    }

    @Override
    public void onRefresh() {
        doRequest();
    }

    @Override
    public void doRequest() {
        PatGroupListManager.getInstance().useNetworkMode().refresh();
    }

    protected void loadingData() {
        LogUtil.d("PatGroupPager","去数据库获取");
        List<PatGroupEntity> groups = PatGroupRepository.listGroups();
        setGroupData(groups);
        // The page is marked as loaded even when no groups are stored.
        loadingSucceed();
    }


    private void setGroupData(List<PatGroupEntity> datas) {
        List<DocGroupPair<DocPatGroup, FollowDocpatVoResult>> groups = new ArrayList<>();
        // A null list from the repository becomes an empty one, so onGroupData is still called,
        // with no groups.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        for (int i = 0; i < datas.size(); i++) {
            PatGroupEntity g = datas.get(i);
            DocPatGroup group = ChatEntityMapper.toGroup(g);
            // Patients are looked up separately for each group by its id, so there is one database
            // query per group.
            List<FollowDocpatVoResult> pats = getPats(group.id);
            groups.add(new DocGroupPair(group, pats));
        }
        onGroupData(groups);
    }

    // VIP patients first, then the others
    private List<FollowDocpatVoResult> getPats(String groupId){
        List<FollowDocpatVoResult> pats = PatDetailsDbManager.searchPats(groupId);
        List<FollowDocpatVoResult> vipPats = new ArrayList<>();
        List<FollowDocpatVoResult> normalPats = new ArrayList<>();
        // The split keeps the stored order within each part, so [A, B(vip), C, D(vip)] becomes [B,
        // D, A, C].
        for (int j = 0; j < pats.size(); j++) {
            FollowDocpatVoResult pat = pats.get(j);
            if (pat.followDocpat.vipStatus) {
                vipPats.add(pat);
            } else {
                normalPats.add(pat);
            }
        }
        vipPats.addAll(normalPats);
        return vipPats;
    }

}
