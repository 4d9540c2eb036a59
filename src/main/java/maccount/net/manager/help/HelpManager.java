package maccount.net.manager.help;

import com.netlib.http.setup.RequestListener;

import maccount.net.api.AccountApi;
import maccount.net.req.help.HelpReq;
import maccount.net.res.help.HelpRes;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.TaggedResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 帮助信息列表（关于 / 就诊指南）：成功 300（List&lt;HelpRes&gt;）
 */
public class HelpManager extends BaseApiTask {
    private HelpReq req;

    public HelpManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new HelpReq();
        req.service = "smarthos.information.help.list";
        setRequest(req);
    }

    /**
     * Only sets the type; requestList sends it.
     */
    public void requestAbout() {
        req.helpType = "ABOUT";
    }

    public void requestGuide() {
        req.helpType = "GUIDE";
    }

    /**
     * If neither requestAbout nor requestGuide ran, helpType goes out null.
     */
    public void requestList() {
        refresh();
    }

    @Override
    protected void execute(Retrofit retrofit, String tag) {
        Call<MBaseResultObject<HelpRes>> call = retrofit.create(AccountApi.class).helpList(buildSignedParams(), req);
        call.enqueue(new TaggedResultCallback<MBaseResultObject<HelpRes>>(this, call, req, tag) {
            @Override
            public Object getResult(Response<MBaseResultObject<HelpRes>> response) {
                // The list endpoint answers in list, not obj.
                return response.body().list;
            }
        });
    }
}
