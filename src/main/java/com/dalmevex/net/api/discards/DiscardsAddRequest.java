/*
 * Creates or updates a waste-disposal record through DiscardsApi.addDiscards, and one endpoint
 * method serves both cases. The service string set on the request names which operation the body
 * asks for. Callers pick a mode with setAddMode or setUpdateMode and fill the fields with
 * setDisposal before execute runs. execute hands back the body's obj with success code 1 or
 * failure code 2.
 */
package com.dalmevex.net.api.discards;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.discards.DiscardsAddReq;
import com.dalmevex.net.res.discards.DiscardsRes;

import java.util.Date;
import java.util.List;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DiscardsAddRequest extends BaseApiTask{
    private DiscardsAddReq request2;

    public DiscardsAddRequest(RequestListener config) {
        super(config);
    }

    /**
     * The two mode setters write the same id field and differ only in the service name, so if both
     * are called the service from the last call is kept.
     */
    public void setAddMode(String warehouseId) {
        request2.id = warehouseId;
        request2.service = "smarthos.nurse.appointment.wastedisposal.add";
    }

    public void setUpdateMode(String warehouseId) {
        request2.id = warehouseId;
        request2.service = "smarthos.nurse.appointment.wastedisposal.update";
    }

    /**
     * The content argument is stored as disposalName; there is no separate content field.
     */
    public void setDisposal(Date time, String address, String content, List<String> attaIdlist, String remark) {
        request2.disposalTime = time;
        request2.disposalAddr = address;
        request2.disposalName = content;
        request2.attaIdList = attaIdlist;
        request2.remark = remark;
    }

    @Override
    protected void execute(Retrofit retrofit, String path) {
        retrofit.create(DiscardsApi.class).addDiscards(buildSignedParams(), request2).enqueue(new PlainResultCallback<MBaseResultObject<DiscardsRes>>(this,request2) {

            @Override
            public int getSuccessCode(int code) {
                return 1;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 2;
            }

            @Override
            public Object getResult(Response<MBaseResultObject<DiscardsRes>> response) {
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        request2 = new DiscardsAddReq();
        setRequest(request2);
    }
}
