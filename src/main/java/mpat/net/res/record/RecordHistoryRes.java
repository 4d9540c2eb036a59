/*
 * Holds a patient's four history texts from JSON. Each getter turns a null field into "" before
 * returning it, so callers that use the getters never get null.
 */
package mpat.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordHistoryRes implements Serializable {
    public String patId ;
    public String presentingComplaint ;
    public String pastHistory ;
    public String allergyHistory ;
    public String familyHistory ;

    public String getAllergyHistory() {
        // The replacement is written back, so after one getter call the public field itself is
        // also "". The other three getters follow the same pattern.
        if(allergyHistory==null){
            allergyHistory="";
        }
        return allergyHistory;
    }
    public String getFamilyHistory() {
        if(familyHistory==null){
            familyHistory="";
        }
        return familyHistory;
    }
    public String getPastHistory() {
        if(pastHistory==null){
            pastHistory="";
        }
        return pastHistory;
    }
    public String getPresentingComplaint() {
        if(presentingComplaint==null){
            presentingComplaint="";
        }
        return presentingComplaint;
    }
}
