/*
 * Loads a paged list of orders filtered by status through OrderApi. initRequest creates the body
 * and registers it as the paged request, and addStatusFilter replaces its status list for a chosen
 * index. execute then posts the body. On reply, the page info is stored on this task before the
 * list is passed on.
 */
package com.dalmevex.net.order.task;

import com.netlib.http.setup.RequestListener;
import com.dalmevex.net.req.order.OrdersReq;
import com.dalmevex.net.res.order.OrdersDetailsRes;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrdersRequest extends PagedApiTask {
    private OrdersReq request;

    public OrdersRequest(RequestListener httpApi) {
        super(httpApi);
    }

    /**
     * Adds the order statuses that belong to the given index; other indexes add nothing.
     */
    public void addStatusFilter(int indexId){
        // Clearing first makes repeated calls replace the filter rather than add to it. For
        // example, index 4 leaves [WAIT_COMMENT, FINISH], and any index outside 0 to 5 leaves the
        // list empty. The request and its statusList must already exist.
        request.statusList.clear();
        switch (indexId){
            case 0:
                request.statusList.add("WAIT_ASSESS");
                break;
            case 1:
                request.statusList.add("WAIT_PAY");
                break;
            case 2:
                request.statusList.add("WAIT_SERVE");
                break;
            case 3:
                request.statusList.add("GOING");
                break;
            case 4:
                request.statusList.add("WAIT_COMMENT");
                request.statusList.add("FINISH");
                break;
            case 5:
                request.statusList.add("CANCEL");
                request.statusList.add("REFUSE");
                break;
        }
    }
    
    @Override
    protected void execute(Retrofit refit, String baseUrl) {
        OrderApi api = refit.create(OrderApi.class);
        Call<MBaseResultObject<OrdersDetailsRes>> call = api.queryOrders(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<OrdersDetailsRes>>(this, request) {

            @Override
            public int mapResultCode(int resultCode) {
                // Fixed 1035 and 1036, shared with OrdersDetailsRequest.
                return 1035;
            }

            @Override
            public int mapErrorCode(int errorCode, String errorMsg) {
                return 1036;
            }

            @Override
            public Object extractData(Response<MBaseResultObject<OrdersDetailsRes>> response) {
                MBasePage page = response.body().page;
                // The page is stored on the outer task before the list is returned, so the paging
                // state and the data come from the same reply.
                OrdersRequest.this.setPage(page);
                return response.body().list;
            }

        });
    }

    @Override
    protected void initRequest() {
        request = new OrdersReq();
        setPageRequest(request);
    }
}
