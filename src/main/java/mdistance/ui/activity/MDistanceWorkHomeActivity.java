/*
 * Runs the remote-office work screen: a two-page pager (home page and patients page) under two
 * tabs, a search bar whose hint and target activity follow the selected tab, and a row of service
 * entries that each show the same toast. onCreate builds the views, then calls onTabChange(0),
 * which only highlights and records tab 0 because indexPager starts at -1, and then calls
 * onSelectPager(0) to set the page and search hint itself. Later tab clicks go through
 * onTabChange, which updates the highlight, calls onSelectPager and then stores indexPager. A
 * search click reads indexPager to pick which search activity to open.
 */
package mdistance.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mdistance.ResourceIds.LayoutIds;
import mdistance.ResourceIds.ViewIds;
import mdistance.ui.activity.emr.MDistancePatSearchActivity;
import mdistance.ui.distance.DistanceHomePage;
import mdistance.ui.distance.DistancePatsPage;

import modulebase.common.ActivityRouter;
import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import mpat.ui.activity.pats.details.PatSearchActivity;

/**
 * 描述： 远程办公工作平台
 */
public class MDistanceWorkHomeActivity extends MBaseNormalBar {

    /**
     * Parallel arrays indexed by tab position 0 or 1; onTabChange loops over tabValue.length and
     * indexes tabIndicator with the same index, so both arrays must keep the same length.
     */
    private TextView tabValue[] = new TextView[2];
    private View tabIndicator[] = new View[2];
    private LinearLayout querySearchLl;
    private TextView distanceSearchTv, distanceOrderTv, distancePlusTv, distancePrescriptionTv, distanceInspectTv,
            distanceHosListTv, distanceConsultationTv, distanceReferralTv;
    private View lineView;
    /**
     * Selected tab index; -1 means no tab has been chosen yet, which onTabChange treats as its
     * first call and onClick treats as matching neither search target.
     */
    private int indexPager = -1;
    private ViewPagerNotSlide viewPager;
    private MBasePageAdapter adapter;
    private ArrayList<MBaseViewPage> listPager;


    /**
     * 初始化组件
     */
    private void initsView() {
        // Every service entry registers this activity as its click listener, and onClick maps each
        // of them to the same toast.
        distanceOrderTv = findViewById(ViewIds.distance_order_tv);
        distancePlusTv = findViewById(ViewIds.distance_plus_tv);
        distancePrescriptionTv = findViewById(ViewIds.distance_prescription_tv);
        distanceInspectTv = findViewById(ViewIds.distance_inspect_tv);
        distanceHosListTv = findViewById(ViewIds.distance_hos_list_tv);
        distanceConsultationTv = findViewById(ViewIds.distance_consultation_tv);
        distanceReferralTv = findViewById(ViewIds.distance_referral_tv);
        distanceOrderTv.setOnClickListener(this);
        distancePlusTv.setOnClickListener(this);
        distancePrescriptionTv.setOnClickListener(this);
        distanceInspectTv.setOnClickListener(this);
        distanceHosListTv.setOnClickListener(this);
        distanceConsultationTv.setOnClickListener(this);
        distanceReferralTv.setOnClickListener(this);

        querySearchLl = findViewById(ViewIds.query_search_ll);
        distanceSearchTv = findViewById(ViewIds.distance_search_tv);
        lineView = findViewById(ViewIds.line_space_view);
        tabValue[0] = findViewById(ViewIds.tab_value_1_tv);
        tabIndicator[0] = findViewById(ViewIds.tab_line_1_tv);
        tabValue[1] = findViewById(ViewIds.tab_value_2_tv);
        tabIndicator[1] = findViewById(ViewIds.tab_line_2_tv);

        tabValue[0].setOnClickListener(this);
        tabValue[1].setOnClickListener(this);
        querySearchLl.setOnClickListener(this);

        // The adapter's pages come from getViews in list order, so pager positions 0 and 1 line up
        // with tab indices 0 and 1.
        viewPager = (ViewPagerNotSlide) findViewById(ViewIds.view_pager);
        adapter = new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
    }

