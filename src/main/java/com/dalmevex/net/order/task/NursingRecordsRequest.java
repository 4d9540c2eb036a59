/*
 * Submits a nursing record for an order and passes the OrdersDetailsRes from the reply's obj on
 * through the callback. initRequest must run first, because setRecordDetails writes the order id,
 * summary, remark and attachment ids into the body it creates. execute then posts that body
 * through OrderApi with signed headers.
 */
package com.dalmevex.net.order.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.NursingRecordsReq;
import com.dalmevex.net.res.order.OrdersDetailsRes;

import java.util.List;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NursingRecordsRequest extends BaseApiTask {
    private NursingRecordsReq request;

    public NursingRecordsRequest(RequestListener httpApi) {
        super(httpApi);
    }

    public void setRecordDetails(String ordersId,String summarize, String recode, List<String> attaIds) {
        request.id = ordersId;
        request.recordServeSummarize = summarize;
        request.recordRemark = recode;
        // The caller's list is stored by reference, so edits made to it before execute are sent as
        // well.
        request.attaIds = attaIds;
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<OrdersDetailsRes>> call = api.submitNursingRecords(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<OrdersDetailsRes>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // Fixed 1038 and 1037, the same pair OrdersCancelRequest reports.
                return 1038;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1037;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<OrdersDetailsRes>> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        // A fresh body on each init clears any earlier record details.
        request = new NursingRecordsReq();
        setRequest(request);
    }
}
