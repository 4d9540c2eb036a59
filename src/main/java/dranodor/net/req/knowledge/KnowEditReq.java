/*
 * Knowledge entry request with title, url, description and module id; service is not set here and
 * must come from the caller.
 */
package dranodor.net.req.knowledge;

import modulebase.net.req.MBaseReq;

public class KnowEditReq extends MBaseReq {
    public String service;
    public String id;
    public String knowTitle;
    public String knowUrl;
    public String description;
    public String moduleId;

}