    /**
     * Builds a new list on each call and also keeps it in listPager; the add order fixes the pager
     * index: 0 is the home page, 1 the patients page.
     */
    public ArrayList<MBaseViewPage> getViews() {
        listPager = new ArrayList<>();
        listPager.add(new DistanceHomePage(this));
        listPager.add(new DistancePatsPage(this));

        return listPager;
    }

    @Override
    public void onClick(View view) {
        // The click goes to the base class first, then this method checks the ids this screen
        // registered.
        super.onClick(view);
        if (view.getId() == ViewIds.tab_value_1_tv) {
            onTabChange(0);
        } else if (view.getId() == ViewIds.tab_value_2_tv) {
            onTabChange(1);
        } else if (view.getId() == ViewIds.query_search_ll) {
            // 搜索
            if (indexPager == 0) { //远程办公搜索
                ActivityRouter.startActivity(MDistancePatSearchActivity.class);
            } else if (indexPager == 1) { //我的患者搜索
                ActivityRouter.startActivity(PatSearchActivity.class);
            }
        }
        // A separate if chain from the one above, so a tab or search click passes through it
        // without matching and shows no toast.
        if (view.getId() == ViewIds.distance_order_tv) {
            ToastUtil.showToast("暂未和医院系统对接");
        } else if (view.getId() == ViewIds.distance_plus_tv) {
            ToastUtil.showToast("暂未和医院系统对接");
        } else if (view.getId() == ViewIds.distance_prescription_tv) {
            ToastUtil.showToast("暂未和医院系统对接");
        } else if (view.getId() == ViewIds.distance_inspect_tv) {
            ToastUtil.showToast("暂未和医院系统对接");
        } else if (view.getId() == ViewIds.distance_hos_list_tv) {
            ToastUtil.showToast("暂未和医院系统对接");
        } else if (view.getId() == ViewIds.distance_consultation_tv) {
            ToastUtil.showToast("暂未和医院系统对接");
        } else if (view.getId() == ViewIds.distance_referral_tv) {
            ToastUtil.showToast("暂未和医院系统对接");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initsView, since its findViewById calls look up views in
        // this layout.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_mdistance_work_home);
        setBarBack();
        setBarColor();
        setBarTvText(1, "远程办公");
        initsView();
        // Because indexPager is -1 here, onTabChange(0) only highlights tab 0 and records it
        // without touching the pager, so onSelectPager(0) is called next to set the page, the
        // search hint and the divider.
        onTabChange(0);
        onSelectPager(0);
    }

    /**
     * Moves the pager with a smooth scroll, then sets the search hint and divider visibility for
     * that page; a value other than 0 or 1 only moves the pager.
     */
    protected void onSelectPager(int value) {
        viewPager.setCurrentItem(value, true);
        if (value == 0) {
            distanceSearchTv.setText("搜索患者身份证号");
            lineView.setVisibility(View.VISIBLE);
        }
        if (value == 1) {
            distanceSearchTv.setText("搜索患者姓名");
            lineView.setVisibility(View.GONE);
        }
    }

    protected void onTabChange(int value) {
        // Clicking the tab that is already selected does nothing.
        if (indexPager == value) {
            return;
        }

        // Exactly one tab is selected and shows its indicator; the others use INVISIBLE, so they
        // keep their layout space.
        for (int index = 0; index < tabValue.length; index++) {
            boolean isSelect = (index == value ? true : false);
            tabValue[index].setSelected(isSelect);
            tabIndicator[index].setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        }

        // On the first call, from onCreate, the tab is only recorded; the caller moves the pager
        // itself.
        if (indexPager == -1) {
            indexPager = value;
            return;
        }
        // Example: with tab 0 selected, clicking the second tab passes 1, so the pager moves to
        // page 1, the hint changes, the divider is hidden, and then indexPager becomes 1.
        onSelectPager(value);
        indexPager = value;
    }
}
