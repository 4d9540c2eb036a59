/*
 * Loads one patient's details by its follow id through PatApi.fetchPatDetails. initRequest creates
 * the request, setFollowDocpatId fills the id, and execute posts it and returns the obj field of
 * the response body as the result.
 */
package mpat.net.patdetail;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.pat.details.PatDetailsReq;
import mpat.net.res.pat.details.PatDetails;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PatDetailsTask extends BaseApiTask {

    private PatDetailsReq request;

    /**
     * This writes into the request, so it only works after initRequest has created one.
     */
    public void setFollowDocpatId(String followDocpatId) {
        this.request.followDocpatId = followDocpatId;
    }

    public PatDetailsTask(com.netlib.http.setup.RequestListener client) {
        super(client);
    }

    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        PatApi api = retrofit.create(PatApi.class);
        api.fetchPatDetails(buildSignedParams(), request).enqueue(
              new PlainResultCallback<MBaseResultObject<PatDetails>>(this, request) {
                  @Override
                  public Object parse(Response<MBaseResultObject<PatDetails>> response) {
                      // Only the single details object is returned. The error mapping is left to
                      // PlainResultCallback's defaults.
                      return response.body().obj;
                  }
              }
        );
    }

    @Override
    protected void initRequest() {
        request = new PatDetailsReq();
        setRequest(request);
    }
}
