/*
 * Deletes one saved phrase by its id. initRequest creates the delete request and registers it with
 * setRequest. setPhraseId then fills in the id, and execute posts the request through
 * DocPhraseApi.deletePhrase. The whole result body is handed back, and error callbacks are mapped
 * to this task's own codes.
 */
package mpat.net.docphrase;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResult;

import mpat.net.req.language.DocPhrasesDeleteReq;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocPhraseDeleteTask extends BaseApiTask {
    /**
     * This is null until initRequest runs, so setPhraseId depends on initRequest having been
     * called first.
     */
    private DocPhrasesDeleteReq request;

    public DocPhraseDeleteTask(com.netlib.http.setup.RequestListener client) {
        super(client);
    }

    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        DocPhraseApi api = retrofit.create(DocPhraseApi.class);
        // The result is parsed as the raw MBaseResult body, because deleting returns no phrase
        // object.
        api.deletePhrase(buildSignedParams(), request).enqueue(
              new PlainResultCallback<MBaseResult>(this, request, baseUrl) {
                  @Override
                  public Object parse(Response<MBaseResult> response) {
                      return response.body();
                  }

                  @Override
                  public int errorCode(int responseCode) {
                      // The HTTP response code is ignored, and the fixed code 98406 is passed to
                      // the base mapping in its place.
                      return super.errorCode(98406);
                  }

                  @Override
                  public int errorCode(int responseCode, String result) {
                      // This is the two-argument variant: the response code is replaced by 98405,
                      // while the server's result string is passed through unchanged.
                      return super.errorCode(98405, result);
                  }
              }
        );
    }

    @Override
    protected void initRequest() {
        request = new DocPhrasesDeleteReq();
        setRequest(request);
    }

    /**
     * This writes into the current request, so a later initRequest replaces the request and drops
     * this id.
     */
    public void setPhraseId(String phraseId) {
        request.id = phraseId;
    }
}
