/*
 * Hosts the video-consult tabs. initTitles supplies three titles and the type "VIDEO", addPages
 * builds one MDocVideoConsultPager per title, and doRequest fetches video unread counts through
 * the ConsultUnread singleton. EventBus events delivered on the main thread drive the refreshes. A
 * ConsultDetail with position 1 reloads the first two tabs, while TextEvent codes choose which
 * tabs to reload, update the tab badges or report a failed load.
 */
package brirolin.ui.activity.video;

import android.os.Bundle;
import android.text.TextUtils;

import brirolin.net.consult.ConsultUnread;
import brirolin.ui.activity.MDocBaseConsultPagerActivity;
import brirolin.ui.bean.ConsultDetail;
import brirolin.ui.pager.MDocVideoConsultPager;
import brirolin.ui.win.dialog.PicWarnDialog;

import modulebase.common.ActivityRouter;
import modulebase.common.PrefsHelper;
import modulebase.db.entity.ConsultStatistics;
import modulebase.db.manager.ConsultDataManager;
import modulebase.ui.event.TextEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MDocConsultVideoPagerActivity extends MDocBaseConsultPagerActivity {
    @Override
    public void addPages() {
        // Builds one page per entry in title, so page indexes 0 to 2 line up with the casts on
        // listPager below.
        for (int i = 0; i < title.length; i++) {
            listPager.add(new MDocVideoConsultPager(this, i));// 添加 MDocVideoConsultPager
        }
        // With three pages, a limit of 2 keeps every page alive whichever tab is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void doRequest() {
        ConsultUnread.getInstance().selectVideoType();
        ConsultUnread.getInstance().request();// 获取会话未读数
    }

    @Override
    public void initPicWarnDialog() {
        String isWarn = PrefsHelper.getString(PrefsHelper.KEY_PIC_WARN);
        // An empty preference means the warning was never shown; storing "Done" afterwards makes
        // it appear only once.
        if (TextUtils.isEmpty(isWarn)) {
            if (picWarnDialog == null) {
                picWarnDialog = new PicWarnDialog(this);
            }
            picWarnDialog.showScheduleWarning();
            PrefsHelper.put(PrefsHelper.KEY_PIC_WARN, (Object) "Done");
        }
    }

    @Override
    public void initTitles() {
        title = new String[]{"待处理", "待视频", "已结束"};
        consultType = "VIDEO";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultDetail consultDetail) {
        if (!consultDetail.isReceiver(this)) {
            return;
        }
        // Position 1 is what ArrangeTimeActivity posts after a time is arranged.
        if (consultDetail.position == 1) {
            ((MDocVideoConsultPager) listPager.get(0)).doRequestRest();// 接受视频待处理
            ((MDocVideoConsultPager) listPager.get(1)).doRequestRest();// 接受待视频
            doRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(TextEvent consultEnumEvent) {
        if (!consultEnumEvent.isReceiver(this)) {
            return;
        }
        switch (consultEnumEvent.code) {
            case -3:
                loadingFailed();
                break;
            case -2:
                // Reads the stored statistics and writes the pending, waiting and ended counts
                // onto tabs 0, 1 and 2.
                ConsultStatistics statistics = ConsultDataManager.getStatistics();
                indicator.countRest(0, statistics.getVideoPendingCount());
                indicator.countRest(1, statistics.getVideoWaitingCount());
                indicator.countRest(2, statistics.getVideoEndedCount());
                loadingSucceed();
                break;
            case 0:
                ((MDocVideoConsultPager) listPager.get(0)).doRequestRest();// 接受视频待处理
                doRequest();
                break;
            case 1:
                ((MDocVideoConsultPager) listPager.get(1)).doRequestRest();// 接受待视频
                ((MDocVideoConsultPager) listPager.get(2)).doRequestRest();// 接受视频已结束
                doRequest();
                break;
            case 2:
                ((MDocVideoConsultPager) listPager.get(2)).doRequestRest();// 接受视频已结束
                doRequest();
            // Code 2 has no break, so it also runs this case's doRequest.
            case 3:
                doRequest();
                break;
            case 6:
                ((MDocVideoConsultPager) listPager.get(0)).doRequestRest();// 接受视频待处理
            // Code 6 falls through to here, so it reloads all three pages, while code 7 reloads
            // pages 1 and 2; neither requests new counts.
            case 7:
                ((MDocVideoConsultPager) listPager.get(1)).doRequestRest();// 接受待视频
                ((MDocVideoConsultPager) listPager.get(2)).doRequestRest();// 接受视频已结束
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "视频咨询");
    }

    @Override
    protected void option() {
        // The settings screen is looked up by class name through the application.
        ActivityRouter.startActivity(application.getActivityClass("MDocSettingActivity"));
    }
}
