/*
 * Base activity that hosts a WebViewFly. A subclass hands its view to setWebView, which applies
 * the settings and registers WebClient, and then loads content with setLoadingUrl or
 * setLoadingHtmlData. WebClient sends long-pressed images to the onBitmap hook after base64
 * decoding. It answers file-chooser requests with a gallery pick, whose result comes back through
 * onActivityResult to the view. Back steps through page history first, and onDestroy tears the
 * view down.
 */
package modulebase.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import modulebase.common.LogUtil;
import modulebase.image.BitmapUtils;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.web.WebViewFly;

public class MBaseWebActivity extends MBaseNormalBar {
    private static final int REQUEST_CODE_PICK_PHOTO = 12;
    private WebViewFly webView;
    private String urlTest = "https://www.duba.com";
    private String urlTest1 = "https://html5.sample.example/assets/eyewear/?comefrom=app";
    private String urlTest2 = "http://test-wx.sample.example/article_test/?versin=1.0.112#/doc/article/5b641ed8e4b07be1883c3797";


    protected void setWebView(WebViewFly webView) {
        // A null view is ignored and leaves the field unset, so setWebView must get a real view
        // before the load methods or back handling are used.
        if (webView == null) {
            return;
        }
        this.webView = webView;
        setSetting();
        setBarBackClose();
    }

    protected void setSetting() {
        WebSettings webSettings = webView.getSettings();
        //设置自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("UTF -8");//设置默认为utf-8
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);//允许加载网络图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, WebView blocks mixed content by default; compatibility mode lets
            // some plain-http subresources load on https pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start playing without a user tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 = 8 MiB limit for the app cache, stored under the application's cache
        // directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCachePath(this.getApplication().getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webView.setOnWebClient(new WebClient());
    }


    /**
     * 设置网页内容
     */
    protected void setLoadingUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * 设置网页内容
     */
    protected void setLoadingHtmlData(String html) {
        // Prepends a style rule that makes every image borderless and as wide as the view; with a
        // null base URL, relative links in the HTML have no site to resolve against.
        String data = "<style>img{border:0;width:100%;}</style>" + html;
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /**
     * js调用java
     */
    @SuppressLint("AddJavascriptInterface")
    protected void onJsCallAanroid(Object object) {
        // The object becomes window.android in page scripts; on API 17 and up only its
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(object, "android");
    }

    /**
     * java调用js 4.4以前
     */
    protected void onCallJs() {
        // A javascript: URL runs the page's callJS() and gives no return value back.
        webView.loadUrl("javascript:callJS()");
    }

    /**
     * java调用js 4.4之后
     */
    protected void onCallJs19() {
        // evaluateJavascript needs API 19; its result goes to the callback, which ignores it.
        webView.evaluateJavascript("javascript:callJS()", new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String s) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PICK_PHOTO:
                // Passes the picker's result Intent, which may be null, to the web view for the
                // page's file chooser.
                webView.setWebData(data);
                break;
        }
    }

    /**
     * Hook for subclasses; gets the bitmap decoded from a long-pressed image.
     */
    protected void onBitmap(Bitmap bitmap) {

    }

    @Override
    protected void onBackBar() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity whose setWebView was never given a view.
        if (webView != null) {
            webView.stopLoading();
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
    }

    class WebClient implements WebViewFly.WebViewListener {

        @Override
        public void onTitleReceived(String title) {

        }

        @Override
        public void onLongClickImage(String imgUrl) {
            LogUtil.log("保存的图片", imgUrl);
            // Strips a JPEG or PNG data-URI prefix; any other string goes to the decoder
            // unchanged.
            String base64 = imgUrl.replace("data:image/jpeg;base64,", "").replace("data:image/png;base64,", "");
            LogUtil.log("保存的图片", base64);
            Bitmap bitmap = BitmapUtils.decodeBase64(base64);
            onBitmap(bitmap);
        }

        @Override
        public boolean onFileChooser(WebView webView, ValueCallback<Uri[]> mUploadMessage, WebChromeClient.FileChooserParams fileChooserParams) {
            // fileChooserParams is not used, so the page always gets an image gallery pick;
            // returning true tells WebView the app handles the chooser.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
            return true;
        }
    }

}
