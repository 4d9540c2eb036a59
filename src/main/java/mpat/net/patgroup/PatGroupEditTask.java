/*
 * Adds, renames, reorders or deletes patient groups, all through the single PatApi.addPatGroup
 * endpoint. Each public method changes the service string and the fields that operation needs on
 * one shared request, and execute posts the request and returns the group in obj. initRequest
 * keeps an existing request instead of replacing it. Because of that, fields written by one
 * operation stay on the request for later ones unless they are overwritten.
 */
package mpat.net.patgroup;

import java.util.List;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import mpat.net.patdetail.PatApi;
import mpat.net.req.pat.group.AddPatGroupReq;
import mpat.net.res.pat.group.DocPatGroup;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PatGroupEditTask extends BaseApiTask {

    /**
     * This is reused across operations. For example, after sortGroups then deleteGroup,
     * groupIdList still holds the sorted ids when the delete is posted.
     */
    AddPatGroupReq request;

    public PatGroupEditTask(com.netlib.http.setup.RequestListener client) {
        super(client);
    }

    /**
     * Only groupName is set here. A groupId left from an earlier modifyGroup or deleteGroup still
     * goes out with the add request.
     */
    public void addGroup(String groupName) {
        request.groupName = groupName;
        this.request.service = "smarthos.doc.pat.group.add";
    }

    public void modifyGroup(String newName, String groupId) {
        this.request.service = "smarthos.doc.pat.group.modify";
        this.request.groupId = groupId;
        this.request.groupName = newName;
    }

    /**
     * The given list is stored by reference, so later changes the caller makes to it before
     * sending show up in the request.
     */
    public void sortGroups(List<String> asList) {
        this.request.service = "smarthos.doc.pat.group.sort";
        this.request.groupIdList = asList;
    }

    public void deleteGroup(String groupId) {
        this.request.service = "smarthos.doc.pat.group.delete";
        this.request.groupId = groupId;
    }

    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        PatApi api = retrofit.create(PatApi.class);
        // All four operations share this call and this callback. The returned obj is the group the
        // server reports, whichever operation was chosen.
        api.addPatGroup(buildSignedParams(), request).enqueue(
              new PlainResultCallback<MBaseResultObject<DocPatGroup>>(this, request, baseUrl) {
                  @Override
                  public Object parse(Response<MBaseResultObject<DocPatGroup>> response) {
                      return response.body().obj;
                  }

                  @Override
                  public int errorCode(int responseCode) {
                      // These are fixed codes that bypass the base mapping: 301 here and 302 in
                      // the two-argument version.
                      return 301;
                  }

                  @Override
                  public int errorCode(int responseCode, String result) {
                      return 302;
                  }
              }
        );
    }

    @Override
    protected void initRequest() {
        // The request is created once and then kept, which is what lets the operation fields above
        // build up on it.
        if (this.request == null) {
            this.request = new AddPatGroupReq();
        }
        setRequest(request);
    }
}
