/*
 * Examination item parsed from a chat message's content.
 */
package mpat.net.res.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatExamine implements Serializable {
    public String id;
    public String inspectionItemName;
    public String inspectionTypeName;
    public String type;
    /**
     * Turns the raw type into a display label: "CHECK" gives 检查, "INSPECT" gives 检验, and anything
     * else, null included, gives an empty string.
     */
    public String getType(){
        String t = "";
        if ("CHECK".equals(type)){
            t="检查";
        }
        if("INSPECT".equals(type)){
            t="检验";
        }
        return t;
    }
}
