package dranodor.ui.photos;

import java.io.Serializable;
import java.util.List;

import dranodor.net.res.photos.MDocPhotosRes;

/**
 * 在页面间传递的照片列表和当前位置
 */
public class PhotoList implements Serializable {
    /**
     * Every element must itself be Serializable, or passing this between pages fails.
     */
    public List<MDocPhotosRes> photos;
    public int index;
}
