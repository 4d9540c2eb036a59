/*
 * Shows a doctor's cashout records as a paged list. onCreate builds the list, its adapter and a
 * header with a colored hint, then creates a CashoutListTask that reports back to this activity
 * and sends the first request. OnBack receives each page and either replaces or appends adapter
 * items, depending on whether the task is on its first page. A pull-to-refresh resets the task's
 * page before requesting again, while load-more requests the next page.
 */
package dranodor.ui.activity.income;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.library.baseui.validation.HtmlUtils;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.AppResources;
import dranodor.net.income.CashoutListTask;
import dranodor.net.res.income.IncomeExtractRes;
import dranodor.ui.adapter.IncomeExtractAdapter;

public class DocIncomExtractRecordActivity extends MBaseNormalBar {

    private RefreshList lv;
    private IncomeExtractAdapter adapter;
    private CashoutListTask manager;

    private void addHead() {
        View view = LayoutInflater.from(this).inflate(AppResources.LayoutIds.mdoc_income_extract_head, null);
        TextView textView_1 = (TextView) view.findViewById(AppResources.ViewIds.extract_hint_tv);
        // Entry i of colors goes with entry i of strings, so gray and blue alternate across the
        // four fragments; the third fragment starts with a line break tag.
        String[] colors = new String[]{"#999999", "#0B93FF", "#999999", "#0B93FF"};
        String[] strings = new String[]{"该处显示的是扣除平台或医院管理费用后的税前收入；实际到账金额还要", "个人所得税。", "<br/>由于银行系统延迟，实际到账时间可能", "略晚于提现时间"};
        textView_1.setText(HtmlUtils.buildColoredHtml(colors, strings));
        lv.addHeaderView(view);
    }

    @Override
    public void OnBack(int what, Object object, String error, String url) {
        switch (what) {
            case 300:
                List<IncomeExtractRes> items = (List<IncomeExtractRes>) object;
                // isFirstPage decides between replacing and appending: a refresh shows only the
                // new page, and later pages are added below the existing rows.
                if (manager.isFirstPage()) {
                    adapter.setItems(items);
                } else {
                    adapter.addAllItems(items);
                }
                // Load-more stays enabled only while the task reports another page.
                lv.setLoadMore(manager.hasNextPage());
                loadingSucceed();
                break;
            // Any other code counts as a failed load.
            default:
                loadingFailed();
                break;
        }
        // Runs for every result, so the list's refresh or load-more indicator ends whether the
        // load succeeded or not.
        lv.onRenovationComplete();
        super.OnBack(what, object, error, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.mbase_view_list_more, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "提现记录");
        lv = (RefreshList) findViewById(AppResources.ViewIds.lv);
        lv.setBackgroundColor(0xfff5f5f5);
        adapter = new IncomeExtractAdapter();
        lv.setAdapter(adapter);
        lv.setOnLoadingListener(new LoadMoreListener());
        addHead();
        manager = new CashoutListTask(this);
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.refresh();
    }

    private void test() {
        List<IncomeExtractRes> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            IncomeExtractRes res = new IncomeExtractRes();
            res.makeFee = "1000000";
            res.outTime = new Date();
            items.add(res);
        }
        adapter.setItems(items);
    }

    class LoadMoreListener implements OnLoadingListener {

        @Override
        public void onLoad(boolean isRefresh) {
            // A pull-to-refresh first resets the task's paging, so the response is treated as the
            // first page and replaces the list; a load-more keeps the current page.
            if (isRefresh) {
                manager.resetPage();
            }
            doRequest();
        }
    }

}
