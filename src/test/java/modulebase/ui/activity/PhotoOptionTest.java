package modulebase.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sydevo.picker.model.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import modulebase.R;
import modulebase.ui.FileProviderReset;

/** The photo source popup: album, camera, cancel; the chosen image comes back to the screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoOptionTest {

    public static class PhotoScreen extends MBaserPhotoOptionActivity {
        List<ImageItem> images;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new LinearLayout(this));
            initSeteleView();
        }

        @Override
        protected void getImage(List<ImageItem> images) {
            this.images = images;
        }
    }

    @Before
    public void setUp() {
        // The camera choice makes a content URI through FileProvider, whose cached roots point at
        // an earlier test's folders.
        FileProviderReset.reset();
    }

    private static void choose(PhotoScreen screen, int id) {
        // The popup is shown anew for each choice because a click on one of its items is expected
        // to close it.
        screen.showView();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
    }

    @Test
    public void popupOpensAlbumOrCameraAndReturnsTheImage() {
        PhotoScreen screen = Robolectric.buildActivity(PhotoScreen.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);

        choose(screen, R.id.cancel_tv);
        // Cancel closes the popup and starts nothing.
        assertNull(shadow.getNextStartedActivityForResult());

        choose(screen, R.id.camera_tv);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        choose(screen, R.id.photo_tv);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        // The album is started with request code 200; the result below goes back under the same
        // code.
        assertEquals(200, album.requestCode);

        ImageItem item = new ImageItem();
        item.path = "/sdcard/DCIM/c1.jpg";
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(item);
        // The picker returns its list under the "result" extra; the screen hands that list to
        // getImage.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("result", result));
        assertEquals("/sdcard/DCIM/c1.jpg", screen.images.get(0).path);
    }
}
