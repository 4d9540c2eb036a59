package mmap.net.track;

import com.netlib.http.setup.RequestListener;

import mmap.net.TrackApi;
import mmap.net.req.UploadTrackReq;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TrackUploader extends BaseApiTask {

    public TrackUploader(RequestListener id) {
        super(id);
    }

    private UploadTrackReq request47;

    /**
     * request47 must already exist, created in initRequest. Coordinates become decimal strings,
     * e.g. 30.25 becomes "30.25".
     */
    public void setLocation(String entityName, double latitude, double longitude, String addr) {
        request47.entityName = entityName;
        request47.latitude = "" + latitude;
        request47.longitude = "" + longitude;
        request47.address = addr;
    }


    @Override
    protected void execute(Retrofit retrofit, String url) {

        retrofit.create(TrackApi.class)
                .uploadTrack(buildSignedParams(), request47)
                .enqueue((Callback<MBaseResultObject<Boolean>>) (Callback) new PlainResultCallback<MBaseResultObject<String>>(this, request47) {
                    @Override
                    public int getErrorCode(int errorCode) {
                        // Both error hooks ignore the incoming code and report fixed codes.
                        return 1050;
                    }

                    @Override
                    public int getErrorCodeWithMessage(int errorCode, String s) {
                        return 1051;
                    }

                    @Override
                    public Object parseResponse(Response<MBaseResultObject<String>> response) {
                        // Only obj from the response body is handed on as the result.
                        return response.body().obj;
                    }
                });

    }

    @Override
    protected void initRequest() {
        // setLocation writes into this same object, so its fields are what gets sent.
        request47 = new UploadTrackReq();
        setRequest(request47);
    }
}
