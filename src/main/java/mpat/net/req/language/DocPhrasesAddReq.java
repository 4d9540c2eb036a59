/*
 * Phrase request body whose service name is left for the caller to set.
 */
package mpat.net.req.language;

import modulebase.net.req.MBaseReq;

public class DocPhrasesAddReq extends MBaseReq {
    public String content;
    public String service;
    public String id;
}
