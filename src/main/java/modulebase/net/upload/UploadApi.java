/*
 * Declares the multipart upload call: a POST to the base URL whose headers come from a map and
 * whose body holds ten named text parts plus the file part. It returns a result object wrapping
 * AttaRes.
 */
package modulebase.net.upload;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.loading.AttaRes;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadApi {


    @Multipart
    @POST("./")
    Call<MBaseResultObject<AttaRes>> uploadFile(@HeaderMap Map<String, String> headers,
                                                @Part("service") RequestBody server,
                                                @Part("version") RequestBody version,
                                                @Part("module") RequestBody module,
                                                @Part("fileType") RequestBody fileType,
                                                @Part("fileName") RequestBody fileName,
                                                @Part("spid") RequestBody spid,
                                                @Part("oper") RequestBody oper,
                                                @Part("channel") RequestBody channel,
                                                @Part("random") RequestBody random,
                                                @Part("sign") RequestBody sign,
                                                @Part MultipartBody.Part requestFile
    );


}
