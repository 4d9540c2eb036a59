/*
 * Shows six order lists as pages of a non-swiping pager, one NurseOrderPage per status title, with
 * a tab indicator above them. Pages are built in title order and given their index, so page i
 * matches title[i]. Three EventBus handlers, each filtered by the event's accepts check, refresh
 * chosen pages or pass a range to the indicator; they run on the main thread and share listPager.
 * onDestroy unregisters and then calls onDestory on every page.
 */
package com.dalmevex.ui.activity.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.library.baseui.view.page.ViewPagerNotSlide;
import com.dalmevex.R;
import com.dalmevex.ui.bean.event.OrderSelectEvent;
import com.dalmevex.ui.bean.event.PageRangeEvent;
import com.dalmevex.ui.bean.input.TextInputBean;
import com.dalmevex.ui.page.order.NurseOrderPage;
import com.dalmevex.ui.view.tab.TabNetOrder;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderActivity extends MBaseNormalBar {

    /**
     * This order fixes the page indices, from 0 for 待评估 to 5 for 已取消, which the event handlers use
     * by number.
     */
    private String[] title=new String[]{"待评估","待支付","待服务","服务中","已服务","已取消"};
    private ViewPagerNotSlide viewPager;
    private TabNetOrder indicator;
    private MBasePageAdapter adapter;
    private ArrayList<MBaseViewPage> listPager;

    /**
     * 初始化Pager
     */
    private ArrayList<MBaseViewPage> getViews() {
        listPager = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            listPager.add(new NurseOrderPage(this,i));
        }
        return listPager;
    }

    private void initViewpager() {
        indicator = (TabNetOrder) findViewById(R.id.view_pager_indicator);
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);
        adapter=new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
        indicator.setupWithViewPager(viewPager);
        indicator.setTabTxt(title);
        indicator.setTabNetOrder();
        // Keeps up to two pages on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // Registration comes after getViews has filled listPager, so no handler can index a null
        // list.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderSelectEvent event) {
        if (!event.accepts(this)) {
            return;
        }
        // Each position refreshes a fixed set of pages; for example 1 reloads pages 0 and 1, 3 or
        // 4 reload pages 2, 3 and 4 by running on into case 7, and positions not listed do
        // nothing.
        switch (event.position) {
            case 0:
                listPager.get(0).doRequest();
                break;
            case 1:
                listPager.get(0).doRequest();
                listPager.get(1).doRequest();
                break;
            case 2:
                listPager.get(1).doRequest();
                break;
            case 3:
            case 4:
                listPager.get(2).doRequest();
                // fall through
            case 7:
                listPager.get(3).doRequest();
                listPager.get(4).doRequest();
                break;
            case 5:
                listPager.get(4).doRequest();
                listPager.get(5).doRequest();
                break;
            case 6:
                listPager.get(0).doRequest();
                listPager.get(1).doRequest();
                listPager.get(2).doRequest();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PageRangeEvent event) {
        if (!event.accepts(this)) return;
        // Passes the event's start and end straight to the tab indicator.
        indicator.countRest(event.start, event.end);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(TextInputBean info) {
        if (!info.accepts(this)) return;
        // A switch on a String throws on null, so the bean must carry text; unknown texts refresh
        // nothing.
        switch (info.text) {
            case "NURSE_REGISTE_DOC":
                listPager.get(0).doRequest();
                break;
            case "NURSE_PAY_SUCCESS"://支付完成
                listPager.get(1).doRequest();
                listPager.get(2).doRequest();
                break;
            case "NURSE_ARRANGE_DISTRIBUTIVER":
                listPager.get(0).doRequest();
                listPager.get(1).doRequest();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_activity_order);
        setBarTvText(1,"网约订单");
        setBarBack();
        setBarColor();
        initViewpager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // There is nothing to release when initViewpager never built the adapter; otherwise each
        // page in adapter.pagers gets its onDestory call.
        if(adapter==null) return;
        ArrayList<MBaseViewPage> list = adapter.pagers;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onDestory();
        }
    }

    /**
     * All three callbacks are empty, so page changes cause no work here.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener{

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
