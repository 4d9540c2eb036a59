/*
 * Picks the splash screen. When the recommend image file exists on disk it routes to the image
 * splash, otherwise to the default splash, then finishes so it does not stay in the back stack.
 */
package com.app.ui.activity.launch;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;

import modulebase.common.ActivityRouter;
import modulebase.common.utils.AppPaths;

/**
 * 启动页
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = AppPaths.recommendImagePath();
        Class<?> target = new File(path).exists() ?
                LaunchRecommendActivity.class : LaunchDefaultActivity.class;
        ActivityRouter.start(target);
        finish();
    }
}
