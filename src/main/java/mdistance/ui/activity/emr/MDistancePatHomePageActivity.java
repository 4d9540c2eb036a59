/*
 * Hosts one patient's electronic medical record as three tabs over a ViewPager that cannot be
 * swiped: a hospital-note page and two ExamineChoicePage instances built with modes 1 and 2. Each
 * tab has a title view and an underline view with the same index as its page. A title click goes
 * through onClick to onTabChange, which highlights the tab and moves the pager. indexPager records
 * the current tab and starts at -1. option opens the basic-information screen.
 */
package mdistance.ui.activity.emr;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mdistance.R;
import mdistance.net.res.examine.emr.BookEmrPatient;
import mdistance.ui.emr.ExamineChoicePage;
import mdistance.ui.emr.HosNotePage;

import modulebase.common.ActivityRouter;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

/**
 * 病人电子病历
 */
public class MDistancePatHomePageActivity extends MBaseNormalBar {
    /**
     * titles[i], lines[i] and listPager.get(i) describe the same tab, and the loops use the array
     * length of 3.
     */
    private TextView[] titles = new TextView[3]; // 标题（3个）
    private View[] lines = new View[3]; // 分割线（3个）

    private ViewPagerNotSlide viewPager; // ViewPager
    private ArrayList<MBaseViewPage> listPager; // MBaseViewPage 的List（3个）
    private MBasePageAdapter adapter; // 适配器
    /**
     * -1 means no tab has been chosen yet, which lets onTabChange skip moving the pager on its
     * first call.
     */
    private int indexPager = -1; // 选定标签的索引
    private String patName; // 患者姓名
    private String patid;

    /**
     * 获取View
     */
    private ArrayList<MBaseViewPage> getViews() {
        // A new list is built and stored in listPager on each call. The add order fixes the tab
        // index: 0 is the note page, 1 is examine mode 1 and 2 is examine mode 2.
        listPager = new ArrayList<>();
        HosNotePage page1 = new HosNotePage(this);
        ExamineChoicePage page2 = new ExamineChoicePage(this, 1);
        ExamineChoicePage page3 = new ExamineChoicePage(this, 2);
        listPager.add(page1);
        listPager.add(page2);
        listPager.add(page3);
        return listPager;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the three tab-title ids are handled here and map to indexes 0–2; other ids get only
        // the base-class handling above.
        int id = v.getId();
        if (id == R.id.tab_title_0_tv) {
            onTabChange(0);
        } else if (id == R.id.tab_title_1_tv) {
            onTabChange(1);
        } else if (id == R.id.tab_title_2_tv) {
            onTabChange(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdistance_pat_home_page);
        setBarColor();
        setBarBack();
        // The patient name and id come from the "arg0" and "arg1" string extras.
        patName = getStringExtra("arg0"); // 获取患者姓名
        patid = getStringExtra("arg1");
        setBarTvText(1, "李四");
        setBarTvText(2, "基本信息");

        // 初始化控件
        titles[0] = (TextView) findViewById(R.id.tab_title_0_tv);
        titles[1] = (TextView) findViewById(R.id.tab_title_1_tv);
        titles[2] = (TextView) findViewById(R.id.tab_title_2_tv);
        lines[0] = findViewById(R.id.tab_line_0_vw);
        lines[1] = findViewById(R.id.tab_line_1_vw);
        lines[2] = findViewById(R.id.tab_line_2_vw);
        // 标题文本注册监听器
        for (int i = 0; i < titles.length; i++) {
            // The activity itself is the listener, so every title click reaches onClick(View).
            titles[i].setOnClickListener(this);
        }

        // 初始化ViewPager
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);
        // The adapter must be on the pager before onTabChange can call setCurrentItem on it.
        adapter = new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
        // ViewPager注册滑动监听器
        viewPager.addOnPageChangeListener(new TabPageChangeListener());
        // On this first call indexPager is -1, so tab 0 is only highlighted and recorded. The
        // pager already shows item 0 by default.
        onTabChange(0);
    }

    /**
     * 选择页面
     *
     * @param index 索引
     */
    protected void onSelectPager(int index) {
        // Passing true makes the pager animate to the page instead of jumping.
        viewPager.setCurrentItem(index, true);
    }


    /**
     * 标签改变
     */
    protected void onTabChange(int index) {
        // Choosing the tab already shown returns early, with no redraw and no page change.
        if (indexPager == index) return;
        // For index 1, titles[1] is selected and lines[1] is visible, while the other two are
        // unselected and INVISIBLE. INVISIBLE keeps their layout space, so the header does not
        // shift.
        for (int i = 0; i < titles.length; i++) {
            boolean isSelect = i == index;
            titles[i].setSelected(isSelect);
            lines[i].setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        }
        // The first selection only stores the index, because the pager is already on that page.
        if (indexPager == -1) {
            indexPager = index;
            return;
        }
        onSelectPager(index);
        indexPager = index;
    }

    /**
     * Starts the basic-information activity through ActivityRouter, passing a newly constructed
     * BookEmrPatient.
     */
    @Override
    protected void option() {
        // 传递数据
        ActivityRouter.start(MDistanceEmrPatInfoActivity.class, new BookEmrPatient());
    }

    /**
     * ViewPager滑动监听器
     */
    class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * The page callbacks do nothing, so tab highlighting changes only through onTabChange.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
