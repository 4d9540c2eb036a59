/*
 * Physical-exam list read from JSON, holding the result groups; unknown properties are ignored.
 */
package mdistance.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 体检列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BodyRes implements Serializable {
    public List<BodyProjectRes> medicalexamdetails; //体检结果业务体信息

    public List<BodyProjectRes> getMedicalexamdetails() {
        // On null this returns a new empty list each time without storing it, so adding items to
        // it leaves the field null.
        return medicalexamdetails == null ? new ArrayList<BodyProjectRes>() : medicalexamdetails;
    }
}
