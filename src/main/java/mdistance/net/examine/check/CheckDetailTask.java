/*
 * Builds and sends the request for one examination report's details. initRequest creates the
 * CheckDetailReq that setQuery later fills, so setQuery depends on it having run first. execute
 * posts that request with signed headers through ExamineApi and hands only the body's list to the
 * shared callback.
 */
package mdistance.net.examine.check;

import com.netlib.http.setup.RequestListener;

import mdistance.net.req.examine.check.CheckDetailReq;
import mdistance.net.res.examine.checks.CheckDetailResult;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能: 检查报告详情 CheckDetailTask
 */

public class CheckDetailTask extends BaseApiTask {
     public CheckDetailReq request;

    public CheckDetailTask(RequestListener options) {
        super(options);
    }

    //查询参数
    public void setQuery(String assayno, String hospitalId, String idCard, String cardId) {
        request.assayno =assayno;
        request.hosid = hospitalId;
        // The one hospital id fills both hosid and orgid.
        request.orgid = hospitalId;
        request.idcard = idCard;
        request.medcardno = cardId;
        // hosId is set to null on every call, so no value from an earlier query stays in this
        // field.
        request.hosId =null;
    }

    @Override
    protected void execute(Retrofit retrofit, String useType) {
        Call<MBaseResultObject<CheckDetailResult>> call = retrofit.create(ExamineApi.class)
                .fetchCheckDetail(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<CheckDetailResult>>(this, request) {
            @Override
            public Object getResult(Response<MBaseResultObject<CheckDetailResult>> response) {
                // Listeners receive only the list field of the body, not the wrapper object.
                return response.body().list;
            }
        });
    }

    @Override
    protected void initRequest() {
        // Each call makes a fresh request object and registers it with the base task, which drops
        // any fields set before.
        request = new CheckDetailReq();
        setRequest(request);
    }
}
