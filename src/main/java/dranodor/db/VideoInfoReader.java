package dranodor.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import dranodor.ui.photos.ShareInfo;

/**
 * 读取一段视频(如刚拍摄的)在媒体库中的信息
 */
public class VideoInfoReader {

    private static VideoInfoReader instance;

    public static VideoInfoReader getInstance() {
        if (instance == null) {
            instance = new VideoInfoReader();
        }
        return instance;
    }

    /** 读不到时返回 null */
    public ShareInfo read(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Uses VideoDao's projection so toInfo's column indexes match.
        Cursor cursor = context.getContentResolver().query(uri, VideoDao.COLUMNS, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read, and an empty result gives null; the cursor is closed on
            // every path.
            return cursor.moveToFirst() ? VideoDao.toInfo(cursor) : null;
        } finally {
            cursor.close();
        }
    }
}
