/*
 * Sends the enter-video request: initRequest makes sure request80 exists and registers it,
 * setConsultId fills it, and execute posts it asynchronously through EnterVideoService with signed
 * headers, handing the response's VideoInfo to the base task.
 */
package mvideo.net.api.video;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import mvideo.net.req.video.EnterVideoReq;
import mvideo.net.res.video.VideoInfo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 *进入视频
 */

public class EnterVideoTask extends BaseApiTask {

    public EnterVideoReq request80;

    public EnterVideoTask(RequestListener listener) {
        super(listener);
    }


    @Override
    protected void initRequest() {

        if (request80 == null) {
            request80 = new EnterVideoReq();
        }

        setRequest(request80);
    }

    /**
     * request80 must already be non-null here, as it is after initRequest; the service name is set
     * together with the consult id.
     */
    public void setConsultId(String consultId){
        request80.consultId=consultId;
        request80.service="smarthos.consult.intovideo";
    }

    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        EnterVideoService queueService = retrofit.create(EnterVideoService.class);
        // enqueue runs the call asynchronously, and results come back through the
        // PlainResultCallback bound to this task and request.
        queueService.enterVideo(buildSignedParams(), request80).enqueue(new PlainResultCallback<MBaseResultObject<VideoInfo>>(this,request80) {
            // Returns the same constant whatever code is passed in; getFailureCode below does
            // likewise for failures.
            @Override
            public int getSuccessCode(int code) {
                return 54564;
            }

            @Override
            public int getFailureCode(int code, String message) {
                return 69777;
            }

            @Override
            public Object getResult(Response<MBaseResultObject<VideoInfo>> response) {
                // The result passed on is the obj field of the parsed body, the VideoInfo.
                return response.body().obj;
            }

        });
    }

}
