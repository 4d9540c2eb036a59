package modulebase.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.sydevo.picker.model.ImageItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import modulebase.R;
import modulebase.net.upload.FileUploader;
import stubserver.StubServer;
import testsupport.Server;

/** The multi-photo form: picked photos are uploaded at once; getIds() gives the server's attachment ids. */
@RunWith(RobolectricTestRunner.class)
public class PhotosMoreTest {

    /**
     * A fresh folder per test, removed afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    public static class FormScreen extends MBasePhotosMoreActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout content = new LinearLayout(this);
            LinearLayout photos = new LinearLayout(this);
            photos.setId(R.id.photos_ll);
            content.addView(photos);
            setContentView(content);
            initPhotoView();
        }

        @Override
        protected void uploadingRestRes(FileUploader uploader) {
            // Called for each upload; every photo of this form goes up as a medical image.
            uploader.setMedicalImage();
        }
    }

    private void pick(FormScreen screen, String... names) throws IOException {
        screen.findViewById(R.id.image_add_iv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<ImageItem> result = new ArrayList<>();
        for (String name : names) {
            // newFile fails if the name already exists, so names must differ within a test.
            File file = tmp.newFile(name);
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            result.add(item);
        }
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("result", result));
    }

    @Test
    public void pickedPhotosAreUploadedAndAFailedOneIsDropped() throws IOException {
        StubServer server = Server.start();
        FormScreen screen = Robolectric.buildActivity(FormScreen.class).setup().get();

        pick(screen, "a.jpg", "b.jpg");
        // Both photos count as loading as soon as they are picked, before any answer.
        assertEquals(2, screen.getLoadingCount());
        Server.await(() -> screen.getLoadingCount() == 0);
        assertEquals(2, screen.getImagesCount());
        assertEquals(2, screen.getIds().size());
        for (String id : screen.getIds()) {
            // The server stores each upload under a name starting with its attachment id and a
            // dash, so each id must match a stored file.
            assertTrue(id, server.state.files.keySet().stream().anyMatch(name -> name.startsWith(id + "-")));
        }

        // With the server down the next upload fails; the failed photo is removed, so the count
        // stays at the two uploaded before.
        server.stop();
        pick(screen, "c.jpg");
        Server.await(() -> screen.getLoadingCount() == 0);
        assertEquals("the failed photo is taken out", 2, screen.getImagesCount());
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
    }
}
