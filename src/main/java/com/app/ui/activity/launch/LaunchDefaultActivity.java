/*
 * Default splash with no layout of its own; its onCreate only runs the shared navigation.
 */
package com.app.ui.activity.launch;

import android.os.Bundle;

public class LaunchDefaultActivity extends LaunchBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAndNavigate();
    }
}
