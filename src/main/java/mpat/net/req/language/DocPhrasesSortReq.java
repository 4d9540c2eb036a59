/*
 * Request body sending a list of phrase ids to the show-index service.
 */
package mpat.net.req.language;

import java.util.List;

import modulebase.net.req.MBaseReq;

public class DocPhrasesSortReq extends MBaseReq {
    public String service = "smarthos.user.docphrases.showindex.set";
    public List<String> phrasesIdList;

}
