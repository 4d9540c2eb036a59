package dranodor.db;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import modulebase.db.dao.MediaDataDao;
import modulebase.db.entity.MediaData;
import modulebase.db.BaseDbManager;

/**
 * 本地录音/视频记录的存取(按本地路径识别)
 */
public class VoiceDao {

    private static MediaDataDao dao;

    /** 取得数据表(库按应用打开,每次从它取) */
    public static void init() {
        // Every method calls this first, so dao is never used before it is set.
        dao = BaseDbManager.getInstance().getDaoSession().getMediaDataDao();
    }

    /** 某个医生的录音,新的在前 */
    public static List<MediaData> queryByMobile(String mobile) {
        init();
        // An empty mobile returns an empty list without querying.
        if (TextUtils.isEmpty(mobile)) {
            return new ArrayList<>();
        }
        // Only Type 1 rows for this mobile; highest id first, so the latest inserted come first.
        return dao.queryBuilder()
                .where(MediaDataDao.Properties.Mobile.eq(mobile), MediaDataDao.Properties.Type.eq(1))
                .orderDesc(MediaDataDao.Properties.Id)
                .list();
    }

    public static void insert(MediaData data) {
        init();
        dao.insert(data);
    }

    /** 按路径保存: 已有则更新 */
    public static void save(MediaData data) {
        init();
        MediaData old = findByPath(data.path);
        if (old != null) {
            // Reusing the old id makes insertOrReplace overwrite that row instead of adding a
            // second row for the same path.
            data.id = old.id;
        }
        dao.insertOrReplace(data);
    }

    public static void updateName(String path, String name) {
        init();
        MediaData data = findByPath(path);
        // An unknown path has nothing to rename.
        if (data == null) {
            return;
        }
        data.title = name;
        dao.update(data);
    }

    public static void deleteByPath(String path) {
        init();
        MediaData data = findByPath(path);
        if (data != null) {
            dao.delete(data);
        }
    }

    /** 文件上传后记下网址, 返回这条记录 */
    public static MediaData createRecord(String path, String url) {
        init();
        MediaData data = findByPath(path);
        // No record yet, so create one holding only path and url.
        if (data == null) {
            data = new MediaData();
            data.path = path;
            data.url = url;
            dao.insert(data);
            return data;
        }
        data.url = url;
        dao.update(data);
        return data;
    }

    /** 同一文件(路径、时长、大小相同)已上传过的记录 */
    public static MediaData query(String path, String duration, String size) {
        init();
        MediaData data = findByPath(path);
        // A record without a url has not been uploaded and counts as no match.
        if (data == null || TextUtils.isEmpty(data.url)) {
            return null;
        }
        // Duration is compared as text: stored 65 matches "65" but not "065".
        if (!String.valueOf(data.duration).equals(duration)) {
            return null;
        }
        // A null stored size skips the size check.
        if (data.size != null && !data.size.equals(size)) {
            return null;
        }
        return data;
    }

    private static MediaData findByPath(String path) {
        // A null path never matches.
        if (path == null) {
            return null;
        }
        List<MediaData> list = dao.queryBuilder()
                .where(MediaDataDao.Properties.Path.eq(path)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }
}
