package dranodor.net.manager;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.api.DocApi;
import dranodor.net.req.MsgBoxReq;
import dranodor.net.res.SysMessagebox;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:医生助手消息列表
 */
public class MessageBoxTask extends PagedApiTask {

    private MsgBoxReq request;

    public MessageBoxTask(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        request = new MsgBoxReq();
        // Hands the request to the paging base class so page fields travel with it.
        setPageRequest(request);
    }

    /** 从第一页开始 */
    public void initParams() {
        resetPage();
    }

    /** 本次结果是第一页 */
    public boolean isRefresh() {
        return isFirstPage();
    }

    public boolean hasMore() {
        return hasNextPage();
    }

    @Override
    protected void execute(Retrofit retrofit, String tag) {
        DocApi apiService = retrofit.create(DocApi.class);
        apiService.getMessageBox(buildSignedParams(), request).enqueue(new PlainResultCallback<MBaseResultObject<SysMessagebox>>(this, request) {
            @Override
            public int getSuccessCode(int code) {
                // The server code is ignored: success always reports 5018 and failure always
                // reports 5019.
                return 5018;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 5019;
            }

            @Override
            public Object getResult(Response<MBaseResultObject<SysMessagebox>> response) {
                MBaseResultObject<SysMessagebox> body = response.body();
                // Stores the page info from the body for isRefresh and hasMore; only the list is
                // passed on as the result.
                MessageBoxTask.this.setPage(body.page);
                return body.list;
            }
        });
    }
}
