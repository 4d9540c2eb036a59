/*
 * Assigns one patient to a set of groups through PatApi.addGroupForPat. bindPatToGroups fills the
 * request, and execute posts it. The callback is declared for a group-object result but is cast
 * through a raw Callback so it can be passed where a plain MBaseResult callback is expected.
 * initRequest only creates the request when none exists, so the same request object is reused
 * across sends.
 */
package mpat.net.patgroup;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import mpat.net.patdetail.PatApi;
import mpat.net.req.pat.group.AddGroupForPatReq;
import mpat.net.res.pat.group.DocPatGroup;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 患者移动到组
 */
public class PatAddGroupsTask extends BaseApiTask {

    AddGroupForPatReq request;

    public PatAddGroupsTask(com.netlib.http.setup.RequestListener client) {
        super(client);
    }

    /**
     * groupIds is a single String, so several ids must already be joined in whatever format the
     * server accepts.
     */
    public void bindPatToGroups(String patId,String groupIds) {
        this.request.patId = patId;
        this.request.groupIds = groupIds;
    }

    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        PatApi api = retrofit.create(PatApi.class);
        // the call yields MBaseResult while the callback is typed with the group result
        api.addGroupForPat(buildSignedParams(), request).enqueue(
              (Callback<MBaseResult>) (Callback) new PlainResultCallback<MBaseResultObject<DocPatGroup>>(this, request, baseUrl) {
                  @Override
                  public Object parse(Response<MBaseResultObject<DocPatGroup>> response) {
                      // The parse step is left to PlainResultCallback's own parse, with nothing
                      // specific to groups extracted here.
                      return super.parse(response);
                  }

                  @Override
                  public int errorCode(int responseCode) {
                      // This returns fixed codes without calling super: 1301 here and 1302 in the
                      // two-argument version.
                      return 1301;
                  }

                  @Override
                  public int errorCode(int responseCode, String result) {
                      return 1302;
                  }
              }
        );
    }

    @Override
    protected void initRequest() {
        // Because the request is only created when absent, a repeated initRequest keeps the same
        // instance along with the patient and group ids set earlier.
        if (this.request == null) {
            this.request = new AddGroupForPatReq();
        }
        setRequest(request);
    }
}
