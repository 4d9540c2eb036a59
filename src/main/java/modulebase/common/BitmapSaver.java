package modulebase.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import modulebase.ui.activity.ActivityHelper;

/**
 * 应用的文件目录：保存图片、复制、删除文件
 */
public class BitmapSaver {

    /** 应用文件的根目录 */
    public static String getRootDir() {
        // getExternalFilesDir returns null when shared storage is not available, so internal
        // storage is the fallback and the root can differ between calls.
        Context context = ActivityHelper.appContext;
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** 建好应用的文件目录 */
    public static void init() {
        new File(getRootDir()).mkdirs();
    }

    /** 应用目录中名为name的文件路径 */
    public static String filePath(String name) {
        // The root is created first so callers can write to the returned path at once.
        init();
        return new File(getRootDir(), name).getAbsolutePath();
    }

    /** name中不能用于文件名的字符换成"_" */
    public static String toFileName(String name) {
        // Each of \ / : * ? " < > | becomes one underscore, e.g. "a/b:c.png" gives "a_b_c.png".
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /** url的文件名（最后一段，不含参数） */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }

    /** 复制文件 */
    public static boolean save(File src, File dest) {
        // Parent folders are made first; an existing dest is overwritten.
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtil.error("BitmapSaver", "save:" + e.getMessage());
            return false;
        }
    }

    /** 删除文件或目录 */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for a plain file; children go first because a non-empty directory
        // cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** 把view画成图片，保存为 name.png，返回路径；失败返回null */
    public static String saveView(View view, String name) {
        // A view that is not laid out has zero size, and createBitmap rejects a zero width or
        // height.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes a pixel, e.g. 1080x1920 holds about 8.3 MB until recycled.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String path = filePath(name + ".png");
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return path;
        } catch (IOException e) {
            LogUtil.error("BitmapSaver", "saveView:" + e.getMessage());
            return null;
        } finally {
            // Runs after the path is returned or after the failure, so the bitmap is freed either
            // way.
            bitmap.recycle();
        }
    }

    /** 目录（含子目录）中的视频文件 */
    public static List<String> getVideoPaths(File... dirs) {
        List<String> paths = new ArrayList<>();
        if (dirs == null) {
            return paths;
        }
        for (File f : dirs) {
            if (f == null) {
                continue;
            }
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                if (files != null) {
                    paths.addAll(getVideoPaths(files));
                }
                continue;
            }
            // Matching ignores case, so "A.MP4" counts; directories are walked depth-first.
            String name = f.getName().toLowerCase();
            if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mov")) {
                paths.add(f.getAbsolutePath());
            }
        }
        return paths;
    }
}
