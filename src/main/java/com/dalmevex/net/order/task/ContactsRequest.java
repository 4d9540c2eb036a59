/*
 * Loads the contacts for one order through OrderApi and passes the reply's list on through the
 * callback. initRequest creates and registers a new body, and setId writes the order id into it.
 * execute posts the body with signed headers.
 */
package com.dalmevex.net.order.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.ContactsReq;
import com.dalmevex.net.res.order.ContactsRes;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ContactsRequest extends BaseApiTask {
    private ContactsReq request;

    public ContactsRequest(RequestListener httpApi) {
        super(httpApi);
    }

    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<ContactsRes>> call = api.queryContacts(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<ContactsRes>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // The codes are fixed at 1050 and 1051, matching CollectFeesRequest; the server's
                // own code is not consulted.
                return 1050;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1051;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<ContactsRes>> response) {
                // Here the contacts are carried in the list field rather than in obj.
                return response.body().list;
            }

        });
    }

    @Override
    protected void initRequest() {
        // Fresh on every init, so setId has to be called after it.
        request = new ContactsReq();
        setRequest(request);
    }

    public void setId(String id) {
        request.id = id;
    }
}
