/*
 * Sends a location-tagged query for one order through NurseApi and passes the result's obj on
 * through the shared callback. initRequest has to run first so the request body exists.
 * fetchWithId then fills the order id and copies the stored longitude, latitude and address into
 * that body, and execute posts it with signed headers.
 */
package com.dalmevex.net.index;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.api.NurseApi;
import com.dalmevex.net.req.index.PoliceReq;
import com.dalmevex.net.res.index.PoliceRes;

import modulebase.common.PrefsHelper;
import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PoliceRequest extends BaseApiTask {
    /**
     * Created once in initRequest and kept on later calls, so fields set earlier survive a repeat
     * initRequest.
     */
    private PoliceReq request;

    public PoliceRequest(RequestListener httpApi) {
        super(httpApi);
    }

    /**
     * 处理坐标
     */
    public void applyLocation() {
        // The saved values are copied at call time, so a location stored after this call is not
        // sent unless applyLocation runs again.
        String longitude = PrefsHelper.getString(PrefsHelper.KEY_LONGITUDE);
        String latitude = PrefsHelper.getString(PrefsHelper.KEY_LATITUDE);
        String address = PrefsHelper.getString(PrefsHelper.KEY_LOCATION);

        request.longitude = longitude;
        request.latitude = latitude;
        request.location = address;
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        NurseApi api = refit.create(NurseApi.class);
        Call<MBaseResultObject<PoliceRes>> call = api.queryPolice(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<PoliceRes>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // The incoming code is ignored: this task always reports 1034 here and 1030 from
                // mapErrorCode.
                return 1034;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1030;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<PoliceRes>> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        if (request == null) {
            request = new PoliceReq();
        }

        setRequest(request);

    }

    public void fetchWithId(String orderId) {
        // request is dereferenced here, so initRequest must have run; the location is applied
        // after the id so one call fills all four fields.
        request.id = orderId;
        applyLocation();


    }
}
