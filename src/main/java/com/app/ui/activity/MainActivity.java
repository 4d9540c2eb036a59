package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.ui.pages.MinePage;
import com.dalmevex.ui.page.home.HomePage;
import com.library.baseui.view.page.ViewPagerNotSlide;
import com.quzhou.doc.R;

import java.util.ArrayList;

import modulebase.common.ActivityRouter;
import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import mpat.ui.page.home.HomePatsPager;
import mpat.ui.page.home.MessageListPager;
import mpat.ui.page.home.PatGroupPager;

/**
 * 首页：工作台、消息、患者、分组、我的
 * arg0 "1"：退出登录（或登录失效）；"2"：被推送登出，arg1 为消息
 */
public class MainActivity extends MBaseNotBar implements MessageListPager.OnMessageStateListener {

    /**
     * The order must match the order in which pages are added in onCreate, because the tab index
     * is used as the page index.
     */
    private static final int[] TABS = {R.id.main_tab_home, R.id.main_tab_msg, R.id.main_tab_pats,
            R.id.main_tab_groups, R.id.main_tab_mine};
    private ViewPagerNotSlide viewPager;
    private ArrayList<MBaseViewPage> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On logout the activity finishes before any page is built, so pages stays empty and
        // onDestroy has nothing to tear down.
        if (onLoginState()) {
            return;
        }
        pages.add(new HomePage(this));
        pages.add(new MessageListPager(this, this));
        pages.add(new HomePatsPager(this));
        pages.add(new PatGroupPager(this));
        pages.add(new MinePage(this));
        viewPager = findViewById(R.id.main_view_pager);
        // A limit of the page count keeps all five pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new MBasePageAdapter(pages));
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        onTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extras are refreshed first so that onLoginState reads the new intent's arg0 and not
        // the old one.
        refreshIntent(intent);
        onLoginState();
    }

    /** 处理退出登录的参数；已退出时打开登录页 */
    private boolean onLoginState() {
        String type = getStringExtra("arg0");
        // Only "1" and "2" mean logout; any other value, or none, keeps the user signed in.
        if (!"1".equals(type) && !"2".equals(type)) {
            return false;
        }
        if ("2".equals(type)) {
            ToastUtil.showToast(getStringExtra("arg1"));
        }
        onLoginOut();
        ActivityRouter.startActivity(application.findClass("MAccountLoginActivity"));
        finish();
        return true;
    }

    @Override
    protected void onClick(int id) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == id) {
                onTab(i);
            }
        }
    }

    private void onTab(int index) {
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == index);
        }
        // Passing false switches without the slide animation.
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public void onHasMessages(boolean flag) {
        findViewById(R.id.main_msg_dot).setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        for (MBaseViewPage page : pages) {
            // Pages are torn down before super.onDestroy so they still run while the activity is
            // alive.
            page.onDestory();
        }
        super.onDestroy();
    }
}
