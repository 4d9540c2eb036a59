package dranodor.db;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;

import com.sydevo.picker.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机相册中的图片(新的在前)
 */
public class PhotosSystemDBManager implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Order matters: onLoadFinished reads these columns by index 0 to 5.
     */
    private static final String[] COLUMNS = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_ADDED};

    private final Activity activity;
    private PhotosLoadListener listener;

    public PhotosSystemDBManager(Activity activity) {
        this.activity = activity;
    }

    public void setOnLoadingListener(PhotosLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // No selection, so all external images are returned, newest DATE_ADDED first.
        return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // With no listener the result is dropped. The loader owns the cursor, so it is not closed
        // here.
        if (listener == null) {
            return;
        }
        if (cursor == null) {
            // A null cursor is reported as failure with an empty list, never null.
            listener.onLoaded(false, new ArrayList<ImageItem>());
            return;
        }
        List<ImageItem> items = new ArrayList<>();
        // A redelivered cursor may already be past the end, so rewind before iterating.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows whose file no longer exists are skipped, so the list can be shorter than the
            // cursor.
            if (path == null || !new File(path).exists()) {
                continue;
            }
            ImageItem item = new ImageItem();
            item.path = path;
            item.name = cursor.getString(1);
            item.id = cursor.getString(2);
            item.mimeType = cursor.getString(3);
            // The byte count is kept as text; for example, 20480 becomes "20480".
            item.size = String.valueOf(cursor.getLong(4));
            item.dateAdded = cursor.getLong(5);
            items.add(item);
        }
        listener.onLoaded(true, items);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public interface PhotosLoadListener {
        void onLoaded(boolean isSucceed, List<ImageItem> images);
    }
}
