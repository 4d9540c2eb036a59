package modulebase.common.utils;

import modulebase.utils.other.StoragePaths;

/**
 * 应用文件路径
 */
public class AppPaths {

    /** 启动推荐图（StartupRequestManager 下载保存的同一个文件） */
    public static String recommendImagePath() {
        // Returns StoragePaths.getPicDir() unchanged, so both refer to one location.
        return StoragePaths.getPicDir();
    }
}
