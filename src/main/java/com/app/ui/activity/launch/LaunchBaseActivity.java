/*
 * Holds the splash logic shared by both splash screens. initAndNavigate picks the next screen from
 * the login state, starts push registration for a logged-in user, starts the startup requests and
 * schedules navigation one second later through a handler. The handler then opens the chosen
 * screen and finishes the splash.
 */
package com.app.ui.activity.launch;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.app.net.launch.StartupRequestManager;
import com.app.ui.activity.MainActivity;
import com.app.ui.activity.MainApplication;
import com.app.ui.getui.PushIntentService;
import com.app.ui.getui.PushService;
import com.igexin.sdk.PushManager;

import modulebase.common.ActivityRouter;
import modulebase.common.BitmapSaver;

/**
 * 启动页
 */
public class LaunchBaseActivity extends Activity {

    NavigateHandler handler;
    private Class<?> targetClass = MainActivity.class;

    protected void initAndNavigate() {
        handler = new NavigateHandler();

        MainApplication application = (MainApplication) getApplication();
        // No stored doc means the user is not logged in, so the login activity is looked up by
        // class name instead of opening the main screen.
        if (application.getDoc() == null) {
            targetClass = application.findActivityClass("MAccountLoginActivity");
        } else {
            targetClass = MainActivity.class;
            //个推
            PushManager.getInstance().initialize(getApplicationContext(), PushService.class);
            PushManager.getInstance().registerPushIntentService(getApplicationContext(), PushIntentService.class);
        }

        BitmapSaver.init();

        StartupRequestManager req = StartupRequestManager.getInstance();
        req.request();

        //延迟1秒后跳转
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    class NavigateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActivityRouter.start(targetClass);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed message so navigation cannot fire after destroy. The handler
        // is only set in initAndNavigate, which both subclasses call in onCreate.
        handler.removeCallbacksAndMessages(null);
    }
}
