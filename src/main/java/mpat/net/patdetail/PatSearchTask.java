/*
 * Searches patients by display name through PatApi.searchPat. initRequest creates the search
 * request, setPatDisplayname sets the name, and execute posts it and returns the list of matching
 * patients. Unlike most tasks here, both error overrides return fixed codes directly instead of
 * going through the base errorCode mapping.
 */
package mpat.net.patdetail;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.pat.details.SearchPatReq;
import mpat.net.res.pat.details.PatDetails;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PatSearchTask extends BaseApiTask {

    private SearchPatReq request;

    /**
     * This needs the request created by initRequest, and a later initRequest discards the name set
     * here.
     */
    public void setPatDisplayname(String patDisplayname) {
        this.request.patDisplayname = patDisplayname;
    }

    public PatSearchTask(com.netlib.http.setup.RequestListener client) {
        super(client);
    }

    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        PatApi api = retrofit.create(PatApi.class);
        api.searchPat(buildSignedParams(), request).enqueue(
              new PlainResultCallback<MBaseResultObject<PatDetails>>(this, request) {
                  @Override
                  public Object parse(Response<MBaseResultObject<PatDetails>> response) {
                      // A search can match many patients, so the list field is returned rather
                      // than obj.
                      return response.body().list;
                  }

                  @Override
                  public int errorCode(int responseCode) {
                      // This returns 33001 outright without calling super, so no base mapping
                      // applies. The two-argument version returns 33002, and its result string is
                      // not used.
                      return 33001;
                  }

                  @Override
                  public int errorCode(int responseCode, String result) {
                      return 33002;
                  }
              }
        );
    }

    @Override
    protected void initRequest() {
        request = new SearchPatReq();
        setRequest(request);
    }
}
