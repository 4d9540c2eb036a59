/*
 * Lets a header view placed above this WebView collapse and expand by moving its top padding
 * between -headerHeight and 0 while the user drags. Drags on the page move the header only while
 * the page is scrolled to the top, and all other touches go to the WebView. Page callbacks drive
 * an optional WebProgressView, and the page title, long presses on images and file chooser
 * requests are passed to a WebViewListener. A file chooser callback is held until setWebData
 * delivers the picked file. The header and the progress bar work only after setWebViewHead and
 * setProgressView are called.
 */
package modulebase.ui.view.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * webview，自动隐藏头部实现
 */
public class WebViewFly extends WebView {

    /**
     * True from onPageStarted until onPageFinished; goBack and onProgressChanged both read it.
     */
    private boolean loading;

    /**
     * Last raw Y of the finger, shared by the page touch handling and the header touch listener.
     */
    private int touchY = 0;
    /**
     * Measured lazily from the header; it stays 0 until the header has been laid out.
     */
    private int headerHeight;
    private View headerView;
    private boolean headerHidden;
    private String pageUrl;

    private WebViewListener webListener;
    /**
     * Pending chooser callback; it is cleared after one answer so a result is delivered only once.
     */
    private ValueCallback fileCallback;
    private WebProgressView progressView;

    private UiHandler uiHandler = new UiHandler(); //event

