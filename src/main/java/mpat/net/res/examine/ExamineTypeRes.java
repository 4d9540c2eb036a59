/*
 * Jackson-filled holder for one inspection type with its name, creator and type code. Unknown JSON
 * properties are ignored.
 */
package mpat.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamineTypeRes implements Serializable
{
    public String inspectionName;
    public Date createTime;
    public String creatorId;
    public String creatorType;
    public String id;
    public String type;
}
