package modulebase.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 系统附件
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysAttachment implements Serializable {
    /**
     * Serializable, so it can be stored with PrefsHelper.saveObject; unknown JSON fields are
     * ignored.
     */
    public String id;
    public String attaFileUrl;
    public String attaFileName;
    public String attaFileType;
}
