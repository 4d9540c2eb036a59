/*
 * Holds a patient's 既往病史 as four free-text histories keyed by recordId and patId; Jackson skips
 * unknown JSON properties when filling it.
 */
package mpat.net.res.pat.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 既往病史
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysPatHealthRecordResult implements Serializable {

    public String recordId;
    public String patId;
    public String presentingComplaint;
    public String pastHistory;
    public String allergyHistory;
    public String familyHistory;
}
