/*
 * Sends the user's nurse-index query through NurseApi with signed headers and passes the reply's
 * obj on through the shared callback. initRequest creates the request body only when none exists
 * and registers it with the base task, and execute posts that body.
 */
package com.dalmevex.net.index;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.api.NurseApi;
import com.dalmevex.net.req.index.UserNurseIndexReq;
import com.dalmevex.net.res.index.UserNurseIndexVO;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserNurseIndexRequest extends BaseApiTask {
    private UserNurseIndexReq request;

    public UserNurseIndexRequest(RequestListener httpApi) {
        super(httpApi);
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        NurseApi api = refit.create(NurseApi.class);
        Call<MBaseResultObject<UserNurseIndexVO>> call = api.queryUserNurseIndex(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<UserNurseIndexVO>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // The incoming code is not consulted; this task always reports 1024 here, and 1025
                // from mapErrorCode.
                return 1024;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1025;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<UserNurseIndexVO>> response) {
                // Only the wrapper's obj field is passed on, so what goes out is a
                // UserNurseIndexVO rather than the MBaseResultObject.
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        if (request == null) {
            request = new UserNurseIndexReq();
        }

        setRequest(request);

    }
}
