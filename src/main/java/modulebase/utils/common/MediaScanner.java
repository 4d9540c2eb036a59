package modulebase.utils.common;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * 媒体库扫描：把文件加入系统媒体库，逐个回调，全部完成后回调 onScanPathFinish
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public interface ScanCallback {
        void onScanPathFinish();

        /** count：已扫描完成的个数 */
        void onScanPathCompleted(String path, Uri uri, int count);
    }

    private final MediaScannerConnection connection;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanCallback listener;
    private String[] paths;
    private int scanned;

    public MediaScanner(Context context) {
        // The application context keeps the connection from holding an activity.
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
    }

    public void setListener(ScanCallback listener) {
        this.listener = listener;
    }

    public void scan(String... paths) {
        if (paths == null || paths.length == 0) {
            return;
        }
        this.paths = paths;
        this.scanned = 0;
        // When already connected, onMediaScannerConnected will not be called again, so the scan
        // starts here.
        if (connection.isConnected()) {
            onMediaScannerConnected();
        } else {
            connection.connect();
        }
    }

    public void stop() {
        if (connection.isConnected()) {
            connection.disconnect();
        }
    }

    @Override
    public void onMediaScannerConnected() {
        String[] todo = paths;
        if (todo == null) {
            return;
        }
        for (String path : todo) {
            // A null MIME type lets the scanner infer it from the file extension.
            connection.scanFile(path, null);
        }
    }

    @Override
    public void onScanCompleted(final String path, final Uri uri) {
        // The count and the finished flag are captured here, so each posted runnable reports its
        // own values on the main thread.
        final int count = ++scanned;
        final boolean finished = paths != null && count >= paths.length;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // With no listener the results are dropped, but the connection is still closed
                // below.
                if (listener == null) {
                    return;
                }
                listener.onScanPathCompleted(path, uri, count);
                if (finished) {
                    listener.onScanPathFinish();
                }
            }
        });
        // Disconnect once all paths have reported; the next scan connects again.
        if (finished) {
            stop();
        }
    }
}
