/*
 * Body for record add, modify and delete; RecordDetailsRequest sets its inherited service per
 * operation.
 */
package mpat.net.req.records;

import java.util.List;

import modulebase.net.req.MBaseReq;

public class RecordDetailsReq extends MBaseReq {
    public String patId;
    public String id;
    public String medicalTime;
    public List<String> attaList;
    public String medContent;
}
