/*
 * Shows one medical record's text as HTML in a WebView, or an empty-state label when the text is
 * empty. onViewCreated inflates the layout; if no record was passed or its content is empty, it
 * creates a new record and fills its rymxnr field from a BeanTest string chosen by contentType. It
 * then calls renderContent, which URL-decodes the content and loads it.
 */
package mdistance.ui.emr;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import java.net.URLDecoder;

import mdistance.ResourceIds.LayoutIds;
import mdistance.ResourceIds.ViewIds;
import mdistance.net.res.examine.emr.BeanTest;
import mdistance.net.res.examine.emr.Emr3VGpBrryjl;

import modulebase.ui.pages.MBaseViewPage;

/**
 * 病历内容页（网页显示）
 */
public class DiseaseContentPage extends MBaseViewPage {

    private Emr3VGpBrryjl content;
    /**
     * Chooses which BeanTest string fills a missing record: 1, 2, 4 and 5 each map to one string,
     * and any other value leaves the new record's rymxnr unset.
     */
    int contentType;

    private WebView webView;
    private TextView emptyTv;

    public DiseaseContentPage(Context context, Emr3VGpBrryjl content, int contentType) {
        super(context);
        this.content = content;
        this.contentType = contentType;
    }


    private void renderContent() {
        String _content = null;
        // Content is URL-decoded as UTF-8, so a literal '+' turns into a space; if decoding
        // throws, for example on a '%' not followed by two hex digits, the raw content is used.
        try {
            _content = URLDecoder.decode(content.getContent(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            _content = content.getContent();
        }
        // Empty text shows the label and hides the WebView, but the HTML is still loaded below in
        // both cases.
        if (TextUtils.isEmpty(_content)) {
            emptyTv.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            emptyTv.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        // Loads with a null base URL, prepending a style rule that stretches every image to the
        // page width with no border.
        webView.loadDataWithBaseURL(null, "<style>img{border:0;width:100%;}</style>" + _content, "text/html", "utf-8", null);
    }

    @Override
    protected void onViewCreated() {
        setContentView(LayoutIds.pat_disease_pager_layout);
        webView = findViewById(ViewIds.wv);
        emptyTv = findViewById(ViewIds.empty_tv);

        BeanTest beanTest = new BeanTest();
        // The null test comes first, so getContent is only called on a non-null record.
        if (content == null || TextUtils.isEmpty(content.getContent())) {
            content = new Emr3VGpBrryjl();

        switch (contentType) {
            case 1:
                content.rymxnr = beanTest.context;
                break;
            case 2:
                content.rymxnr = beanTest.s2;
                break;
            case 4:
                content.rymxnr = beanTest.s3;
                break;
            case 5:
                content.rymxnr = beanTest.s4;
                break;

        }
        }
        renderContent();
    }
}
