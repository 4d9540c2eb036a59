/*
 * Shows a dialog that loads a web address in an embedded WebView and lets the user confirm a title
 * for it. setUrl must be called before show, because show loads the stored address right after the
 * base dialog appears. The WebView reports the page title, and that title becomes the input's
 * hint. submit sends the typed text to the listener, or the hint if nothing was typed.
 */
package dranodor.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import modulebase.common.ToastUtil;
import modulebase.ui.dialog.base.BaseDialog;
import dranodor.AppResources;

/**
 * 自定义弹出框
 */
public class CompileUrlDialog extends BaseDialog {

    private EditText titleInput;
    private WebView webView;
    private String url;

    public CompileUrlDialog(Context context) {
        super(context, AppResources.StyleIds.WaitingDialog);
    }

    /**
     * Loads whatever setUrl stored. webView is only assigned in onCreate, so this runs from show
     * after the dialog has been created.
     */
    private void loadPage() {
        webView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.mdoc_dialog_compile_url);

        titleInput = findViewById(AppResources.ViewIds.url_et);
        webView = findViewById(AppResources.ViewIds.url_web);

        findViewById(AppResources.ViewIds.url_compile_cancel_tv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.url_compile_issue_tv).setOnClickListener(this);

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Blank titles are ignored, so an earlier hint is kept.
                if (!TextUtils.isEmpty(title)) {
                    titleInput.setHint(title);
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);

        //打开WebView的JavaScript机制
        webView.getSettings().setJavaScriptEnabled(true);
        //设置图片加载
        webView.getSettings().setBlockNetworkImage(false);
    }

    private void submit() {
        String uTitle = titleInput.getText().toString();
        String nullTitle = titleInput.getHint().toString();
        // Typed text wins and the page title in the hint is the fallback, so a page titled News
        // with an empty field submits News.
        if (TextUtils.isEmpty(uTitle)) {
            uTitle = nullTitle;
        }
        if (TextUtils.isEmpty(uTitle)) {
            ToastUtil.showToast("请输入标题");
            return;
        }
        // Result codes 1 and 2, with the chosen title, go back to the listener held by the base
        // dialog.
        listener.onDialogBack(1, 2, uTitle);
    }

    @Override
    public void show() {
        // Android creates the dialog during its first show, so loading after super.show() ensures
        // webView is already assigned.
        super.show();
        loadPage();
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog, and only the issue button then submits. An empty title
        // therefore shows its toast after the dialog has closed.
        dismiss();
        if (v.getId() == AppResources.ViewIds.url_compile_issue_tv) {
            submit();
        }
    }

    public void setUrl(String loadUrl) {
        url = loadUrl;
    }
}
