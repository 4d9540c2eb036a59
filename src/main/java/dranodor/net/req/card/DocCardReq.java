/*
 * Request holding only a doctor id; it declares no service name.
 */
package dranodor.net.req.card;

import modulebase.net.req.MBaseReq;

public class DocCardReq extends MBaseReq {
    public String docId;
}
