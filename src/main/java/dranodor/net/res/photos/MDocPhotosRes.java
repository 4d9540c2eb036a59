package dranodor.net.res.photos;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 医生相册照片
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MDocPhotosRes implements Serializable {
    public String id;
    public String docId;
    public String url;
    public String description;
    public int sort;
    public Date createTime;
    /**相册中的"添加"格子*/
    @JsonIgnore
    public boolean isAdd;
    /**本地图片路径(待上传)*/
    @JsonIgnore
    public String photoPath;
    /**
     * Local upload state only, never read from or written to JSON.
     */
    @JsonIgnore
    public boolean isUploadingFailed;

    /**有本地路径用本地,否则用网址*/
    @JsonIgnore
    public String getPhotoPath() {
        // An empty local path counts as none; the fallback url may itself be null.
        if (photoPath != null && photoPath.length() > 0) {
            return photoPath;
        }
        return url;
    }
}
