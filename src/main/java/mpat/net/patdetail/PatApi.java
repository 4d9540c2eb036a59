/*
 * Declares the Retrofit endpoints for patients and patient groups. These cover fetching details,
 * updating, searching, assigning a patient to groups, group create, edit, sort and delete, listing
 * groups, and group membership. Every method posts to "./" with a signed header map and a request
 * body, so the body's contents pick the server operation. The task classes in the patdetail and
 * patgroup packages each call one of these methods.
 */
package mpat.net.patdetail;

import java.util.Map;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.pat.details.PatDetailsReq;
import mpat.net.req.pat.details.PatUpdateReq;
import mpat.net.req.pat.details.SearchPatReq;
import mpat.net.req.pat.group.AddGroupForPatReq;
import mpat.net.req.pat.group.AddMemberToGroupReq;
import mpat.net.req.pat.group.AddPatGroupReq;
import mpat.net.req.pat.group.PatGroupListReq;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.details.PatUpdateRes;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.DocPatGroupVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The shared "./" path means that adding a new operation only needs a new request type, and
 * sometimes a new service string in the body.
 */
public interface PatApi {


    @POST("./")
    Call<MBaseResultObject<PatDetails>> fetchPatDetails(
          @HeaderMap Map<String, String> headerMap,
          @Body PatDetailsReq request);


    /**
     * The update returns a PatUpdateRes object rather than full PatDetails.
     */
    @POST("./")
    Call<MBaseResultObject<PatUpdateRes>> updatePat(
          @HeaderMap Map<String, String> headerMap,
          @Body PatUpdateReq request);

    @POST("./")
    Call<MBaseResultObject<PatDetails>> searchPat(
          @HeaderMap Map<String, String> headerMap,
          @Body SearchPatReq request);

    /**
     * This call and addMemberToGroup return a plain MBaseResult, and the tasks that call them cast
     * their callbacks to match.
     */
    @POST("./")
    Call<MBaseResult> addGroupForPat(
          @HeaderMap Map<String, String> headerMap,
          @Body AddGroupForPatReq request);

    /**
     * PatGroupEditTask sends this one call for adding, renaming, sorting and deleting groups,
     * switching the service string each time.
     */
    @POST("./")
    Call<MBaseResultObject<DocPatGroup>> addPatGroup(
          @HeaderMap Map<String, String> headerMap,
          @Body AddPatGroupReq request);

    @POST("./")
    Call<MBaseResultObject<DocPatGroupVo>> listPatGroups(
          @HeaderMap Map<String, String> headerMap,
          @Body PatGroupListReq request);

    @POST("./")
    Call<MBaseResult> addMemberToGroup(
          @HeaderMap Map<String, String> headerMap,
          @Body AddMemberToGroupReq request);
}
