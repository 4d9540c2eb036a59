/*
 * Shows upload progress as a bar and a percentage, then switches to a success panel inside the
 * same dialog. The title must be set before show, which resets the bar to zero and applies the
 * title. dismiss restores the progress panel and zero progress, so the next show starts fresh.
 * Progress arrives either as a fraction through setProgress or as done and total counts through
 * setProgressCounts. The dialog cannot be cancelled, and the stop button is the only user action
 * it reports.
 */
package dranodor.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;

import com.library.baseui.validation.NumberParser;
import modulebase.common.LogUtil;
import modulebase.ui.dialog.base.BaseDialog;
import dranodor.AppResources;

public class UploadProgressDialog extends BaseDialog {
    /**
     * Held until show applies it to titleText.
     */
    private String uploadTitle;
    LinearLayout progressLayout;
    TextView titleText;
    TextView progressText;
    ProgressBar progressBar;

    LinearLayout succeedLayout;
    TextView succeedTitleText;
    TextView succeedText;

    public UploadProgressDialog(Context context) {
        super(context, AppResources.StyleIds.WaitingDialog);
    }

    private void resetProgress() {
        setProgress(0);
        titleText.setText(uploadTitle);
    }

    /**
     * Expects a fraction. For example, 0.456 is formatted as "0.46", parsed back to 0.46 and drawn
     * as 46 on a bar of 100, shown as 46%.
     */
    public void setProgress(double progress) {
        //保留两位小数
        DecimalFormat df = new DecimalFormat("0.00");
        String number = df.format(progress);
        double doshow = NumberParser.parseDouble(number, (double) 0);
        int p = (int) (doshow * 100);
        LogUtil.log("DialogUploadProgress", "上传进度：" + "progress：" + doshow + " p:" + p + " number:" + number);
        progressBar.setMax(100);
        progressBar.setProgress(p);
        progressText.setText(p + "%");

    }
    /**
     * The bar uses the raw counts as its max and position, and the label truncates, so 3 of 8
     * gives 37.5 and shows 37%.
     */
    public void setProgressCounts(int curr,int totle) {
        progressBar.setMax(totle);
        progressBar.setProgress(curr);
        progressText.setText((int) ((double)curr / totle * 100) + "%");

    }
    public void setTitle(String title) {
        uploadTitle = title;
    }

    public void showSuccess() {
        showSuccessMessage("您可以返回文章编辑页面查看或继续上传");
    }

    public void showSuccessMessage(String message) {
        succeedTitleText.setText("上传成功");
        succeedText.setText(message);
        // INVISIBLE rather than GONE keeps the progress panel's space in the layout while the
        // success panel shows.
        progressLayout.setVisibility(View.INVISIBLE);
        succeedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // Resetting after super.dismiss prepares the views for reuse, so the next show starts on
        // the progress panel at 0%.
        super.dismiss();
        progressLayout.setVisibility(View.VISIBLE);
        succeedLayout.setVisibility(View.GONE);
        setProgress(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.ViewIds.upload_stop_tv) {
            // Only reports the stop request and leaves closing the dialog to the listener.
            listener.onDialogBack(200, 2, "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.dialog_upload_progress);
        progressLayout = (LinearLayout) findViewById(AppResources.ViewIds.progress_ll);
        titleText = (TextView) findViewById(AppResources.ViewIds.upload_title_tv);
        progressText = (TextView) findViewById(AppResources.ViewIds.upload_progress_tv);
        progressBar = (ProgressBar) findViewById(AppResources.ViewIds.upload_pb);
        succeedLayout = (LinearLayout) findViewById(AppResources.ViewIds.succeed_ll);
        succeedTitleText = (TextView) findViewById(AppResources.ViewIds.upload_succeed_title_tv);
        succeedText = (TextView) findViewById(AppResources.ViewIds.upload_succeed_tv);

        findViewById(AppResources.ViewIds.upload_stop_tv).setOnClickListener(this);

        // Neither the back key nor an outside touch closes it, so the upload view stays until code
        // or the stop callback handles it.
        this.setCancelable(false);
        succeedLayout.setVisibility(View.GONE);

    }

    @Override
    public void show() {
        // super.show() creates the views on first use, so resetProgress can touch them only after
        // it.
        super.show();
        resetProgress();
    }

}
