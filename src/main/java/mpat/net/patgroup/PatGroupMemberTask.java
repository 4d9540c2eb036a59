/*
 * Adds patients to a group or removes them from it through PatApi.addMemberToGroup. addMembers or
 * removeMembers picks the service string and sets the group id and patient ids on the shared
 * request, then execute posts it. The callback is declared for a member-result type but cast
 * through a raw Callback to fit the plain MBaseResult call. Parsing is left to
 * PlainResultCallback, and errors return fixed codes.
 */
package mpat.net.patgroup;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import mpat.net.patdetail.PatApi;
import mpat.net.req.pat.group.AddMemberToGroupReq;
import mpat.net.res.pat.group.FollowDocpatVoResult;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PatGroupMemberTask extends BaseApiTask {

    AddMemberToGroupReq request;


    public PatGroupMemberTask(com.netlib.http.setup.RequestListener client) {
        super(client);
    }

    /**
     * The add and remove methods set the same two fields and differ only in the service string, so
     * the last one called before sending decides the operation.
     */
    public void addMembers(String groupId, String patIds) {
        this.request.service = "smarthos.doc.pat.group.relation.add";
        this.request.groupId = groupId;
        this.request.patIds = patIds;
    }

    /**
     * patIds is one String, so several patient ids must be joined by the caller in the format the
     * server expects.
     */
    public void removeMembers(String groupId, String patIds) {
        this.request.service = "smarthos.doc.pat.group.relation.delete";
        this.request.groupId = groupId;
        this.request.patIds = patIds;
    }

    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        PatApi api = retrofit.create(PatApi.class);
        // the call yields MBaseResult while the callback is typed with the member result
        api.addMemberToGroup(buildSignedParams(), request).enqueue(
              (Callback<MBaseResult>) (Callback) new PlainResultCallback<MBaseResultObject<FollowDocpatVoResult>>(this, request, baseUrl) {
                  @Override
                  public Object parse(Response<MBaseResultObject<FollowDocpatVoResult>> response) {
                      // Nothing is extracted here. The result is whatever PlainResultCallback's
                      // parse produces for this response.
                      return super.parse(response);
                  }

                  @Override
                  public int errorCode(int responseCode) {
                      // This returns fixed codes without calling super: 3901 here and 3902 in the
                      // two-argument version, which ignores the result string.
                      return 3901;
                  }

                  @Override
                  public int errorCode(int responseCode, String result) {
                      return 3902;
                  }
              }
        );
    }

    @Override
    protected void initRequest() {
        // The request is created only once, so a repeated initRequest keeps the group id, patient
        // ids and service string from the last call.
        if (this.request == null) {
            this.request = new AddMemberToGroupReq();
        }
        setRequest(request);
    }
}
