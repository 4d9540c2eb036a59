/*
 * Shows one page of report results for a patient in a ListView: test reports for type "1" or check
 * reports for type "2". onViewCreated picks the adapter and request task that match the type and
 * requests at once. Replies come back through OnBack, keyed by action code, which fills the
 * adapter and shows the empty or failed state. Tapping a row opens the matching detail screen with
 * that row's result. Any other type creates no adapter or task, so nothing is requested.
 */
package mdistance.ui.distance.check;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import mdistance.R;
import mdistance.net.examine.check.CheckReportTask;
import mdistance.net.examine.check.TestReportTask;
import mdistance.net.res.examine.checks.CheckReportResult;
import mdistance.net.res.examine.checks.ChecksBean;
import mdistance.net.res.examine.checks.TestReportResult;
import mdistance.ui.activity.checks.CheckExamineDetailActivity;
import mdistance.ui.activity.checks.CheckVerifyDetailActivity;
import mdistance.ui.adapter.check.CheckReportAdapter;
import mdistance.ui.adapter.check.TestReportAdapter;

import modulebase.common.ActivityRouter;
import modulebase.ui.pages.MBaseViewPage;

/**
 * 检查检验的列表
 */
public class CheckListPage extends MBaseViewPage implements AdapterView.OnItemClickListener {
    /**
     * Only the task matching type is created in onViewCreated; the other stays null.
     */
    private CheckReportTask checkPresenter;
    private TestReportTask testPresenter;

    ListView listView;
    String type;

    private ChecksBean checksBean;
    /**
     * Passed to each task's setQuery to choose which page of results this instance asks for.
     */
    int pageIndex;

    /**
     * Set on each report reply: true when the list is null or has no items.
     */
    boolean isEmpty;

    public CheckListPage(Context context, String type, int pageIndex, ChecksBean checksBean) {
        super(context, true);
        this.type = type;
        this.checksBean = checksBean;
        this.pageIndex = pageIndex;
    }

    @Override
    public void OnBack(int action, Object object, String msg, String Identifier) {
        switch (action) {
            //检查报告
            case 300:
                // Action 300 carries check reports and 706 carries test reports. The list is
                // handed to the adapter with the hospital name from checksBean before emptiness is
                // tested, so a null list is passed on as is.
                checkAdapter.setReportData((List<CheckReportResult>) object, checksBean.hosName);
                isEmpty = object == null || ((List<CheckReportResult>) object).size() == 0;
                loadingSucceed(isEmpty, "没有查询到您的报告单", true);
                break;
            //检验报告
            case 706:
                testAdapter.setReportData((List<TestReportResult>) object, checksBean.hosName);
                isEmpty = object == null || ((List<TestReportResult>) object).size() == 0;
                loadingSucceed(isEmpty, "没有查询到您的报告单", true);
                break;
            // Any other action code is shown as a failed load.
            default:
                loadingFailed();
                break;
        }
        // The base class still receives every reply, after this page has updated its own view.
        super.OnBack(action, object, msg, Identifier);
    }

    /**
     * 请求数据
     */
    public void requestData() {
        //检验
        if ("1".equals(type)) {
            testPresenter.setQuery(checksBean.medcardno, checksBean.commpatIdcard, checksBean.hosId, pageIndex);
            testPresenter.request();
        }
        //检查
        if ("2".equals(type)) {
            checkPresenter.setQuery(checksBean.medcardno, checksBean.commpatIdcard, checksBean.hosId, pageIndex);
            checkPresenter.request();
        }
    }

    @Override
    public void doRequest() {
        requestData();
    }

    private TestReportAdapter testAdapter;
    private CheckReportAdapter checkAdapter;

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_list);
        listView = (ListView) findViewById(R.id.lv);
        listView.setBackgroundColor(0xfff1f1f1);
        listView.setOnItemClickListener(this);

        //检验
        if ("1".equals(type)) {
            testAdapter = new TestReportAdapter();
            listView.setAdapter(testAdapter);
            testPresenter = new TestReportTask(this, type);
        }

        //检查
        if ("2".equals(type)) {
            checkAdapter = new CheckReportAdapter();
            listView.setAdapter(checkAdapter);
            checkPresenter = new CheckReportTask(this);
        }
        doRequest();
    }

    //item跳转
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("1".equals(type)) {
            TestReportResult result = (TestReportResult) testAdapter.getItem(position);
            ActivityRouter.startActivity(CheckExamineDetailActivity.class, result);
            return;
        }
        if ("2".equals(type)) {
            CheckReportResult result = checkAdapter.getItem(position);
            // Check results get the patient's ID card, medical card number and hospital from
            // checksBean before routing, so the detail screen receives them with the row; test
            // results go unchanged.
            result.idcard = checksBean.commpatIdcard;
            result.medcardno = checksBean.medcardno;
            result.hosId = checksBean.hosId;
            ActivityRouter.startActivity(CheckVerifyDetailActivity.class, result);
        }
    }
}
