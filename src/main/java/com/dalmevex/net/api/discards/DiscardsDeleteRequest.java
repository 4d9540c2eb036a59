/*
 * Deletes a waste-disposal record by sending a DiscardsAddReq whose service names the delete
 * operation, through the same addDiscards endpoint used for adding. setDeleteMode must be called
 * after initRequest has created the request. execute then posts it with signed headers and reports
 * the body's obj with code 3 on success or code 4 on failure.
 */
package com.dalmevex.net.api.discards;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.discards.DiscardsAddReq;
import com.dalmevex.net.res.discards.DiscardsRes;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DiscardsDeleteRequest extends BaseApiTask{
    private DiscardsAddReq request4;

    public DiscardsDeleteRequest(RequestListener config) {
        super(config);
    }

    public void setDeleteMode(String warehouseId) {
        request4.id = warehouseId;
        request4.service = "smarthos.nurse.appointment.wastedisposal.delete";
    }

    @Override
    protected void execute(Retrofit retrofit, String path) {
        // addDiscards is reused here; only the id and service values set in setDeleteMode make
        // this call a delete.
        retrofit.create(DiscardsApi.class).addDiscards(buildSignedParams(), request4).enqueue(new PlainResultCallback<MBaseResultObject<DiscardsRes>>(this,request4) {

            @Override
            public int getSuccessCode(int code) {
                return 3;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 4;
            }

            @Override
            public Object getResult(Response<MBaseResultObject<DiscardsRes>> response) {
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        request4 = new DiscardsAddReq();
        setRequest(request4);
    }
}
