/*
 * Request body fetching the medical history details of one patient.
 */
package mpat.net.req.records;

import modulebase.net.req.MBaseReq;

public class RecordHistoryReq extends MBaseReq {
    public String service = "smarthos.medical.info.detail";
    public String patId;
}
