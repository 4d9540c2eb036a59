/*
 * Fetches the doctor's saved phrase list through DocPhraseApi.listPhrases, using PagedApiTask as
 * its base. initRequest creates a fresh list request on every call and registers it. execute posts
 * that request with the signed headers, and the callback returns the list field of the response
 * body. Error callbacks are remapped to this task's fixed codes, 7846 and 7845.
 */
package mpat.net.docphrase;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.language.SysDocPhrases;

import mpat.net.req.language.DocPhrasesListReq;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocPhraseListTask extends PagedApiTask {

    DocPhrasesListReq request;

    public DocPhraseListTask(com.netlib.http.setup.RequestListener client) {
        super(client);
    }


    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        DocPhraseApi docPhraseApi = retrofit.create(DocPhraseApi.class);
        docPhraseApi.listPhrases(buildSignedParams(), request).enqueue(
              new PlainResultCallback<MBaseResultObject<SysDocPhrases>>(this, request) {

                  @Override
                  public int errorCode(int responseCode) {
                      // The HTTP response code is discarded, and 7846 goes to the base mapping in
                      // its place.
                      return super.errorCode(7846);
                  }

                  @Override
                  public int errorCode(int responseCode, String result) {
                      return super.errorCode(7845, result);
                  }

                  @Override
                  public Object parse(Response<MBaseResultObject<SysDocPhrases>> response) {
                      // The list field is read even though the response is typed as a
                      // single-object result, because the listing returns many phrases.
                      return response.body().list;
                  }
              });
    }

    @Override
    protected void initRequest() {
        this.request = new DocPhrasesListReq();
        setRequest(request);
    }
}
