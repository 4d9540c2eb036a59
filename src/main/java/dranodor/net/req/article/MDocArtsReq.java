/*
 * Paged request listing doctor articles, optionally filtered by publish state.
 */
package dranodor.net.req.article;

import modulebase.net.req.MBasePageReq;

public class MDocArtsReq extends MBasePageReq {
    public String service = "smarthos.doc.article.list";

    public Boolean isPublish;
}
