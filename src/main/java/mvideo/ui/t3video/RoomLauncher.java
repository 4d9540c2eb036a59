/*
 * Opens the room video screen from the application context, using MRoomVideo5Activity on API level
 * 21 and above and MRoomVideoActivity below that.
 */
package mvideo.ui.t3video;

import android.content.Intent;
import android.os.Build;

import modulebase.ui.activity.ActivityHelper;
import mvideo.ui.activity.video.MRoomVideo5Activity;
import mvideo.ui.activity.video.MRoomVideoActivity;

public class RoomLauncher
{
    public static void startRoomActivity()
    {
        Class cls;
        if (Build.VERSION.SDK_INT >= 21) {
            cls = MRoomVideo5Activity.class;
        } else {
            cls = MRoomVideoActivity.class;
        }
        Intent intent = new Intent();
        intent.setClass(ActivityHelper.appContext, cls);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityHelper.appContext.startActivity(intent);
    }
}
