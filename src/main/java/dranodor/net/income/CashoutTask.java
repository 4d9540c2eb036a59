/*
 * Asks for a cash-out. initRequest builds a plain MBaseReq with service "smarthos.trade.cashout"
 * and sets no other field, and execute posts it via IncomeApi.requestCashout with signed headers.
 * The base callback gets code 1 on success and 2 on failure, and the result is the whole
 * MBaseResult body, since this call has no typed payload.
 */
package dranodor.net.income;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResult;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：申请提现
 */

public class CashoutTask extends BaseApiTask {
    private MBaseReq req;

    public CashoutTask(RequestListener paramConfig) {
        super(paramConfig);
    }

    @Override
    protected void initRequest() {
        req = new MBaseReq();
        req.service = "smarthos.trade.cashout";
        setRequest(req);
    }

    @Override
    protected void execute(Retrofit retrofit, String key) {
        retrofit
                .create(IncomeApi.class)
                .requestCashout(buildSignedParams(), req)
                .enqueue(new PlainResultCallback<MBaseResult>(this, req) {

                    @Override
                    public int getSuccessCode(int code) {
                        // Replacing the incoming code means the base class always sees success as
                        // 1.
                        code = 1;
                        return super.getSuccessCode(code);
                    }

                    @Override
                    public int getFailureCode(int errorCode, String msg) {
                        errorCode = 2;
                        return super.getFailureCode(errorCode, msg);
                    }

                    @Override
                    public Object parseResult(Response<MBaseResult> resultRes) {
                        MBaseResult object = resultRes.body();
                        return object;
                    }
                });
    }
}
