package modulebase.net.res.loading;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 附件（上传文件的结果）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttaRes implements Serializable {
    public String id;
    /** 文件地址 */
    public String attaFileUrl;
    public String attaFileName;
    public String attaFileType;
    public String attaFileSize;
    /** 本地路径（上传前） */
    public String localUrl;

    public String getUrl() {
        return attaFileUrl;
    }
}
