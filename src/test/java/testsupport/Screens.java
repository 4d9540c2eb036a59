package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support: follows the screens the app starts, and reads what a screen shows. */
public final class Screens {
    private Screens() {
    }

    /**
     * Logs in on the program's login screen with a seeded account (stubs/data/core.json) and returns the user;
     * the MainActivity that the login starts is taken off the started screens.
     */
    public static modulebase.net.res.user.Doc logIn(String phone, String password) {
        // Fills the phone and password fields and taps login. The wait below runs the main looper
        // until this screen finishes.
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(),
                maccount.ui.activity.account.MAccountLoginActivity.class));
        ((modulebase.ui.view.errorlayout.AccountEditLayout) login.findViewById(
                maccount.ResourceIds.ViewIds.login_phone_view)).setEditText(phone);
        ((modulebase.ui.view.errorlayout.AccountEditLayout) login.findViewById(
                maccount.ResourceIds.ViewIds.login_pwd_view)).setEditText(password);
        login.findViewById(maccount.ResourceIds.ViewIds.login_tv).performClick();
        Server.await(login::isFinishing); // the login screen closes once the account is logged in
        // Takes the MainActivity intent off the started-screens queue, so a later next() opens
        // what the test itself starts.
        nextIntent();
        return modulebase.ui.activity.ActivityHelper.instance.getUser();
    }

    /** Logs in as the seeded doctor, phone 13800138000. */
    public static modulebase.net.res.user.Doc logIn() {
        return logIn("13800138000", "123456");
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // An implicit intent has no component, so getComponent() is null and this throws
            // NullPointerException.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The intent of the next screen the app started (from any context), or null. */
    public static Intent nextIntent() {
        // Each call removes the returned intent from Robolectric's queue, so a second call gives
        // the next one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the next screen the app started; fails when it started none. */
    public static <T extends Activity> T next() {
        Intent intent = nextIntent();
        assertNotNull("no screen was started", intent);
        return open(intent);
    }

    /** Answers the image picker that the screen started last with one new photo file of that name. */
    public static void pickPhoto(Activity screen, String name) throws java.io.IOException {
        // Taken off the shadow's queue of for-result starts. With none pending it is null, and
        // picker.intent below throws NullPointerException.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        com.sydevo.picker.model.ImageItem item = new com.sydevo.picker.model.ImageItem();
        item.path = photo.getAbsolutePath();
        java.util.ArrayList<com.sydevo.picker.model.ImageItem> picked = new java.util.ArrayList<>();
        picked.add(item);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("result", picked));
    }

    /**
     * Holds the chat keyboard's talk button (under the view) for the time, then lets go; the recorder's file is
     * written as the microphone would.
     */
    public static void holdToTalk(View keyboard, long millis) throws java.io.IOException, InterruptedException {
        keyboard.findViewById(modulebase.R.id.chat_type_iv).performClick();
        View talk = keyboard.findViewById(modulebase.R.id.chat_record_tv);
        // Both events carry time 0 at (0, 0), so the hold lasts only as long as the real sleep
        // between them.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Reaches the talk view's private field soundMeter by name, so renaming that field breaks
        // this helper.
        String recorded = ((com.library.baseui.util.media.SoundMeter) org.robolectric.util.ReflectionHelpers
                .getField(talk, "soundMeter")).getRecordPath();
        java.nio.file.Files.write(new java.io.File(recorded).toPath(), new byte[]{1, 2, 3});
        // Blocks the test thread, and the main looper does not run while it sleeps.
        Thread.sleep(millis);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The visible texts of the screen, in order, separated by " | ". */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible texts under the view, in order, separated by " | ". */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    /** Prints the screen's class and its visible texts (the README's start command shows these). */
    public static <T extends Activity> T show(T activity) {
        System.out.println("[screen] " + activity.getClass().getSimpleName() + ": " + texts(activity));
        return activity;
    }

    private static void collect(View view, StringBuilder out) {
        // An INVISIBLE or GONE view is left out with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Texts are trimmed and blank ones skipped: "Title", "  " and " OK " give "Title |
                // OK".
                out.append(out.length() > 0 ? " | " : "").append(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
