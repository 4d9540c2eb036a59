/*
 * Lists a doctor's income records page by page. initRequest builds an MBasePageReq with service
 * "smarthos.trade.docincome.list", and execute posts it via IncomeApi.fetchIncomes with signed
 * headers.
 */
package dranodor.net.income;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.req.MBasePageReq;

import dranodor.net.res.income.IncomeRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：医生收益列表
 */

public class DocIncomeListTask extends PagedApiTask {
    private MBasePageReq req;

    public DocIncomeListTask(RequestListener paramConfig) {
        super(paramConfig);
    }

    @Override
    protected void initRequest() {
        req = new MBasePageReq();
        req.service = "smarthos.trade.docincome.list";
        setRequest(req);
    }

    @Override
    protected void execute(Retrofit retrofit, String key) {
        retrofit
                .create(IncomeApi.class)
                .fetchIncomes(buildSignedParams(), req)
                .enqueue(new PlainResultCallback<IncomeRes>(this, req) {

                    @Override
                    public Object parseResult(Response<IncomeRes> resultRes) {
                        // The body is an IncomeRes itself, not an MBaseResultObject wrapper. Its
                        // page is read directly, and the whole object is returned after setPage.
                        IncomeRes object = resultRes.body();
                        DocIncomeListTask.this.setPage(object.page);
                        return object;
                    }
                });
    }
}
