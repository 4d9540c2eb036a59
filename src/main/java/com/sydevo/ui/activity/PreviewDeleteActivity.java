package com.sydevo.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sydevo.res.AppResources;

/**
 * 预览并删除：右上角删除当前图片，完成后 setResult(RESULT_DELETE, "result" = 剩下的图片)
 */
public class PreviewDeleteActivity extends PreviewOnlyActivity {

    @Override
    protected void initOption() {
        actionBar.setOptionText("删除");
        findViewById(AppResources.IdRes.preview_delete_complete_tv).setOnClickListener(this);
    }

    @Override
    protected void onActionClicked(int id) {
        if (id == AppResources.IdRes.action_option) {
            // With no images left there is nothing to delete, so a repeated tap does nothing.
            if (adapter.getCount() == 0) {
                return;
            }
            adapter.removeItem(imageVp.getCurrentItem());
            // Deleting the last image finishes at once, so the caller gets an empty list instead
            // of a blank pager.
            if (adapter.getCount() == 0) {
                onComplete();
                return;
            }
            // The count dropped by one, so the "n/count" title is rebuilt.
            onPageChanged(imageVp.getCurrentItem());
        } else if (id == AppResources.IdRes.preview_delete_complete_tv) {
            onComplete();
        } else {
            super.onActionClicked(id);
        }
    }

    /**
     * Back also returns the remaining images with RESULT_DELETE, replacing the RESULT_CANCEL set
     * in onCreate.
     */
    @Override
    public void onBackPressed() {
        onComplete();
    }

    private void onComplete() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", adapter.getItems());
        data.putExtras(bundle);
        setResult(IncidentActivity.RESULT_DELETE, data);
        finish();
    }
}
