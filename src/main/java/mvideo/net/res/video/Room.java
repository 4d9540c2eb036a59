/*
 * Room part of the enter-video response, with call id, room number and start time; Jackson skips
 * unknown JSON fields.
 */
package mvideo.net.res.video;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Room implements Serializable {
    public String roomCallid;
    public String roomNo;
    public Date startTime;
}
