package brirolin.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import brirolin.R;
import brirolin.ui.view.ConsultTabView;
import brirolin.ui.win.dialog.PicWarnDialog;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;

/**
 * 咨询列表（图文、视频）的基类：标签栏 + ViewPager 的各页
 */
public abstract class MDocBaseConsultPagerActivity extends MBaseNormalBar {

    protected String[] title;
    /** 咨询类型：PIC 图文，VIDEO 视频 */
    protected String consultType;
    protected ArrayList<MBaseViewPage> listPager = new ArrayList<>();
    protected ViewPager viewPager;
    protected ConsultTabView indicator;
    protected PicWarnDialog picWarnDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the pager and indicator are looked up.
        setContentView(R.layout.activity_mdoc_consult_pager_activtity, true);
        setBarColor();
        setBarBack();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (ConsultTabView) findViewById(R.id.view_pager_indicator);
        // Titles come first, because setTabs uses title and addPages may depend on consultType.
        initTitles();
        addPages();
        // The adapter is set before setTabs, so the indicator binds to filled pages.
        viewPager.setAdapter(new MBasePageAdapter(listPager));
        indicator.setTabs(title, viewPager);
        // Registered before doRequest, so events posted for its results reach this page.
        EventBus.getDefault().register(this);
        initPicWarnDialog();
        doRequest();
    }

    /** 设置 title 和 consultType */
    public abstract void initTitles();

    /** 添加各页到 listPager */
    public abstract void addPages();

    public void initPicWarnDialog() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each page is released only here. Pages added to listPager are owned by this activity.
        for (MBaseViewPage page : listPager) {
            page.onDestory();
        }
    }
}
