/*
 * Jackson-filled entry tying a compatId and patId to a booking hospital and its compatRecord;
 * PatCard reads only the first such entry.
 */
package mpat.net.res.pat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCommonPatRecord implements Serializable
{
    public String compatId;
    public String patId;
    public String bookHosId;
    public String compatRecord;
    public String bookHosName;
}
