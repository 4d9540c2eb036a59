/*
 * Paged request body for the phrase list; only the service name is fixed.
 */
package mpat.net.req.language;

import modulebase.net.req.MBasePageReq;

public class DocPhrasesListReq extends MBasePageReq {
    public String service = "smarthos.user.docphrases.list";
}
