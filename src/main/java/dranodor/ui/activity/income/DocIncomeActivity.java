/*
 * Shows a doctor's income totals and a paged list of income sources, and lets the doctor apply for
 * a cashout. DocIncomeListTask feeds OnBack. The first page of its result also fills the three
 * header totals and stores the balance that gates cashouts. Tapping the apply view sends a
 * CashoutTask only when the balance is at least 500. Otherwise a hint dialog shows a contact phone
 * number, which is fetched through SysCommentTask first if it is not yet known. The bar option
 * opens DocIncomExtractRecordActivity.
 */
package dranodor.ui.activity.income;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.library.baseui.validation.NumberParser;
import modulebase.common.ActivityRouter;
import modulebase.net.sys.SysCommentTask;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.HintDialog;

import dranodor.AppResources;
import dranodor.net.income.CashoutTask;
import dranodor.net.income.DocIncomeListTask;
import dranodor.net.res.income.IncomeRes;
import dranodor.net.res.income.IncomeSourceRes;
import dranodor.ui.adapter.IncomeSourceAdapter;

public class DocIncomeActivity extends MBaseNormalBar {

    private RefreshList lv;
    private IncomeSourceAdapter adapter;
    private DocIncomeListTask manager;
    private CashoutTask applyManager;
    private SysCommentTask phoneGetManager;
    private HintDialog dialogHint;
    private TextView incomeTotalTv;
    private TextView incomeTotalMonthTv;
    private TextView incomeExtractTv;
    /**
     * Balance as shown on screen, that is, the server value divided by 100; only setDate sets it,
     * and onIncomeApply compares it against 500.
     */
    private float moneyBalance;
    /**
     * Contact phone for the cashout hint; it stays empty until a non-empty value arrives in
     * OnBack.
     */
    private String phoneString;


    private void addHead() {
        View view = LayoutInflater.from(this).inflate(AppResources.LayoutIds.mdoc_income_head, null);
        view.findViewById(AppResources.ViewIds.doc_appl_tv).setOnClickListener(this);
        incomeTotalTv = (TextView) view.findViewById(AppResources.ViewIds.income_total_tv);
        incomeTotalMonthTv = (TextView) view.findViewById(AppResources.ViewIds.income_total_month_tv);
        incomeExtractTv = (TextView) view.findViewById(AppResources.ViewIds.income_extract_tv);
        lv.addHeaderView(view);
    }

    private void test() {
        List<IncomeSourceRes> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            IncomeSourceRes res = new IncomeSourceRes();
            res.patName = "王小明";
            res.bizType = "ONE2ONEPIC";
            res.amount = "1000000";
            res.incomeTime = new Date();
            items.add(res);
        }
        adapter.setItems(items);
    }

    private void onHint() {
        // Without a phone number, the code requests one, shows a progress dialog and returns.
        // OnBack then stores the phone and calls onHint again, which this time reaches the dialog
        // below.
        if (TextUtils.isEmpty(phoneString)) {
            if (null != phoneGetManager) {
                phoneGetManager.setConsultPhoneKey();
                phoneGetManager.refresh();
                dialogShow();
                return;
            }
        }
        // The dialog is built only once, so its message keeps the phone number known at that first
        // build.
        if (null == dialogHint) {
            dialogHint = new HintDialog(this);
            dialogHint.setSingleButton(true);
            dialogHint.setMessage("您好，余额500元以上才可提现，提现请联系电话：" + phoneString);
            dialogHint.setMessageGravity(Gravity.CENTER);
            dialogHint.setButtonText("我知道了");
        }
        dialogHint.show();
    }


    private void onIncomeApply() {
        // Example: a balance string of "49999" becomes 499.99 and gets the hint, while "50000"
        // becomes 500.0 and goes on to the request.
        if (moneyBalance < 500) {
            onHint();
            return;
        }
        // The cashout task is created on the first allowed apply and reused after that.
        if (null == applyManager) {
            applyManager = new CashoutTask(this);
        }
        applyManager.refresh();
        dialogShow();
    }

    @Override
    protected void option() {
        ActivityRouter.startActivity(DocIncomExtractRecordActivity.class);
    }

    @Override
    public void OnBack(int what, Object object, String error, String url) {
        switch (what) {
            case 300:
                IncomeRes res = (IncomeRes) object;
                List<IncomeSourceRes> items = res.list;
                // Only the first page fills the header totals and the balance; later pages just
                // append rows.
                if (manager.isFirstPage()) {
                    setDate(res.allAmount, res.currentMonthAmount, res.balance);
                    adapter.setItems(items);
                } else {
                    adapter.addAllItems(items);
                }
                lv.setLoadMore(manager.hasNextPage());
                loadingSucceed();
                break;
            case 6200:
                dialogDismiss();
                String phone = (String) object;
                // An empty phone leaves phoneString as it was and shows no dialog, though the
                // progress dialog is still dismissed.
                if (!TextUtils.isEmpty(phone)) {
                    phoneString = phone;
                    onHint();
                }
                break;
            // Case 1 replaces error with a success message before the superclass handler sees it;
            // case 2 passes an empty url instead.
            case 1:
                dialogDismiss();
                error = "申请成功";
                break;
            case 2:
                dialogDismiss();
                url = "";
                break;
            // Other codes are treated as a failed list load.
            default:
                loadingFailed();
                break;
        }
        // Runs for every code, including the cashout and phone replies, so the list's loading
        // indicator ends in each case.
        lv.onRenovationComplete();
        super.OnBack(what, object, error, url);
    }

    /**
     * Each amount is parsed with 0.0f as the default passed in and then divided by 100; for
     * example "123456" is displayed as 1234.56.
     */
    private void setDate(String incomeTotal, String incomeTotalMonth, String incomeExtract) {
        float i_t = NumberParser.parseFloat(incomeTotal, 0.0f) / 100;
        incomeTotalTv.setText(String.valueOf(i_t));

        float i_total_month = NumberParser.parseFloat(incomeTotalMonth, 0.0f) / 100;
        incomeTotalMonthTv.setText(String.valueOf(i_total_month));

        moneyBalance = NumberParser.parseFloat(incomeExtract, 0.0f) / 100;
        incomeExtractTv.setText(String.valueOf(moneyBalance));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.mbase_view_list_swipe, true);
        setIncomeBarColor();
        setBarLineShow(false);
        setBarTvText(0, AppResources.ImageIds.back_white);
        setBarTvText(1, "我的收入");
        setBarTvText(2, "提现记录");
        lv = (RefreshList) findViewById(AppResources.ViewIds.lv);
        setLayoutRefresh(lv.getSwipeLayout());
        adapter = new IncomeSourceAdapter();
        lv.setAdapter(adapter);
        lv.setOpenRefresh();
        lv.setOpenRefresh();
        lv.setRefresh(false);
        lv.setOnLoadingListener(new LoadMoreListener());
        addHead();
        // The tasks are created after addHead, because the first OnBack writes into the header
        // text views.
        manager = new DocIncomeListTask(this);
        phoneGetManager = new SysCommentTask(this);
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.refresh();
    }

    @Override
    protected void onClick(int id) {
        if (id == AppResources.ViewIds.doc_appl_tv) {
            onIncomeApply();
        }
    }

    class LoadMoreListener implements OnLoadingListener {

        @Override
        public void onLoad(boolean isRefresh) {
            // A refresh resets paging so the next response replaces the list and the header
            // totals.
            if (isRefresh) {
                manager.resetPage();
            }
            doRequest();
        }
    }
}
