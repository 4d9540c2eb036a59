/*
 * Body for the history-modify service; RecordHistoryUpdateRequest fills one of the four text
 * sections per call.
 */
package mpat.net.req.records;

import modulebase.net.req.MBaseReq;

public class RecordHistoryUpdateReq extends MBaseReq {
    public String service = "smarthos.medical.info.modify";
    public String patId;
    public String presentingComplaint;
    public String pastHistory;
    public String familyHistory;
    public String allergyHistory;

}
