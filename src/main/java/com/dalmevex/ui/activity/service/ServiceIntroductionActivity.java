/*
 * Loads one service's details by the id in the "arg0" extra and shows them in a scroll view split
 * into three sections, with a three-tab bar kept in step with the scroll position. doRequest
 * starts ServeDetailsTask; code 500 stores the result and calls initData, which fills the texts
 * and image and wires up the tabs and scroll listeners. Tapping a tab scrolls to its section, and
 * scrolling selects the tab for the section in view. The shared isScrollTab flag keeps these two
 * directions from fighting: a tab tap sets it so scroll callbacks are ignored, and any touch on
 * the scroll view clears it.
 */
package com.dalmevex.ui.activity.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.validation.HtmlUtils;
import com.dalmevex.R;
import com.dalmevex.net.res.index.NurseServe;
import com.dalmevex.net.service.task.ServeDetailsTask;
import modulebase.common.ToastUtil;
import modulebase.image.ImageLoader;
import modulebase.ui.action.MBaseNormalBar;
import dranodor.ui.view.tab.TabLayoutView;

/**
 * describe:服务介绍 适应人群 注意事项
 */
public class ServiceIntroductionActivity extends MBaseNormalBar {
    private ServeDetailsTask serveDetailsManager;
    /**
     * Set only by the 500 callback; initData reads it, so initData must not run before that
     * response.
     */
    private NurseServe nurseServiceRes;
    private NestedScrollView scrollView;
    private LinearLayout serviceIntroduceLl, suitableCrowdLl;
    private TextView serviceIntroducetv, mattersNeedingAttentiontv, suitableCrowdtv, name, technology, money, serviceTimeTv;
    private ImageView servicePictures;
    private TabLayoutView tabLayoutView;
    /**
     * True while a tab tap is driving the scroll, so ScrollChangeListener leaves the tab selection
     * alone until the user touches the scroll view again.
     */
    private boolean isScrollTab;
    /**
     * Scroll offsets of the second and third sections, measured on the first tab tap; both being 0
     * means they have not been measured yet.
     */
    private int height1, height2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_activity_service_introduction, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "服务介绍");
        initViews();
        doRequest();
    }

    @Override
    protected void doRequest() {
        if (serveDetailsManager == null) {
            serveDetailsManager = new ServeDetailsTask(this);
        }
        // MyServiceActivity passes the tapped service's id as this extra.
        serveDetailsManager.setId(getStringExtra("arg0"));
        serveDetailsManager.refresh();
    }

    @Override
    public void OnBack(int what, Object data, String error, String s1) {
        switch (what) {
            case 500://服务详情
                nurseServiceRes = (NurseServe) data;
                initData();
                loadingSucceed();
                break;
            case 501:
                loadingFailed();
                // The failure toast shows the error text delivered with code 501.
                ToastUtil.showToast(error);
                break;
        }
        super.OnBack(what, data, error, s1);
    }


    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    private void initData() {
        serviceIntroducetv.setText(nurseServiceRes.serveIntro + "");
        suitableCrowdtv.setText(nurseServiceRes.suitedCrowd + "");
        mattersNeedingAttentiontv.setText(nurseServiceRes.attention + "");
        ImageLoader.loadPlain(this, nurseServiceRes.imageUrl, R.drawable.default_banner_image, servicePictures);
        name.setText(nurseServiceRes.serveName);
        technology.setText(nurseServiceRes.serveIntro);
        money.setText("￥" + nurseServiceRes.getServePrice());

        // Looked up here rather than in initViews, so tab titles and scroll syncing are set up
        // only after the details have loaded.
        tabLayoutView = (TabLayoutView) findViewById(R.id.tab_layout_view);
        tabLayoutView.setOnTabOptionListener(new TabSelectListener());
        scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        scrollView.setOnScrollChangeListener(new ScrollChangeListener());
        scrollView.setOnTouchListener(new ScrollTouchListener());
        String[] tabArray = {"服务介绍", "适应人群", "注意事项"};
        tabLayoutView.setTabTitle(tabArray);
        String[] moneyColors = {"#999999", "#FF0000"};
        // For example, a serveTime of 2 gives the second part "2小时", shown after the "服务时长" label.
        String[] moneyContent = {"服务时长", nurseServiceRes.serveTime + "小时"};
        Spanned spanned = HtmlUtils.buildColoredHtml(moneyColors, moneyContent);
        serviceTimeTv.setText(spanned);


    }

    private void initViews() {
        serviceIntroduceLl = (LinearLayout) findViewById(R.id.mdco_service_introduce_ll);
        suitableCrowdLl = (LinearLayout) findViewById(R.id.mdoc_suitable_crowd_ll);
        servicePictures = (ImageView) findViewById(R.id.service_description_pictures_img);
        name = (TextView) findViewById(R.id.service_description_name_tv);
        technology = (TextView) findViewById(R.id.service_description_technology_tv);
        money = (TextView) findViewById(R.id.service_description_money_tv);
        serviceTimeTv= (TextView) findViewById(R.id.service_time_tv);
        serviceIntroducetv = (TextView) findViewById(R.id.mdoc_service_introduce_tv);
        suitableCrowdtv = (TextView) findViewById(R.id.mdoc_suitable_crowd_tv);
        mattersNeedingAttentiontv = (TextView) findViewById(R.id.mdco_matters_needing_attention_tv);

    }


    class TabSelectListener implements TabLayoutView.TabOptionListener {
        @Override
        public void onOptionSelected(int pos) {
            // Set before scrolling so the scroll-change callbacks caused by scrollTo below do not
            // reselect a tab.
            isScrollTab = true;
            // Measured on the first tap, when layout has already run; with an intro section of
            // 600px and a crowd section of 400px, height1 is 600 and height2 is 1000, so tab 2
            // scrolls to y 1000. Once non-zero the values are never measured again.
            if (height1 == 0 && height2 == 0) {
                height1 = serviceIntroduceLl.getHeight();
                height2 = suitableCrowdLl.getHeight() + serviceIntroduceLl.getHeight();
            }
            switch (pos) {
                case 0://服务介绍
                    scrollView.scrollTo(0, 0);
                    break;
                case 1://适应人群
                    scrollView.scrollTo(0, height1);
                    break;
                case 2://注意事项
                    scrollView.scrollTo(0, height2);
            }
        }
    }

    class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (isScrollTab) return;
            // Uses the current section heights rather than the cached ones. With heights 600 and
            // 400, scrollY 300 selects tab 0, 700 selects tab 1, and 1200 first selects tab 1 and
            // then tab 2, so the later call wins.
            if (scrollY >= serviceIntroduceLl.getHeight()) {
                tabLayoutView.selectTab(1, false);
            } else {
                tabLayoutView.selectTab(0, false);
            }
            if (scrollY >= suitableCrowdLl.getHeight() + serviceIntroduceLl.getHeight()) {
                tabLayoutView.selectTab(2, false);
            }
        }
    }

    class ScrollTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false lets the scroll view still handle the touch; clearing the flag hands
            // tab selection back to the scroll position.
            isScrollTab = false;
            return false;
        }
    }

}
