/*
 * Paged request body listing one patient's medical record entries.
 */
package mpat.net.req.records;

import modulebase.net.req.MBasePageReq;

public class RecordReq extends MBasePageReq {
    public String service = "smarthos.medical.history.list.page";
    public String patId;
}
