/*
 * Bound Android service that starts a download as soon as a client binds. bind packs its string
 * arguments into extras named arg0, arg1 and so on; onBind reads arg0 and arg1, passes them to
 * startDownload, then returns a binder through which the client reaches this service instance.
 */
package modulebase.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.library.download.BaseDownloadService;

import modulebase.common.AppInfo;
import modulebase.common.BitmapSaver;

public class DownloadServise extends BaseDownloadService {

    /**
     * A null connection is ignored, so callers may unbind without checking whether a connection
     * was ever made.
     */
    public static void unbind(Context context, ServiceConnection serviceConnection) {
        if (serviceConnection == null){
            return;
        }

        context.unbindService(serviceConnection);
    }

    public static void bind(Context context, ServiceConnection serviceConnection, String... args) {
        Intent intent = new Intent(context, DownloadServise.class);
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                intent.putExtra("arg" + i, args[i]);
            }
        }
        context.bindService(intent ,  serviceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * The saved path is the name derived from the AppInfo URL plus ".apk"; both that URL and mUrl
     * go to download with the APK MIME type.
     */
    public void startDownload(String fileName, String mUrl) {
        String url = AppInfo.getInstance().getUrl();
        String path = BitmapSaver.getFileName(url) + ".apk";
        download(fileName, path,url, mUrl, "application/vnd.android.package-archive");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Argument order matters: bind stores the first argument as arg0 and the second as arg1.
        String mUrl = intent.getStringExtra("arg0");
        String fileName = intent.getStringExtra("arg1");
        startDownload(fileName, mUrl);
        binder = new DownloadBinder();
        return binder;
    }


    private DownloadBinder binder;

    public class DownloadBinder extends Binder {
        public DownloadServise getService() {
            return DownloadServise.this;
        }
    }

}
