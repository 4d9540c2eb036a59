package dranodor.ui.event;

import dranodor.net.res.know.DocKnowDateRes;
import modulebase.ui.event.EventFilter;

/**
 * 音频(医生说)变化: type -1 点赞/收听数, 0 点赞, 1 收听, 3 修改, 4 删除, 5 新增, 6 选择标签
 * likes/reads 为 0 时表示在原数上加一
 */
public class KnowCardEvent extends EventFilter {
    public int type;
    public String knowId;
    /**
     * Zero means "add one to the current count", so an actual count of zero cannot be sent.
     */
    public int likes;
    public int reads;
    public int position;
    public DocKnowDateRes know;
    public String moduleId;
    public String moduleName;

    public String getKnowId() {
        return knowId;
    }

    public boolean isFor(Object receiver) {
        return isTarget(receiver);
    }

    public boolean isTargetName(String name) {
        return isTarget(name);
    }

    public void setReceiverClasses(Class<?>... classes) {
        setTargets(classes);
    }
}
