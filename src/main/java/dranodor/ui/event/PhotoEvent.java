package dranodor.ui.event;

import java.util.List;

import dranodor.net.res.photos.MDocPhotosRes;
import modulebase.ui.event.EventFilter;

/**
 * 相册变化: type 1 上传, 2 删除, 3 修改描述, 4 取消选择
 */
public class PhotoEvent extends EventFilter {
    public int type;
    public List<MDocPhotosRes> photos;
    public List<String> ids;
    public MDocPhotosRes photo;
    public String photoPath;

    /**
     * Wraps isTarget so receivers can skip events not meant for them.
     */
    public boolean isFor(Object receiver) {
        return isTarget(receiver);
    }
}
