/*
 * Wraps a RecordDetailsRes with its creator name, attachment list and canOper flag, as parsed from
 * JSON.
 */
package mpat.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.loading.AttaRes;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordVoRes implements Serializable {
    public RecordDetailsRes medicalHistory ;
    public String creatorName ;
    public List<AttaRes> attaList ;
    public boolean canOper ;

    public String getId() {
        // Reads through medicalHistory, which must be non-null when this is called.
        return medicalHistory.id;
    }
}
