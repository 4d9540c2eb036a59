/*
 * Request body that deletes the phrase with the given id.
 */
package mpat.net.req.language;

import modulebase.net.req.MBaseReq;

public class DocPhrasesDeleteReq extends MBaseReq {
    public String service = "smarthos.user.docphrases.delete";
    public String id;
}
