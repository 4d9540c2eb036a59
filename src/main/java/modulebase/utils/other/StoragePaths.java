package modulebase.utils.other;

import modulebase.common.BitmapSaver;

/**
 * 存储路径
 */
public class StoragePaths {

    /** 启动推荐图的保存路径 */
    public static String getPicDir() {
        // The directory is whatever BitmapSaver.filePath builds for "launch_image".
        return BitmapSaver.filePath("launch_image");
    }
}
