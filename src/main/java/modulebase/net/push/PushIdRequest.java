/*
 * Sends a device push id to the server through PushApi, using the BaseApiTask flow. getInstance
 * hands out one shared instance built with a null listener. initRequest must create the PushIdReq
 * before setDeviceId writes to it, and execute posts that request with signed headers.
 */
package modulebase.net.push;

import com.netlib.http.setup.RequestListener;

import modulebase.common.LogUtil;
import modulebase.net.core.BaseApiTask;
import modulebase.net.core.TaggedResultCallback;
import modulebase.net.req.push.PushIdReq;
import modulebase.net.res.MBaseResult;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PushIdRequest extends BaseApiTask {

    public PushIdRequest(RequestListener taskQueue) {
        super(taskQueue);
    }

    private static PushIdRequest instance;

    /**
     * The instance is created on the first call, and later calls return the same object.
     */
    public static PushIdRequest getInstance() {
        if (instance == null) {
            instance = new PushIdRequest(null);
        }
        return instance;
    }

    PushIdReq request51;

    @Override
    protected void execute(Retrofit retrofit, String callbackTag) {
        PushApi api = retrofit.create(PushApi.class);
        final Call<MBaseResult> call = api.sendPushId(buildSignedParams(), request51);
        call.enqueue(new TaggedResultCallback<MBaseResult>(this, call, request51, callbackTag) {

            // Both failure hooks only log a fixed line and keep the base class's code mapping.
            @Override
            public int getFailCode(int errCode) {
                LogUtil.log("----------------------","");
                return super.getFailCode(errCode);
            }

            @Override
            public int getBizFailCode(int bizCode, String bizMsg) {
                LogUtil.log("----------------------","");
                return super.getBizFailCode(bizCode, bizMsg);
            }

            @Override
            public Object getResult(Response<MBaseResult> response) {
                return response.body();
            }
        });
    }

    /**
     * Returns this so that calls can be chained.
     */
    public PushIdRequest setDeviceId(String deviceId) {
        request51.deviceId = deviceId;
        return this;
    }

    @Override
    protected void initRequest() {
        if (request51 == null) {
            request51 = new PushIdReq();
        }
        setRequest(request51);
    }
}
