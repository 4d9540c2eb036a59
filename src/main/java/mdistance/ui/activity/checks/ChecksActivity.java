/*
 * Hosts three report list pages as tabs. onCreate reads the report type and the patient and
 * hospital identifiers from extras "arg0" to "arg4". It copies the identifiers into one ChecksBean
 * that all pages share, then builds the pager. setupViewPager gives every CheckListPage the same
 * type and bean, plus an index of 0, 1 or 2 in tab order. The TabLayout takes its tabs from the
 * adapter. A type of "1" or "2" also picks the bar title.
 */
package mdistance.ui.activity.checks;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import mdistance.R;
import mdistance.net.res.examine.checks.ChecksBean;
import mdistance.ui.distance.check.CheckListPage;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringIconAdapter;

public class ChecksActivity extends MBaseNormalBar {
    private MBasePageStringIconAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_checks);
        setBarColor();
        setBarBack();
        viewPagerIndicator = (TabLayout) findViewById(R.id.view_pager_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // The extras must be read before setupViewPager, because each page is built with type and
        // checksBean.
        type = getStringExtra("arg0");
        idCard = getStringExtra("arg1");
        medcardno = getStringExtra("arg2");
        hosId = getStringExtra("arg3");
        hosIdName = getStringExtra("arg4");
        checksBean = new ChecksBean();
        checksBean.commpatIdcard = idCard;
        checksBean.medcardno = medcardno;
        checksBean.hosId = hosId;
        checksBean.hosName = hosIdName;
        setupViewPager(viewPager);

        String title = "";
        // The two checks are independent. Any other type, including null, leaves the title empty,
        // and the constant-first equals avoids a null dereference.
        if ("1".equals(type)) {
            title = "检查报告单";
        }
        if ("2".equals(type)) {
            title = "检验报告单";
        }
        setBarTvText(1, title);

    }
    /**
     * One instance is passed to all three pages.
     */
    private ChecksBean checksBean;
    public String type;
    public String hosId;
    public String idCard;
    public String hosIdName;
    public String medcardno;


    ViewPager viewPager;
    TabLayout viewPagerIndicator;

    /**
     * setupWithViewPager runs after setAdapter, so the indicator builds one tab for each of the
     * three pages, in the order they were added.
     */
    public void setupViewPager(ViewPager viewPager) {
        adapter = new MBasePageStringIconAdapter();

        adapter.addItem(new CheckListPage(this, type, 0, checksBean), "一个月内", 0);
        adapter.addItem(new CheckListPage(this, type, 1, checksBean), "近三个月", 0);
        adapter.addItem(new CheckListPage(this, type, 2, checksBean), "三至六个月", 0);

        viewPager.setAdapter(adapter);
        viewPagerIndicator.setupWithViewPager(viewPager);
    }


}
