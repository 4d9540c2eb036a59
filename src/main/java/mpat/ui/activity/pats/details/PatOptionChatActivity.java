/*
 * Lets the user pick patients on two pages, one by group and one by patient, and passes them on to
 * ChatGroupActivity. Both pages are built with this activity, which holds the pats map of selected
 * ids to names and the groups map. onOptionPatUpdate refreshes the page not in use and the count
 * line. The next button turns pats into a PatOptionBean. Group data is refreshed in cache mode,
 * and each StatusEvent result is forwarded to both pages.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.common.ActivityRouter;
import modulebase.common.ToastUtil;

import mpat.R;
import mpat.net.patgroup.PatGroupListManager;
import mpat.ui.activity.action.TabActionBar;
import mpat.ui.activity.chat.ChatGroupActivity;
import mpat.ui.bean.PatOptionBean;
import mpat.ui.event.StatusEvent;
import mpat.ui.page.pat.PatGroupOptionPager;
import mpat.ui.page.pat.PatOptionPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:患者列表复用
 */

public class PatOptionChatActivity extends TabActionBar {

    TextView patOptionAllTv;
    TextView patSizeTv;
    ViewPager viewPager;

    private MBasePageAdapter adapter;
    /**
     * Also decides which page onOptionPatUpdate refreshes. It starts at 0, matching the pager's
     * first item.
     */
    private int pageIndex;//0：选择分组；1：选择患者

    /**
     * Maps selected patient id to name. Its size is the count shown, and it is the only input of
     * getPatOption.
     */
    private HashMap<String,String> pats=new HashMap<>();
    private HashMap<String, Integer> groups = new HashMap<>();

    /**
     * Page order is fixed: index 0 is the group page and index 1 the patient page. Every cast on
     * adapter.pagers relies on this order.
     */
    private void setViewPager() {
        ArrayList<MBaseViewPage> pagers = new ArrayList<>();
        pagers.add(new PatGroupOptionPager(this));
        pagers.add(new PatOptionPager(this));
        adapter = new MBasePageAdapter(pagers);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void doRequest() {
        PatGroupListManager.getInstance().useCacheMode().refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(StatusEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        // Status 0 and -1 share one branch, and both pages receive the status value.
        ArrayList<MBaseViewPage> listPages = adapter.pagers;
        int type = event.status;
        switch (type) {
            /** 刷新成功 */
            case 0:
                /** 刷新失败 */
            case -1:
                ((PatGroupOptionPager) listPages.get(0)).onBack(type);
                ((PatOptionPager) listPages.get(1)).onRefreshResult(type);
                break;

        }
    }

    @Override
    protected void onClick(int v) {
        ArrayList<MBaseViewPage> listPages = adapter.pagers;
        // Select-all acts on the group page, then the patient page is redrawn from the shared
        // selection.
        if (v == R.id.pat_option_all_tv) {
            //全选
            ((PatGroupOptionPager) listPages.get(0)).setOptionAll();
            ((PatOptionPager) listPages.get(1)).notifyDataChanged();
        }if(v==R.id.pat_option_next_tv){
            //下一步
            PatOptionBean patOptionBean=getPatOption();
            // getPatOption returns null when nothing is selected, so the chat screen never opens
            // with an empty list.
            if(patOptionBean==null){
                ToastUtil.showToast("请选择患者");
                return;
            }
            ActivityRouter.startActivityWithBean(ChatGroupActivity.class,patOptionBean);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_chat);
        setBarBack();

        patOptionAllTv = (TextView) findViewById(R.id.pat_option_all_tv);
        patSizeTv = (TextView) findViewById(R.id.pat_size_tv);
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);
        patOptionAllTv.setOnClickListener(this);
        findViewById(R.id.pat_option_next_tv).setOnClickListener(this);
        setViewPager();
        doRequest();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     *@Description 已选患者变化，同步另一页
     **/
    public void onOptionPatUpdate(boolean fromGroupOption){
        ArrayList<MBaseViewPage> listPages = adapter.pagers;
        // Refreshes the page other than the one in use. From the group page the patient page is
        // redrawn, and from the patient page the group page updates its state.
        switch (pageIndex){
            case 0:
                /**从分组界面选择 ，通知项目 */
                ((PatOptionPager) listPages.get(1)).notifyDataChanged();
                break;
            case 1:
                /**从患者界面选择**/
                ((PatGroupOptionPager) listPages.get(0)).onUpdateOptionPat();
                break;
        }
        onOptionPats(fromGroupOption);
    }

    /**
     * @Description 更新页面
     **/
    public void onOptionPats(boolean fromGroupOption){
        // The select-all button shows as selected when the change came from the group page.
        patOptionAllTv.setSelected(fromGroupOption);
        patSizeTv.setText("已选择"+pats.size()+"人");
    }

    @Override
    protected void onPageOption(int index) {
        // Reselecting the current tab does nothing.
        if(this.pageIndex == index) {
            return;
        }
        pageIndex=index;
        viewPager.setCurrentItem(pageIndex);
    }

    /**
     * The live maps are returned, not copies, so changes made by callers are seen here.
     */
    public HashMap getPats() {
        return pats;
    }

    public HashMap getGroups() {
        return groups;
    }

    /**
     *@Description 已选患者的id与姓名，未选时返回null
     **/
    public PatOptionBean getPatOption(){
        // Walks pats once, collecting ids and joining names with a full-width comma in the same
        // order, so ids and names line up. Example: {p1=A, p2=B} gives ids [p1, p2] and names
        // "A，B", in the map's iteration order.
        Set<Map.Entry<String, String>> entries = pats.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();

        List<String> ids=new ArrayList<>();
        String names=null;
        String key,value;
        Map.Entry<String, String> entry;

        while(iterator.hasNext()){
            entry=iterator.next();
            key=entry.getKey();
            value=entry.getValue();
            ids.add(key);
            if(TextUtils.isEmpty(names)){
                names=value;
            }else{
                names=names+"，"+value;
            }
        }

        // Null rather than an empty bean signals that nothing was selected.
        if(ids.size()==0){
            return null;
        }

        PatOptionBean patOptionBean=new PatOptionBean();
        patOptionBean.ids = ids;
        patOptionBean.names = names;

        return patOptionBean;
    }
}
