/*
 * Request for the knowledge likes service, carrying a knowledge id and a separate id.
 */
package dranodor.net.req.knowledge;

import modulebase.net.req.MBaseReq;

public class KnowledgeMarkReq extends MBaseReq{
    public String service = "smarthos.sns.knowledge.likes";
    public String knowledgeId;

    public String id;
}
