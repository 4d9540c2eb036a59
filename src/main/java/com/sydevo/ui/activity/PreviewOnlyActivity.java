package com.sydevo.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sydevo.picker.SelectConfig;
import com.sydevo.picker.model.ImageItem;
import com.sydevo.res.AppResources;
import com.sydevo.ui.gallery.PreviewPagerAdapter;
import com.sydevo.ui.view.ActionBar;

import java.util.ArrayList;

/**
 * 图片预览（config.selectedPaths，从 previewPosition 开始），点图片切换全屏
 */
public class PreviewOnlyActivity extends ToggleBarActivity {

    protected ViewPager imageVp;
    protected PreviewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_preview);
        // Default result, so leaving before any action reports a cancel; subclasses overwrite it.
        setResult(IncidentActivity.RESULT_CANCEL);
        config = (SelectConfig) getIntent().getSerializableExtra("config");
        rootView = findViewById(AppResources.IdRes.content);
        actionBar = (ActionBar) findViewById(AppResources.IdRes.actionbar);
        actionBar.setOnActionClickListener(this);
        footerView = findViewById(AppResources.IdRes.footer_rl);

        ArrayList<ImageItem> items = config.buildItems();
        adapter = new PreviewPagerAdapter(this, items);
        adapter.setListener(new ViewTapHandler());
        imageVp = (ViewPager) findViewById(AppResources.IdRes.image_vp);
        imageVp.setAdapter(adapter);
        imageVp.addOnPageChangeListener(new PageChangeListener());
        // Clamps previewPosition into 0..size-1, and an empty list gives 0. Example: 7 with 3
        // items gives 2, -1 gives 0.
        int position = Math.min(Math.max(config.previewPosition, 0), Math.max(items.size() - 1, 0));
        imageVp.setCurrentItem(position);
        // Subclass hook for the option button and footer; it runs after the adapter exists and
        // before the first title.
        initOption();
        // Sets the first title directly; for example, position 0 of 4 items shows "1/4".
        onPageChanged(position);
    }

    /** 预览不带操作 */
    protected void initOption() {
        actionBar.setOptionText("");
        footerView.setVisibility(View.GONE);
        // Plain preview keeps the footer hidden, so its show/hide animation is skipped.
        skipFooterAnimation = true;
    }

    @Override
    public void onPageChanged(int position) {
        int count = adapter.getCount();
        // Position is 0-based, so the title shows position + 1; an empty list shows no title.
        actionBar.setTitleText(count == 0 ? "" : (position + 1) + "/" + count);
    }

    @Override
    protected void onActionClicked(int id) {
        if (id == AppResources.IdRes.action_back) {
            onBackPressed();
        }
    }
}
