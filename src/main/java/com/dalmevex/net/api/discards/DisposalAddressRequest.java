/*
 * Loads disposal addresses one page at a time through DiscardsApi.queryDisposalAddress. Unlike the
 * other discard tasks, it extends PagedApiTask and registers its request with setPageRequest. Each
 * successful response first stores the body's page data on this task and then returns the list,
 * with success code 1 or failure code 2.
 */
package com.dalmevex.net.api.discards;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.discards.DiscardsAddressReq;
import com.dalmevex.net.res.discards.DisposalAddressRes;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DisposalAddressRequest extends PagedApiTask {
    private DiscardsAddressReq request3;

    public DisposalAddressRequest(RequestListener config) {
        super(config);
    }

    @Override
    protected void execute(Retrofit retrofit, String path) {
        retrofit.create(DiscardsApi.class).queryDisposalAddress(buildSignedParams(), request3).enqueue(new PlainResultCallback<MBaseResultObject<DisposalAddressRes>>(this,request3) {
            @Override
            public int getSuccessCode(int code) {
                return 1;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 2;
            }

            @Override
            public Object getResult(Response<MBaseResultObject<DisposalAddressRes>> response) {
                MBaseResultObject object = response.body();
                // The page is saved on the outer task before the list is returned. The code names
                // DisposalAddressRequest.this because it runs inside the anonymous callback.
                DisposalAddressRequest.this.setPage(object.page);
                return object.list;
            }
        });
    }

    @Override
    protected void initRequest() {
        request3 = new DiscardsAddressReq();
        setPageRequest(request3);
    }
}
