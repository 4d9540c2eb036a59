/*
 * Lists cash-out records page by page. initRequest builds an MBasePageReq with service
 * "smarthos.trade.cashout.list", and execute posts it via IncomeApi.fetchExtracts with signed
 * headers. The callback keeps the default codes, records the response's page on this task with
 * setPage and returns only the list field, not the wrapper.
 */
package dranodor.net.income;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.res.income.IncomeExtractRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：提现记录
 */

public class CashoutListTask extends PagedApiTask {
    private MBasePageReq req;

    public CashoutListTask(RequestListener paramConfig) {
        super(paramConfig);
    }

    @Override
    protected void initRequest() {
        req = new MBasePageReq();
        req.service = "smarthos.trade.cashout.list";
        setRequest(req);
    }

    @Override
    protected void execute(Retrofit retrofit, String key) {
        retrofit
                .create(IncomeApi.class)
                .fetchExtracts(buildSignedParams(), req)
                .enqueue(new PlainResultCallback<MBaseResultObject<IncomeExtractRes>>(this, req) {

                    @Override
                    public Object parseResult(Response<MBaseResultObject<IncomeExtractRes>> resultRes) {
                        MBaseResultObject<IncomeExtractRes> object = resultRes.body();
                        CashoutListTask.this.setPage(object.page);
                        // Only the list is handed on, so callers get the page numbers from the
                        // task, where setPage stored them just above.
                        return object.list;
                    }
                });
    }
}
