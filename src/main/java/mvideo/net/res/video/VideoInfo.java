/*
 * Result of the enter-video call, delivered as the obj of MBaseResultObject in EnterVideoTask; it
 * nests the video account and room and carries booking department, doctor and hospital ids,
 * outpatient details and the compat fields. Unknown JSON fields are ignored.
 */
package mvideo.net.res.video;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResult;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoInfo extends MBaseResult {
    public VideoAccount account;
    public Room room;
    public String bookDeptId;
    public String bookDeptName;
    public String bookDocId;
    public String bookDocName;
    public String bookHosId;
    public String outpatientNo;
    public String outpatientStatus;
    public String outpatientTime;
    public String patId;
    public String id;
    public String compatGender;
    public String compatId;
    public String compatIdcard;
    public String compatMobile;
    public String compatName;
    public int compatAge;
    public boolean enabled;
}
