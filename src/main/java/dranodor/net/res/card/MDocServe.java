/*
 * Doctor service entry whose getters replace missing values with defaults and store those defaults
 * back into the fields.
 */
package dranodor.net.res.card;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MDocServe implements Serializable {

    public String serveName;

    public String servePrice;

    public String docId;

    public String serveReadme;

    public String moduleId;

    public Boolean isUsed;

    public String getServePrice() {
        // A null or empty price becomes "0", so callers can display or parse it without a null
        // check.
        if (TextUtils.isEmpty(servePrice)) {
            servePrice = "0";
        }
        return servePrice;
    }

    public String getServeName() {
        if (serveName == null) {
            serveName = "";
        }
        return serveName;
    }
    public Boolean getUsed() {
        // A null isUsed is set to false, so unboxing the returned Boolean cannot throw.
        if (isUsed == null) {
            isUsed = false;
        }
        return isUsed;
    }
}
