/*
 * Image splash, shown when a recommend image exists. It decodes that file into the layout's image
 * view, then runs the shared delayed navigation.
 */
package com.app.ui.activity.launch;

import android.os.Bundle;
import android.widget.ImageView;

import com.quzhou.doc.R;

import modulebase.common.utils.AppPaths;
import modulebase.image.BitmapUtils;

public class LaunchRecommendActivity extends LaunchBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_recommen);
        ImageView iv = findViewById(R.id.iv);
        iv.setImageBitmap(BitmapUtils.decodeFile(AppPaths.recommendImagePath()));
        initAndNavigate();
    }
}
