/*
 * Shows one platform announcement. The item passed as the "bean" extra supplies the id, and the
 * full item is fetched through PlatformNewsInfoTask. Its content is loaded into the web view as a
 * URL or as HTML. After a successful fetch it posts a PlatformNoticeRefreshEvent aimed at
 * MDocPlatformNoticeActivity so that list reloads.
 */
package dranodor.ui.activity.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;

import modulebase.net.res.informat.InformationNews;
import modulebase.ui.activity.MBaseWebActivity;
import modulebase.ui.view.web.WebViewFly;

import dranodor.AppResources;
import dranodor.net.notice.PlatformNewsInfoTask;
import dranodor.ui.event.PlatformNoticeRefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:平台公告详情
 */
public class MDocPlatformNoticeDetailActivity extends MBaseWebActivity {
    private WebViewFly webView;
    private InformationNews informationNews;
    private TextView titleTv;
    private PlatformNewsInfoTask detailManager;

    @Override
    public void OnBack(int what, Object result, String error, String netTag) {
        switch (what) {
            case 300:
                InformationNews news = (InformationNews) result;
                // A null result counts as failure, the same as any other reply code.
                if (null != news) {
                    informationNews = news;
                    PlatformNoticeRefreshEvent event = new PlatformNoticeRefreshEvent();
                    event.targetClass=MDocPlatformNoticeActivity.class;
                    EventBus.getDefault().post(event);
                    // The web view is attached only after data arrives, just before
                    // setNoticeDetail loads content into it.
                    setWebView(webView);
                    setNoticeDetail();
                } else {
                    loadingFailed();
                }
                break;
            default:
                loadingFailed();
                break;
        }
        super.OnBack(what, result, error, netTag);
    }

    @Override
    protected void doRequest() {
       // A new task is built on every request, and informationNews must already hold the passed
       // item, as onCreate ensures before calling this.
       detailManager=new PlatformNewsInfoTask(this);
        detailManager.requestInfo(informationNews.id);
       detailManager.refresh();
    }
    private void setNoticeDetail() {
        if (null == informationNews) return;
        Integer viewCount=informationNews.getViewCount();
        titleTv.setVisibility(View.VISIBLE);
        // The view count is joined into the text as is, followed by the formatted creation date
        // and the author name.
        titleTv.setText(viewCount+"阅读 "+"  "+DateFormatUtil.formatDate(informationNews.createTime, DateFormatUtil.DATE_FORMAT) + "    |    " +
                informationNews.authorName);
        // Only URL and NEWS load content; any other type leaves the web view empty but still marks
        // loading done.
        switch (informationNews.newsType) {
            case "URL":
                setLoadingUrl(informationNews.content);
                break;
            case "NEWS":
                setLoadingHtmlData(informationNews.content);
                break;
        }
        loadingSucceed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_mdoc_platform_notice_detail, true);
        setBarTvText(1, "公告详情");
        setBarColor();
        setBarBack();
        titleTv = (TextView) findViewById(AppResources.ViewIds.title_tv);
        webView = (WebViewFly) findViewById(AppResources.ViewIds.webview);
        // The passed item supplies the id that doRequest, called right after, sends to the server.
        informationNews = (InformationNews) getObjectExtra("bean");
        doRequest();
    }
}
