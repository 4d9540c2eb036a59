package dranodor.ui.activity;

import android.os.Bundle;
import android.widget.RatingBar;

import com.library.baseui.validation.NumberParser;
import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;

import dranodor.AppResources;
import dranodor.net.evaluate.EvaluateTask;
import dranodor.net.res.evaluate.EvaluateRes;
import dranodor.net.res.evaluate.EvaluateResultObject;
import dranodor.ui.adapter.evaluate.EvaluateAdapter;
import dranodor.ui.event.DocEvaluateEvent;

/**
 * 医生评价(患者对我的评价)
 */
public class DocEvaluatesActivity extends MBaseNormalBar {

    private RefreshList lv;
    private RatingBar docGradeRb;
    private EvaluateAdapter adapter;
    private EvaluateTask manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_doc_evaluates, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "医生评价");
        docGradeRb = (RatingBar) findViewById(AppResources.ViewIds.doc_grade_rb);
        lv = (RefreshList) findViewById(AppResources.ViewIds.lv);
        adapter = new EvaluateAdapter();
        lv.setAdapter(adapter);
        lv.setOnLoadingListener(new LoadMoreListener());
        manager = new EvaluateTask(this);
        // Only evaluations of the logged-in user are requested.
        manager.setCommenteeId(application.getUser().id);
        // Unregistered in onDestroy, so pushed events stop when the page closes.
        EventBus.getDefault().register(this);
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.refresh();
    }

    @Override
    public void OnBack(int what, Object object, String error, String other) {
        // Only 300 is handled as success; every other code is treated as a failure.
        switch (what) {
            case 300:
                EvaluateResultObject<EvaluateRes> result = (EvaluateResultObject<EvaluateRes>) object;
                List<EvaluateRes> items = result.list;
                // The first page replaces the list, and later pages append to it.
                if (manager.isFirstPage()) {
                    adapter.setItems(items);
                } else {
                    adapter.addAllItems(items);
                }
                if (result.userDoc != null) {
                    // The score is halved for the rating bar, so a score of "9" shows 4.5.
                    docGradeRb.setRating(NumberParser.parseFloat(result.userDoc.getDocScoure()) / 2);
                }
                lv.setLoadMore(manager.hasNextPage());
                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }
        // Runs on both success and failure, so the refresh indicator always stops.
        lv.onRenovationComplete();
        super.OnBack(what, object, error, other);
    }

    /** 收到新评价推送时刷新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DocEvaluateEvent event) {
        // Events aimed at other receivers are ignored.
        if (!event.isTarget(this)) {
            return;
        }
        // Reset to the first page so the reload replaces the list instead of appending to it.
        manager.resetPage();
        doRequest();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    class LoadMoreListener implements OnLoadingListener {

        @Override
        public void onLoad(boolean isRefresh) {
            if (isRefresh) {
                // Pull-to-refresh starts over from page one; load-more keeps the current paging
                // position.
                manager.resetPage();
            }
            doRequest();
        }
    }
}