    /**
     * Gets message 1 from onProgressChanged once progress reaches 50; handling only passes it to
     * logEvent.
     */
    class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            logEvent("UiHandler", "-----------------");
        }
    }

    /**
     * 滚动Header
     */
    private void scrollHeader(int dt) {

        // Clamped so the header moves at most its own height: with a height of 120, padding -100
        // and dt -40 give -140, which becomes -120.
        int paddingTop = headerView.getPaddingTop();
        paddingTop += dt;
        if (paddingTop < -headerHeight)
            paddingTop = -headerHeight;
        if (paddingTop > 0)
            paddingTop = 0;

        headerView.setPadding(0, paddingTop, 0, 0);
    }

    public WebViewFly(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView(context);
    }

    private void logEvent(String tag, String msg) {

    }

    /**
     * 是否整个header隐藏
     */
    private boolean isHeaderHidden() {

        // A missing header, a GONE header or a height still 0 all count as hidden, so touches go
        // straight to the WebView.
        boolean hidden = true;
        if (headerView != null && headerView.getVisibility() != GONE) {
            //header height
            if (headerHeight == 0)
                headerHeight = headerView.getHeight();
            if (headerHeight != 0)
                hidden = false;
        }

        return hidden;
    }

    /**
     * 初始化网页管理
     */
    public void setupWebView(Context context) {

        setWebViewClient(new WebPageClient());
        setWebChromeClient(new WebChromeHandler());

        setOnLongClickListener(new LongClickListener());
    }

    //========================================override====================================

    @Override
    public void goBack() {

        // A running load is stopped and the bar is set to 1, which keeps it visible, before
        // navigating back.
        if (loading) {
            stopLoading();
        }

        if (loading && progressView != null) {
            progressView.setProgress(1);
        }

        super.goBack();
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // The header visibility is read again before each load.
        if (headerView != null)
            headerHidden = headerView.getVisibility() == GONE;
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        if (headerView != null)
            headerHidden = headerView.getVisibility() == GONE;
        super.loadUrl(url);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        //没有可滚动的header，交给webview处理
        if (isHeaderHidden())
            return super.onTouchEvent(ev);

        //判断是否展开状态
        int paddingTop = headerView.getPaddingTop();

        // Deltas are taken between raw screen positions so that moving the header does not shift
        // the reference point.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float rawY = ev.getRawY();
                int dt = (int) (rawY - touchY);
                touchY = (int) rawY;

                //滚动到顶部, header已收起且向上滑动
                int webY = getScrollY();
                // Example: the page is at the top, the padding is -120 with a header height of
                // 120, and the finger moves up, so the WebView scrolls its content.
                if (webY == 0 && -paddingTop == headerHeight && dt < 0) {
                    return super.onTouchEvent(ev); //send webview
                }

                //web view go scroll
                if (webY > 0)
                    return super.onTouchEvent(ev); //send webview

                // Otherwise the drag moves only the header and the event is consumed, so the page
                // does not scroll.
                scrollHeader(dt); //scroll header

                return true; //consume event
        }
        // Up, cancel and other actions still reach the WebView.
        return super.onTouchEvent(ev);
    }

    public void setOnWebClient(WebViewListener listener) {
        webListener = listener;
    }

    public void setProgressView(WebProgressView progressView) {
        this.progressView = progressView;
    }

    /**
     * Answers a pending onShowFileChooser request with an activity result; null data sends null,
     * which cancels the request.
     */
    public void setWebData(Intent data) {
        if (fileCallback == null)
            return;

        if (data == null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;

            return;
        }

        // 获取选择的文件的uri
        Uri uri = data.getData();

        // Above API 18 the result is wrapped in a Uri array; otherwise a single Uri is passed.
        if (Build.VERSION.SDK_INT > 18)
            fileCallback.onReceiveValue(new Uri[]{uri});
        else
            fileCallback.onReceiveValue(uri);
        fileCallback = null;
    }

    /**
     * 设置WebView的头部
     *
     * @param appBarView 头部
     */
    public void setWebViewHead(View appBarView) {
        if (appBarView == null)
            return;

        this.headerView = appBarView;
        headerHidden = headerView.getVisibility() == GONE;

        // Touches on the header itself move it the same way and are always consumed; the height is
        // measured on first touch.
        headerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if (headerHeight == 0)
                    headerHeight = headerView.getHeight();

                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchY = (int) ev.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float rawY = ev.getRawY();
                        int dt = (int) (rawY - touchY);
                        touchY = (int) rawY;

                        scrollHeader(dt);
                        break;
                }

                return true;
            }
        });
    }

    //=================================内部类========================================

    class LongClickListener implements OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // Without a listener, false lets the default long-press handling run; with one, the
            // press is consumed even when no image was hit.
            if (webListener == null)
                return false;

            HitTestResult hit = getHitTestResult();
            if (hit.getType() == HitTestResult.IMAGE_TYPE || hit.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // For image hits, getExtra holds the image URL that is passed to the listener.
                String url = hit.getExtra();
                webListener.onLongClickImage(url);
            }
            return true;
        }
    }

    /**
     * WebView的网页管理
     */
    class WebPageClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            logEvent("-----结束---------", "url：" + view.getUrl() + " s:" + url);

            // Clearing loading and setting 100 hides the bar once the page finishes.
            loading = false;
            if (progressView != null)
                progressView.setProgress(100);

            // Only the first finished URL is kept.
            if (TextUtils.isEmpty(pageUrl))
                pageUrl = url;
            logEvent("onPageFinished", "-----------------");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loading = true;
            logEvent("-----开始---------", "url：" + view.getUrl() + " s:" + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            logEvent("-----重定向---------", "url：" + getUrl() + " url:" + url);
            // False lets the WebView load every URL itself.
            return false;
        }
    }

    class WebChromeHandler extends WebChromeClient {

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            logEvent("onProgressChanged", "进度" + newProgress + " url:" + view.getUrl());
            super.onProgressChanged(view, newProgress);

            // Sent on every callback at 50 or above, not once per page.
            if (newProgress >= 50)
                uiHandler.sendEmptyMessage(1);

            if (progressView == null)
                return;

            // A progress of 100 during a load is ignored, so the bar is hidden by onPageFinished
            // instead.
            if (loading && newProgress == 100)
                return;

            // Equal values are skipped to avoid a redundant redraw.
            if (progressView.getProgress() == newProgress)
                return;

            progressView.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (webListener != null)
                webListener.onTitleReceived(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            // Stored so that setWebData can answer later; without a listener, true claims the
            // request and leaves it pending.
            fileCallback = filePathCallback;
            if (webListener != null)
                return webListener.onFileChooser(webView, filePathCallback, fileChooserParams);

            return true;
        }
    }

    /**
     * Callbacks for the hosting screen; onFileChooser's return value becomes the result of
     * onShowFileChooser.
     */
    public interface WebViewListener {
        void onTitleReceived(String title);

        void onLongClickImage(String url);

        boolean onFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }
}
