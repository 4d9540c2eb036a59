/*
 * Video account flags and credentials nested in VideoInfo; Jackson ignores unknown JSON
 * properties, and the class is Serializable like Room.
 */
package mvideo.net.res.video;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoAccount implements Serializable {
    public boolean enabled;
    public boolean isHardware;
    public boolean isNew;
    public boolean isUse;
    public String accountNo;
    public String accountPassword;
    public String id;
    public String videoSp;
}
