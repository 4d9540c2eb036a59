/*
 * A check or inspection item attached to a chat message; getType turns the raw type code into a
 * Chinese label.
 */
package dranodor.net.res.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatExamine implements Serializable {

    public String id;
    public String inspectionItemName;
    public String type;    // CHECK、INSPECT
    public String inspectionTypeName;

    /**
     * Returns an empty string for null or any code other than CHECK and INSPECT. Jackson uses this
     * getter when serialising, so JSON written from this object carries the label instead of the
     * code.
     */
    public String getType() {
        String res = "";
        if ("CHECK".equals(type)) {
            res = "检查";
        }
        if ("INSPECT".equals(type)) {
            res = "检验";
        }
        return res;
    }
}
