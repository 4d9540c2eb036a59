/*
 * Robolectric tests of the image picker. MediaProvider is registered under the "media" authority
 * so that the picker's media-store queries read rows inserted here. setUp creates four image rows
 * backed by files in a temporary folder, deletes one of those files, and builds a plain host
 * Activity. Each test sets up the ImageSelector instance, starts it from the host, rebuilds the
 * started activity from the recorded intent, and reads the ImageItem list under "result" in that
 * activity's result intent.
 */
package com.sydevo.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevo.picker.model.ImageItem;
import com.sydevo.res.AppResources;
import com.sydevo.ui.activity.IncidentActivity;
import com.sydevo.ui.activity.PreviewDeleteActivity;

import org.junit.Before;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import testsupport.Server;

/** The image picker: folders of the device's images, pick up to N, preview and delete from preview. */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Activity host;
    private String camera1, camera2, shot;

    @Before
    public void setUp() throws IOException {
        // The authority of EXTERNAL_CONTENT_URI is "media", so inserts and queries on that URI
        // reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // DATE_ADDED sets the order, newest first: gone (400), c2 (300), s1 (200), c1 (100).
        camera1 = image("Camera", "c1.jpg", 100);
        camera2 = image("Camera", "c2.jpg", 300);
        shot = image("Screenshots", "s1.png", 200);
        image("Camera", "gone.jpg", 400);
        // The row stays in the store while its file is gone, so the grid shows 3 images, not 4.
        new File(tmp.getRoot(), "Camera/gone.jpg").delete(); // in the media store, not on disk
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void picksUpToMaxFromFoldersAndReturnsThem() {
        // Allows at most 2 images.
        ImageSelector.create().delete().setMaxCount(2);
        ImageSelector.getInstance().startSelector(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The picker is started for a result with request code 200.
        assertEquals(200, started.requestCode);
        // Building the activity from the recorded intent replays exactly what the host asked for.
        IncidentActivity act = Robolectric.buildActivity(IncidentActivity.class, started.intent).setup().get();

        final GridView grid = (GridView) act.findViewById(AppResources.IdRes.image_gv);
        // Waits because the images are loaded asynchronously.
        Server.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        ListView folders = (ListView) act.findViewById(AppResources.IdRes.content_ll);
        assertEquals(3, folders.getAdapter().getCount()); // all + Camera + Screenshots
        // newest first; the missing file is left out
        assertEquals(camera2, ((ImageItem) grid.getAdapter().getItem(0)).path);

        // Positions 0 and 1 are c2 and s1. The third pick, c1, goes over the limit of 2, so it is
        // refused with a toast and the counter stays at 2/2.
        select(grid, 0);
        select(grid, 1);
        select(grid, 2);
        assertEquals("已达到最多可选图片数量", ShadowToast.getTextOfLatestToast());
        TextView option = (TextView) act.findViewById(AppResources.IdRes.action_option);
        assertTrue(option.getText().toString().contains("2/2"));

        // a folder shows only its images
        int screenshots = "Screenshots".equals(((com.sydevo.ui.model.ImageFolder) folders.getAdapter().getItem(1)).name) ? 1 : 2;
        folders.performItemClick(null, screenshots, 0);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(shot, ((ImageItem) grid.getAdapter().getItem(0)).path);

        // Returns the picks made before switching folders, in the order picked: c2 and then s1.
        option.performClick();
        ShadowActivity result = shadowOf(act);
        assertEquals(IncidentActivity.RESULT_SELECT, result.getResultCode());
        List<ImageItem> picked = (List<ImageItem>) result.getResultIntent().getExtras().get("result");
        assertEquals(Arrays.asList(camera2, shot), paths(picked));
        assertTrue(act.isFinishing());
    }

    @Test
    public void cropWithoutDisplaySettingsStillStarts() {
        ImageSelector.create().crop();
        ImageSelector.getInstance().startSelector(host);
        assertEquals(200, shadowOf(host).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void previewDeleteReturnsWhatIsLeft() {
        // Previewing index 1 of three paths shows camera2, and the title counts from 1: "2/3".
        ImageSelector.create().setSelectedPaths(new ArrayList<>(Arrays.asList(camera1, camera2, shot)));
        ImageSelector.getInstance().startPreviewDelete(host, 1);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        PreviewDeleteActivity act = Robolectric.buildActivity(PreviewDeleteActivity.class, intent).setup().get();
        TextView title = (TextView) act.findViewById(AppResources.IdRes.action_title);
        assertEquals("2/3", title.getText().toString());
        // a tap on the photo shows it full screen
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) act.findViewById(AppResources.IdRes.image_vp);
        pager.getChildAt(0).performClick();
        assertEquals(View.GONE, act.findViewById(AppResources.IdRes.actionbar).getVisibility());
        assertEquals(View.GONE, act.findViewById(AppResources.IdRes.footer_rl).getVisibility());

        // Deleting camera2 leaves two paths. The title becomes "2/2" because the pager now shows
        // the second of the remaining two, shot.
        act.findViewById(AppResources.IdRes.action_option).performClick(); // delete the shown one
        assertEquals("2/2", title.getText().toString());
        act.findViewById(AppResources.IdRes.preview_delete_complete_tv).performClick();

        ShadowActivity result = shadowOf(act);
        assertEquals(IncidentActivity.RESULT_DELETE, result.getResultCode());
        List<ImageItem> left = (List<ImageItem>) result.getResultIntent().getExtras().get("result");
        assertEquals(Arrays.asList(camera1, shot), paths(left));
    }

    private static void select(GridView grid, int position) {
        View item = grid.getAdapter().getView(position, null, grid);
        item.findViewById(AppResources.IdRes.item_image_select_iv).performClick();
    }

    private static List<String> paths(List<ImageItem> items) {
        List<String> paths = new ArrayList<>();
        for (ImageItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }

    /**
     * Fills every column that the picker may ask for. _ID reuses the date, and BUCKET_ID hashes
     * the folder name so that images in one folder share an id. Returns the file's path, which the
     * tests compare with ImageItem.path.
     */
    private String image(String bucket, String name, long dateAdded) throws IOException {
        File dir = new File(tmp.getRoot(), bucket);
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Images.Media._ID, String.valueOf(dateAdded));
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put("mime_type", name.endsWith(".png") ? "image/png" : "image/jpeg");
        values.put(MediaStore.Images.Media.SIZE, "1");
        values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(bucket.hashCode()));
        values.put(MediaStore.Images.Media.LONGITUDE, 0);
        host().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    private static android.content.Context host() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** The device's media store, as far as the picker reads it: rows of images, newest first. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Rows are kept in insertion order; query sorts a copy of them.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The returned URI ends in the new row count, used as the row id.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            List<ContentValues> sorted = new ArrayList<>(rows);
            // Sorts by DATE_ADDED descending. Selection, its arguments and sortOrder are ignored.
            sorted.sort(Comparator.comparingLong(
                    (ContentValues v) -> v.getAsLong(MediaStore.Images.Media.DATE_ADDED)).reversed());
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : sorted) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A projected column that a row lacks becomes null in the cursor.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
