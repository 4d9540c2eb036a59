package dranodor.ui.event;

import modulebase.ui.event.EventFilter;

/**
 * 平台公告已读后刷新列表
 */
public class PlatformNoticeRefreshEvent extends EventFilter {
}
