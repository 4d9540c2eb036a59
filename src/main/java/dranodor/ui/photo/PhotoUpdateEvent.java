package dranodor.ui.photo;

import modulebase.ui.event.EventFilter;

/**
 * 相册照片更新的通知
 */
public class PhotoUpdateEvent extends EventFilter {
}
