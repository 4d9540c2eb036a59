package maccount.net.manager.help;

import com.netlib.http.setup.RequestListener;

import maccount.net.api.AccountApi;
import maccount.net.req.help.HelpReq;
import maccount.net.res.help.HelpDetailsRes;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.TaggedResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 帮助信息详情（按id，或使用说明）：成功 800（HelpDetailsRes）
 */
public class HelpDetailsManager extends BaseApiTask {
    public static final int DETAILS_SUCCEED = 800;
    private HelpReq req;

    public HelpDetailsManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new HelpReq();
        req.service = "smarthos.information.help.info";
        setRequest(req);
    }

    /**
     * Clears helpType so the request asks by id alone.
     */
    public void setHelpId(String id) {
        req.id = id;
        req.helpType = null;
    }

    /**
     * 使用说明
     */
    public void requestUseInform() {
        // Clears id so the request asks by type alone. Whichever of setHelpId or requestUseInform
        // ran last decides the query.
        req.id = null;
        req.helpType = "USE_INFORM";
    }

    /**
     * Sends the id or type set last; if neither was set, both go out null.
     */
    public void requestDetails() {
        refresh();
    }

    @Override
    protected void execute(Retrofit retrofit, String tag) {
        Call<MBaseResultObject<HelpDetailsRes>> call = retrofit.create(AccountApi.class).helpDetails(buildSignedParams(), req);
        call.enqueue(new TaggedResultCallback<MBaseResultObject<HelpDetailsRes>>(this, call, req, tag) {
            @Override
            public Object getResult(Response<MBaseResultObject<HelpDetailsRes>> response) {
                return response.body().obj;
            }

            @Override
            public int getSuccessCode(int code) {
                // Success is always 800; the failure code is left to TaggedResultCallback.
                return DETAILS_SUCCEED;
            }
        });
    }
}
