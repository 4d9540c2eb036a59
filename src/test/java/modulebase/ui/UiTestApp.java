package modulebase.ui;

import android.app.Activity;

import modulebase.ui.activity.ActivityHelper;

/** The application for modulebase.ui tests: finds "MainActivity" as the Home screen below. */
public class UiTestApp extends ActivityHelper {

    /** Stands for the app's main screen. */
    public static class Home extends Activity {
    }

    @Override
    public Class<?> findClass(String clazz) {
        return "MainActivity".equals(clazz) ? Home.class : null;
    }
}
