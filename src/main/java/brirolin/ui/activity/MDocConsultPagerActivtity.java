/*
 * Builds the four-tab picture-consult inbox on top of MDocConsultBaseConsultPagerActivity's pager,
 * one MDocConsultPager per title, and relays EventBus events to every page. Changes made on the
 * details screen (ConsultRecord) and pushes (TextEvent) are turned into string codes, and dispatch
 * hands these to each page's onData, so each page decides whether a code concerns it. doRequest
 * reloads all pages at once.
 */
package brirolin.ui.activity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brirolin.ui.bean.ConsultRecord;
import brirolin.ui.pager.MDocConsultPager;

import modulebase.ui.event.TextEvent;
import modulebase.ui.pages.MBaseViewPage;

/**
 * 图文咨询列表：我的、科室、待处理、精选
 */
public class MDocConsultPagerActivtity extends MDocBaseConsultPagerActivity {

    @Override
    public void initTitles() {
        // addPages loops over this array, so its length (four) sets the page count and it must be
        // set before addPages runs.
        title = new String[]{"我的咨询", "科室咨询", "待处理", "精选"};
        consultType = "PIC";
    }

    @Override
    public void addPages() {
        for (int i = 0; i < title.length; i++) {
            // Each pager gets its tab index, 0 to 3, in title order.
            listPager.add(new MDocConsultPager(this, i));
        }
        // With four pages, a limit of 3 around the current page keeps every page built, so
        // dispatched events and reloads reach all of them.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "图文咨询");
    }

    @Override
    public void doRequest() {
        for (MBaseViewPage page : listPager) {
            ((MDocConsultPager) page).doRequestRest();
        }
    }

    /** 把详情页的变化交给各页（MDocConsultPager.onData 的代码） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultRecord record) {
        // Events that are not addressed to this activity are dropped.
        if (!record.accepts(this)) {
            return;
        }
        // The codes sent do not always equal record.type: types 8, 9 and 10 become "9", "10" and
        // "11". For example, type 8 (refused) dispatches "9" with the id. Code "8" is left for the
        // reply push below, and "12" is left for completion.
        switch (record.type) {
            case 1://修改病情
                dispatch("1", record.id, record.title);
                break;
            case 2://设为精选
            case 3://取消精选
            case 4://我来回答
            case 5://主动回复
                dispatch(String.valueOf(record.type));
                break;
            case 6://精选的阅读数和点赞数
                dispatch("6", record.id, record.date, record.status);
                break;
            case 7://回复数
                dispatch("7", record.id, record.doctorName);
                break;
            case 8://已拒绝，移出列表
                dispatch("9", record.id);
                break;
            case 9://已读（待处理）
                dispatch("10", record.id);
                break;
            case 10://已读（进行中）
                dispatch("11", record.id);
                break;
        }
    }

    /** 推送（PushVo）：1 患者回复了咨询，2 新的问诊单，3 咨询完成（id 为咨询id） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(TextEvent event) {
        if (!event.accepts(this)) {
            return;
        }
        switch (event.type) {
            case 1:
                dispatch("8", event.id, event.text);
                break;
            case 2:
                dispatch("2");
                break;
            case 3:
                dispatch("12", event.id);
                break;
        }
    }

    /**
     * Every page receives the same array, and data[0] is the code.
     */
    private void dispatch(String... data) {
        for (MBaseViewPage page : listPager) {
            page.onData(data);
        }
    }
}
