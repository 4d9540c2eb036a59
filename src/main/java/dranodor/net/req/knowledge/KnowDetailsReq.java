/*
 * Request fetching one knowledge base entry by its id.
 */
package dranodor.net.req.knowledge;

import modulebase.net.req.MBaseReq;

public class KnowDetailsReq extends MBaseReq {
    public String service="smarthos.sns.knowledge.info";

    /**知识库ID*/
    public String id;
}
