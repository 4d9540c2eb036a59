package com.sydevo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevo.picker.model.ImageItem;
import com.sydevo.picker2.ImageScanner;
import com.sydevo.res.AppResources;
import com.sydevo.ui.gallery.FileListAdapter;
import com.sydevo.ui.gallery.ImageSelectAdapter;
import com.sydevo.ui.gallery.SelectablePagerAdapter;
import com.sydevo.ui.model.ImageFolder;
import com.sydevo.ui.view.ActionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图：媒体库图片按文件夹显示，多选（上限 delete().setMaxCount(n)，默认单选），预览已选/全部，
 * 确定后 setResult(RESULT_SELECT, "result" = ArrayList&lt;ImageItem&gt;)；返回为 RESULT_CANCEL
 */
public class IncidentActivity extends ToggleBarActivity implements ImageScanner.Callback {

    public static final int RESULT_SELECT = 201;
    public static final int RESULT_DELETE = 202;
    public static final int RESULT_CANCEL = 203;
    private static final int REQUEST_CAMERA = 301;

    private ImageSelectAdapter imageAdapter;
    private FileListAdapter fileAdapter;
    private GridView imageGv;
    private ListView fileLv;
    private TextView folderTv;
    private TextView previewTv;
    private View previewLayer;
    private ViewPager imageVp;
    private ImageView chooseIv;
    private SelectablePagerAdapter pagerAdapter;
    private List<ImageFolder> folders = new ArrayList<>();
    private int maxSelect;
    private boolean single;
    private String confirmText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_image_select);
        // Default result, so leaving without a selection finishes with RESULT_CANCEL.
        setResult(RESULT_CANCEL);
        // The "config" extra must be present, because the lines below dereference it.
        config = (com.sydevo.picker.SelectConfig) getIntent().getSerializableExtra("config");
        // No delete settings means single pick: tapping an image finishes at once. Otherwise the
        // cap is at least 1, so a count of 0 becomes 1.
        single = config.delete == null;
        maxSelect = single ? 1 : Math.max(1, config.delete.getMaxCount());
        // Falls back to "完成" when no confirm text is configured.
        confirmText = config.display != null && !TextUtils.isEmpty(config.display.getConfirmText())
                ? config.display.getConfirmText() : "完成";

        rootView = findViewById(AppResources.IdRes.content);
        actionBar = (ActionBar) findViewById(AppResources.IdRes.actionbar);
        actionBar.setOnActionClickListener(this);
        String title = config.display != null ? config.display.getTitle() : null;
        actionBar.setTitleText(TextUtils.isEmpty(title) ? getString(AppResources.StringRes.image_all) : title);
        footerView = findViewById(AppResources.IdRes.footer_rl);
        skipFooterAnimation = true;

        previewTv = (TextView) findViewById(AppResources.IdRes.preview_tv);
        previewTv.setOnClickListener(this);
        folderTv = (TextView) findViewById(AppResources.IdRes.file_name_tv);
        folderTv.setOnClickListener(this);

        imageGv = (GridView) findViewById(AppResources.IdRes.image_gv);
        imageAdapter = new ImageSelectAdapter(this, maxSelect, single, config.showCamera);
        imageAdapter.updateItemSize(this);
        imageAdapter.setPreviewView(previewTv);
        imageAdapter.bindActionBar(actionBar, confirmText);
        // Preselects the items that config builds.
        imageAdapter.setSelectedItems(config.buildItems());
        imageGv.setAdapter(imageAdapter);
        imageGv.setOnItemClickListener(new ImageClickListener());

        fileLv = (ListView) findViewById(AppResources.IdRes.content_ll);
        fileAdapter = new FileListAdapter();
        fileLv.setAdapter(fileAdapter);
        fileLv.setOnItemClickListener(new FolderClickListener());

        previewLayer = findViewById(AppResources.IdRes.bottom_rl);
        imageVp = (ViewPager) findViewById(AppResources.IdRes.image_vp);
        imageVp.addOnPageChangeListener(new PageChangeListener());
        chooseIv = (ImageView) findViewById(AppResources.IdRes.preview_choose_iv);
        chooseIv.setOnClickListener(this);
        findViewById(AppResources.IdRes.preview_choose_tv).setOnClickListener(this);

        ImageScanner scanner = ImageScanner.getInstance();
        scanner.setCallback(this);
        scanner.startScan(this, config.showCamera);
    }

    @Override
    public void onImagesLoaded(List<ImageFolder> folders) {
        // The scanner also keeps the list, because later image lookups go through ImageScanner by
        // folder index. Folder 0 is shown first.
        this.folders = folders;
        ImageScanner.getInstance().setFolders(folders);
        fileAdapter.setFiles(folders);
        showFolder(0);
    }

    private void showFolder(int index) {
        // An empty scan leaves the grid as it is.
        if (index >= folders.size()) {
            return;
        }
        ImageFolder folder = folders.get(index);
        fileAdapter.setSelectedIndex(index);
        fileAdapter.notifyDataSetChanged();
        // This folder index is what currentItems later reads back through getPosition.
        imageAdapter.setPosition(index);
        imageAdapter.setItems(ImageScanner.getInstance().getImages(index));
        folderTv.setText(folder.name);
        fileLv.setVisibility(View.GONE);
    }

    @Override
    protected void onActionClicked(int id) {
        if (id == AppResources.IdRes.action_back) {
            onBackPressed();
        } else if (id == AppResources.IdRes.action_option) {
            onComplete();
        } else if (id == AppResources.IdRes.file_name_tv) {
            fileLv.setVisibility(fileLv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == AppResources.IdRes.preview_tv) {
            // Preview of the selection opens only when at least one item is selected, starting at
            // the first one.
            if (imageAdapter.getSelectedItems().size() > 0) {
                openPreview(2, 0);
            }
        } else if (id == AppResources.IdRes.preview_choose_iv || id == AppResources.IdRes.preview_choose_tv) {
            int position = imageVp.getCurrentItem();
            // Toggling in preview respects selectable and the cap. Deselecting is allowed even at
            // the cap.
            if (!pagerAdapter.isSelectable(position)) {
                return;
            }
            if (!pagerAdapter.isSelected(position) && pagerAdapter.getSelectedCount() >= maxSelect) {
                return;
            }
            pagerAdapter.toggleSelection(position);
            updateChoose(position);
        }
    }

    /** 预览：mode 1 当前文件夹全部，mode 2 已选 */
    private void openPreview(int mode, int position) {
        // The selection list is copied, so toggles in the pager reach the grid only through
        // restoreSelection on close.
        List<ImageItem> items = imageAdapter.getCount() > 0 ? currentItems() : new ArrayList<ImageItem>();
        pagerAdapter = new SelectablePagerAdapter(this, mode, items, new ArrayList<>(imageAdapter.getSelectedItems()));
        pagerAdapter.setListener(new ViewTapHandler());
        imageVp.setAdapter(pagerAdapter);
        imageVp.setCurrentItem(position);
        previewLayer.setVisibility(View.VISIBLE);
        updateChoose(position);
    }

    private List<ImageItem> currentItems() {
        // Copies the folder's images and drops the first entry when the camera tile is on, so
        // pager positions equal grid positions minus one.
        List<ImageItem> items = new ArrayList<>(ImageScanner.getInstance().getImages(imageAdapter.getPosition()));
        if (config.showCamera && items.size() > 0) {
            items.remove(0);
        }
        return items;
    }

    private void closePreview() {
        previewLayer.setVisibility(View.GONE);
        // Selection changes made in preview are written back before the pager is dropped.
        imageAdapter.restoreSelection(pagerAdapter.getSelectedItems());
        imageVp.setAdapter(null);
        pagerAdapter = null;
    }

    private void updateChoose(int position) {
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            return;
        }
        boolean selected = pagerAdapter.isSelected(position);
        chooseIv.setImageResource(selected ? AppResources.BoolRes.image_select_true
                : AppResources.BoolRes.image_select_false);
        // While previewing, the title becomes position/total, for example 3/12.
        actionBar.setTitleText((position + 1) + "/" + pagerAdapter.getCount());
    }

    @Override
    public void onPageChanged(int position) {
        updateChoose(position);
    }

    private void onComplete() {
        // Completing with the preview open takes the pager's selection, which can differ from the
        // grid's until closePreview runs.
        ArrayList<ImageItem> selected = pagerAdapter != null ? pagerAdapter.getSelectedItems()
                : imageAdapter.getSelectedItems();
        for (ImageItem item : selected) {
            // Returned items always carry selected = true.
            item.selected = true;
        }
        finishWith(selected);
    }

    private void finishWith(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // An ArrayList of ImageItem stored as Serializable under the key "result".
        bundle.putSerializable("result", items);
        data.putExtras(bundle);
        setResult(RESULT_SELECT, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes the preview first, then the folder list, and only then leaves with
        // RESULT_CANCEL.
        if (previewLayer.getVisibility() == View.VISIBLE) {
            closePreview();
            return;
        }
        if (fileLv.getVisibility() == View.VISIBLE) {
            fileLv.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    private void onImageClick(int position) {
        // With the camera tile on, grid position 0 opens the camera instead of an image.
        if (config.showCamera && position == 0) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            return;
        }
        if (single) {
            // Single mode returns the tapped image right away, with no preview.
            ImageItem item = (ImageItem) imageAdapter.getItem(position);
            ArrayList<ImageItem> items = new ArrayList<>();
            item.selected = true;
            items.add(item);
            finishWith(items);
            return;
        }
        // Shift by one so the pager index skips the camera tile.
        openPreview(1, config.showCamera ? position - 1 : position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result with an extras bundle continues.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // Without an output URI, the capture intent returns a small Bitmap under "data". Anything
        // else is ignored.
        Object bitmap = data.getExtras().get("data");
        if (!(bitmap instanceof Bitmap)) {
            return;
        }
        // Saved as JPEG at quality 90 under the app's external files directory, in tempDir, named
        // by the current time in milliseconds.
        File dir = new File(getExternalFilesDir(null), config.tempDir);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed write leaves the picker open and returns nothing.
            return;
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.selected = true;
        // The photo joins the current selection. At the cap, the last selected item is dropped to
        // make room: with max 3 and 3 selected, the first 2 plus the photo are returned.
        ArrayList<ImageItem> items = new ArrayList<>(imageAdapter.getSelectedItems());
        if (items.size() >= maxSelect) {
            items.remove(items.size() - 1);
        }
        items.add(item);
        finishWith(items);
    }

    class ImageClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onImageClick(position);
        }
    }

    class FolderClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            showFolder(position);
        }
    }
}
