/*
 * Web page activity driven by a WebFlyParams passed under the extra "bean". Its type picks the
 * layout header and how content loads: 1 loads a URL, 2 and 3 show an optional title and message
 * above HTML, and any other value goes to the setContentOther hook. Setup runs in a fixed order:
 * layout and bar first, then setWebView, then content, because content loading uses the configured
 * view.
 */
package modulebase.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netlib.utils.JsonUtil;
import modulebase.R;
import modulebase.common.LogUtil;
import modulebase.ui.update.WebFlyParams;
import modulebase.ui.view.web.WebViewFly;

public class MBaseWebFlyActivity extends MBaseWebActivity {
    TextView webTitleTv;
    TextView webMsgTv;
    private int type;
    private LinearLayout webTitleLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebFlyParams flyBean = (WebFlyParams) getObjectExtra("bean");
        type = flyBean.type;
        // Types 1 and 2 get no header; e.g. type 3 or 0 gives true and a header.
        boolean isHead = type != 1 && type != 2;
        setContentView(R.layout.mbase_activity_webview, isHead);
        setBarColor();
        setBarBack();
        WebViewFly web_view = (WebViewFly) findViewById(R.id.web_view);
        webTitleLl = (LinearLayout) findViewById(R.id.web_title_ll);
        webTitleTv = (TextView) findViewById(R.id.web_title_tv);
        webMsgTv = (TextView) findViewById(R.id.web_msg_tv);
        LogUtil.log("WebBean:", JsonUtil.toJson(flyBean));
        String barTitle = flyBean.barTitle;
        if (!TextUtils.isEmpty(barTitle)) {
            // Only a non-empty barTitle replaces the bar text.
            setBarTvText(1, barTitle);
        }
        // Must come before setContent, which loads through the web view configured here.
        setWebView(web_view);
        web_view.setWebViewHead(webTitleLl);
        setContent(flyBean);
        webTitleLl.setVisibility(View.GONE);
    }


    private void setMsg(String title, String msg) {
        // Each text view is hidden when its text is empty or null; the container hides only when
        // both are, e.g. title "A" and msg "" leaves title and container visible.
        int titleVisibility = View.VISIBLE;
        int msgVisibility = View.VISIBLE;
        if (TextUtils.isEmpty(title)) {
            titleVisibility = View.GONE;
        }
        if (TextUtils.isEmpty(msg)) {
            msgVisibility = View.GONE;
        }
        webTitleTv.setText(title);
        webMsgTv.setText(msg);
        webTitleTv.setVisibility(titleVisibility);
        webMsgTv.setVisibility(msgVisibility);
        if (titleVisibility == View.GONE && msgVisibility == View.GONE) {
            webTitleLl.setVisibility(View.GONE);
        } else {
            webTitleLl.setVisibility(View.VISIBLE);
        }
    }

    private void setContent(WebFlyParams flyBean) {
        switch (type) {
            case 1:
                webTitleLl.setVisibility(View.GONE);
                setLoadingUrl(flyBean.url);
                break;
            case 2:
            case 3:
                setMsg(flyBean.title, flyBean.msg);
                setLoadingHtmlData(flyBean.html);
                break;
            default:
                setContentOther(flyBean);
                break;
        }
    }

    /**
     * Empty hook for types other than 1, 2 and 3; subclasses fill it in.
     */
    protected void setContentOther(WebFlyParams flyBean) {


    }
}
