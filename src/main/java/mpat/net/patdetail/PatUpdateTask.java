/*
 * Updates a patient's record through PatApi.updatePat. One of the update methods fills the request
 * that initRequest created, execute posts it, and the callback returns the PatUpdateRes object
 * from the response body. Error callbacks replace the response code with fixed values before the
 * base mapping.
 */
package mpat.net.patdetail;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.pat.details.PatUpdateReq;
import mpat.net.res.pat.details.PatUpdateRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PatUpdateTask extends BaseApiTask {

    private PatUpdateReq request;

    /**
     * Only the id and the display name are set here. vipStatus keeps whatever the current request
     * already holds, which is its initial value right after initRequest.
     */
    public void updatePatBasic(String followDocpatId, String newName) {
        request.followDocpatId = followDocpatId;
        request.patDisplayname = newName;
    }
    /**
     * This sets the same id and name as updatePatBasic, and also sets vipStatus, so both methods
     * must follow initRequest.
     */
    public void updatePatWithVip(String followDocpatId, String vipStatus,
                                 String newName) {
        request.followDocpatId = followDocpatId;
        request.vipStatus = vipStatus;
        request.patDisplayname = newName;
    }

    public PatUpdateTask(com.netlib.http.setup.RequestListener client) {
        super(client);
    }

    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        PatApi api = retrofit.create(PatApi.class);
        api.updatePat(buildSignedParams(), request).enqueue(
              new PlainResultCallback<MBaseResultObject<PatUpdateRes>>(this, request) {
                  @Override
                  public Object parse(Response<MBaseResultObject<PatUpdateRes>> response) {
                      // The updated record comes back as the single obj of the result.
                      return response.body().obj;
                  }

                  @Override
                  public int errorCode(int responseCode) {
                      // The HTTP response code is ignored, and 500 goes to the base mapping. The
                      // two-argument version uses 501 and passes the result string on.
                      return super.errorCode(500);
                  }

                  @Override
                  public int errorCode(int responseCode, String result) {
                      return super.errorCode(501, result);
                  }
              }
        );
    }

    @Override
    protected void initRequest() {
        request = new PatUpdateReq();
        setRequest(request);
    }
}
