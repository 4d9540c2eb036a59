package dranodor.db;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import dranodor.ui.photos.ShareInfo;

/**
 * 手机里的视频(系统媒体库)
 */
public class VideoDao {

    private static VideoDao instance;

    /**
     * toInfo reads these columns by index, and VideoInfoReader reuses this projection, so keep the
     * order.
     */
    static final String[] COLUMNS = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};

    public static VideoDao getInstance() {
        if (instance == null) {
            instance = new VideoDao();
        }
        return instance;
    }

    /** 媒体库中存在的视频,新的在前 */
    public ArrayList<ShareInfo> getVideos(Context context) {
        ArrayList<ShareInfo> videos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                COLUMNS, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                ShareInfo info = toInfo(cursor);
                // Only rows whose path is set and whose file still exists are kept.
                if (info.description != null && new File(info.description).exists()) {
                    videos.add(info);
                }
            }
        } finally {
            // Closed even if toInfo throws.
            cursor.close();
        }
        return videos;
    }

    /** 当前行: title 名称, description 路径, url 大小, tag 时长(毫秒), imageUrl 路径(取首帧) */
    static ShareInfo toInfo(Cursor cursor) {
        ShareInfo info = new ShareInfo();
        info.description = cursor.getString(0);
        info.title = cursor.getString(1);
        // Size in bytes and duration in milliseconds are stored as text, e.g. "1048576" and
        // "65000".
        info.url = String.valueOf(cursor.getLong(2));
        info.tag = String.valueOf(cursor.getLong(3));
        // The video file itself serves as the thumbnail source.
        info.imageUrl = info.description;
        return info;
    }
}
