/*
 * A page that shows one photo with an editor for its description, capped at 50 characters and 5
 * lines. The photo record is supplied in the constructor. onViewCreated builds the editor filled
 * with the existing description, and onInitData loads the image into the view found there.
 * getDescription reads the editor once it exists and falls back to the record before that.
 */
package dranodor.ui.photo;

import android.content.Context;
import android.widget.ImageView;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.image.ImageLoader;

import dranodor.AppResources;
import dranodor.net.res.photos.MDocPhotosRes;

public class PhotoDescPage extends MBaseViewPage {

    private ImageView photoView;
    private MaxEditextLayout descEdit;
    private MDocPhotosRes photo;

    public PhotoDescPage(Context context, MDocPhotosRes photo) {
        super(context);
        this.photo=photo;
    }

    public String getDescription() {
        // Before onViewCreated the editor is null, so the record's original description is
        // returned. Edits are never written back into photo.
        if (descEdit==null) {
            return photo.description;
        }
        return descEdit.getText();
    }

    @Override
    public void onInitData() {
        // Uses photoView, which is assigned only in onViewCreated, so this must run after it.
        ImageLoader.loadSafe(context,photo.getPhotoPath(),AppResources.ImageIds.default_image,photoView);
    }

    @Override
    protected void onViewCreated() {
        setContentView(AppResources.LayoutIds.mdoc_page_photo);
        descEdit=(MaxEditextLayout) findViewById(AppResources.ViewIds.max_editext);
        // The colors are ARGB literals: an opaque light grey editor background, with the same dark
        // grey for both text and hint.
        descEdit.getEditText().setBackgroundColor(0xfff1f1f1);
        descEdit.setColor(0xff333333);
        descEdit.setHintColor(0xff333333);
        descEdit.setMaxLength(50);
        descEdit.setMaxLines(5);
        descEdit.setHintText("图片描述");
        descEdit.setText(photo.description);
        photoView=(ImageView) findViewById(AppResources.ViewIds.photo_iv);
    }
}
