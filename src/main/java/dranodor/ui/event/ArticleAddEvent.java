package dranodor.ui.event;

import java.util.List;

import modulebase.db.entity.MediaData;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.event.EventFilter;

/**
 * 给编辑中的文章添加内容: type 1 图片, 2 录音, 3 视频
 */
public class ArticleAddEvent extends EventFilter {
    public int type;
    public List<AttaRes> attachments;
    public MediaData media;

    /**
     * Same as isTarget; receivers use it to skip events meant for others.
     */
    public boolean checkActivity(Object receiver) {
        return isTarget(receiver);
    }
}
