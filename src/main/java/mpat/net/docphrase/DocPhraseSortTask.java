/*
 * Sends a new order for the doctor's saved phrases as a list of phrase ids, through
 * DocPhraseApi.sortPhrases. initRequest creates the sort request, setPhrasesIdList fills it, and
 * execute posts it and returns the raw result body. The request field is public, so callers can
 * also set its fields directly after initRequest.
 */
package mpat.net.docphrase;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResult;

import mpat.net.req.language.DocPhrasesSortReq;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocPhraseSortTask extends BaseApiTask {

    public DocPhrasesSortReq request;

    public DocPhraseSortTask(com.netlib.http.setup.RequestListener client) {
        super(client);
    }

    /**
     * A null argument becomes an empty ArrayList, so request.phrasesIdList is never null after
     * this call. For example, passing null sends an empty id list rather than no list.
     */
    public void setPhrasesIdList(List<String> phrasesIdList) {
        if (phrasesIdList == null)
            phrasesIdList = new ArrayList<>();
        // This dereferences request, so initRequest must already have run.
        request.phrasesIdList = phrasesIdList;
    }

    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        DocPhraseApi api = retrofit.create(DocPhraseApi.class);
        api.sortPhrases(buildSignedParams(), request).enqueue(
              new PlainResultCallback<MBaseResult>(this, request) {

                  @Override
                  public Object parse(Response<MBaseResult> response) {
                      // Sorting returns no phrase data, so the whole MBaseResult body is the
                      // result.
                      return response.body();
                  }

                  @Override
                  public int errorCode(int responseCode) {
                      // The response code is ignored, and 78406 is used instead; the two-argument
                      // version below uses 78405 and keeps the result string.
                      return super.errorCode(78406);
                  }

                  @Override
                  public int errorCode(int responseCode, String result) {
                      return super.errorCode(78405, result);
                  }
              }
        );
    }

    @Override
    protected void initRequest() {
        this.request = new DocPhrasesSortReq();
        setRequest(request);
    }
}
