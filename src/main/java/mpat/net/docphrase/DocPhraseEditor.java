/*
 * Adds a new saved phrase or modifies an existing one through the same DocPhraseApi.addPhrase
 * endpoint. addPhrase or modifyPhrase fills the request created by initRequest and picks the
 * service string that tells the server which operation to run. execute then posts the request and
 * returns the phrase object from the response body.
 */
package mpat.net.docphrase;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.language.SysDocPhrases;

import mpat.net.req.language.DocPhrasesAddReq;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocPhraseEditor extends BaseApiTask {
    DocPhrasesAddReq request;

    public DocPhraseEditor(com.netlib.http.setup.RequestListener client) {
        super(client);
    }

    /**
     * This must run after initRequest, since it writes into the request object.
     */
    public void addPhrase(String content) {
        request.content = content;
        // Clearing the id keeps the request from carrying an id set by an earlier modifyPhrase on
        // the same request.
        request.id=null;
        request.service="smarthos.user.docphrases.add";
    }

    /**
     * This sets all three fields that add also uses, so nothing from a previous addPhrase call
     * carries over.
     */
    public void modifyPhrase(String phraseId, String newContent) {
        request.service="smarthos.user.docphrases.modify";
        request.id = phraseId;
        request.content = newContent;
    }

    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        DocPhraseApi api = retrofit.create(DocPhraseApi.class);
        api.addPhrase(buildSignedParams(), request).enqueue(
              new PlainResultCallback<MBaseResultObject<SysDocPhrases>>(this, request) {
                  @Override
                  public Object parse(Response<MBaseResultObject<SysDocPhrases>> response) {
                      // Only the single phrase in obj is returned, which is the saved or updated
                      // entry.
                      return response.body().obj;
                  }
              }
        );
    }

    @Override
    protected void initRequest() {
        request = new DocPhrasesAddReq();
        setRequest(request);
    }
}
