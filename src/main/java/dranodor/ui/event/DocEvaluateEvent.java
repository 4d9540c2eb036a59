package dranodor.ui.event;

import modulebase.ui.event.EventFilter;

/**
 * 新的患者评价(推送): type 1 刷新评价列表
 */
public class DocEvaluateEvent extends EventFilter {
    /**
     * DocEvaluatesActivity checks the target, then reloads from page one.
     */
    public int type;
}
