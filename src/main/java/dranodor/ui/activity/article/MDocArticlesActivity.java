/*
 * Lists the doctor's own articles in two tabs, published and drafts, over a pager that cannot be
 * swiped; each tab is an ArticleListPage. The add button opens a popup that starts either the
 * article editor or the URL-import screen. ArticleEvents addressed to this activity, such as those
 * from the detail screen, are passed to both pages, and setTabText lets callers change a tab label
 * such as the draft count.
 */
package dranodor.ui.activity.article;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import modulebase.common.ActivityRouter;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import dranodor.AppResources;
import dranodor.ui.event.ArticleEvent;
import dranodor.ui.photo.ArticleListPage;
import dranodor.ui.popup.AddArtPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MDocArticlesActivity extends MBaseNormalBar {

    ViewPagerNotSlide viewPager;
    TabLayout indicator;
    /**
     * Custom tab labels in pager order, filled by setTadIcon; the size of 2 matches the two pages
     * built in getViews.
     */
    TextView tabTvs[] = new TextView[2];
    private MBasePageAdapter adapter;
    private AddArtPopup popupArtAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.mdoc_activity_articles);
        setBarBack();
        setBarTvText(1, "我的文章");
        setBarColor();

        indicator = (TabLayout) findViewById(AppResources.ViewIds.view_pager_indicator);
        View add = findViewById(AppResources.ViewIds.article_add_tv);
        add.setOnClickListener(this);
        viewPager = (ViewPagerNotSlide) findViewById(AppResources.ViewIds.view_pager);
        initViewPager();
        setTadIcon(indicator);
        EventBus.getDefault().register(this);
    }

    private ArrayList<MBaseViewPage> getViews() {
        ArrayList<MBaseViewPage> views = new ArrayList<>();
        // The false page comes first and the true page second; this order must match the labels
        // "已发布" and "草稿箱" in setTadIcon.
        views.add(new ArticleListPage(this, false));
        views.add(new ArticleListPage(this, true));
        return views;
    }

    private void initViewPager() {
        adapter = new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so it must run before setTadIcon
        // calls getTabAt.
        indicator.setupWithViewPager(viewPager);
    }

    @Override
    protected void onClick(int viewId) {
        if (viewId == AppResources.ViewIds.article_add_tv) {
            onArtCompile();
        }
    }

    private void onArtCompile() {
        if (popupArtAdd == null) {
            popupArtAdd = new AddArtPopup(this);
            popupArtAdd.setListener(this);
        }
        popupArtAdd.showAt(Gravity.BOTTOM);
    }

    @Override
    public void onPopupBack(int type, int position, Object args) {
        Class<?> clazz = null;
        // Item 1 opens the editor and item 2 the URL import; any other position closes nothing and
        // starts nothing.
        switch (position) {
            case 1:
                clazz = MDocArtCompileActivity.class;
                break;
            case 2:
                clazz = MDocArtComplieUrlActivity.class;
                break;
            default:
                return;
        }
        ActivityRouter.start(clazz);
    }

    private void setTadIcon(TabLayout tab) {
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("已发布");
        // The draft count starts at 0 and can later be replaced through setTabText.
        tabs.add("草稿箱(0)");
        for (int i = 0; i < tabs.size(); i++) {
            tab.newTab();
            TabLayout.Tab tabAt = tab.getTabAt(i);
            TextView tabText = new TextView(this);
            tabText.setGravity(Gravity.CENTER);
            tabText.setText(tabs.get(i));

            // A colour state list lets the label colour follow the tab's state.
            ColorStateList colors = getResources().getColorStateList(AppResources.ColorIds.mdoc_option_art_tab_text);
            tabText.setTextColor(colors);
            tabAt.setCustomView(tabText);
            tabTvs[i] = tabText;
        }
    }

    /**
     * position must be 0 or 1, the indexes filled by setTadIcon.
     */
    public void setTabText(int position, String text) {
        TextView tab = tabTvs[position];
        tab.setText(text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArticleEvent back) {
        // Both pages receive each accepted event and act on it themselves; the casts rely on
        // getViews creating only ArticleListPage instances.
        if (!back.accepts(getClass().getName())) return;
        ((ArticleListPage) adapter.pagers.get(0)).handleEvent(back);
        ((ArticleListPage) adapter.pagers.get(1)).handleEvent(back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
