/*
 * Adds an article to the library from a web link. onResume offers the first clipboard text that
 * looks like a link, and tapping that offer copies it into the input. The bar's option checks the
 * input starts with "http" or "www" and opens CompileUrlDialog; confirming calls saveUrlArticle
 * with the dialog's first value and the input text and shows progress. Save result 77810 posts an
 * ArticleEvent of type 6 and opens the new article's detail page.
 */
package dranodor.ui.activity.article;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.common.ActivityRouter;
import modulebase.common.ToastUtil;

import dranodor.AppResources;
import dranodor.net.article.ArticleCompileTask;
import dranodor.net.res.article.DocArticleVo;
import dranodor.ui.event.ArticleEvent;
import dranodor.ui.dialog.CompileUrlDialog;

import com.library.baseui.validation.HtmlUtils;

import org.greenrobot.eventbus.EventBus;

public class MDocArtComplieUrlActivity extends MBaseNormalBar {
    private TextView urlHintTv;
    private EditText urlEt;
    private ArticleCompileTask addArtManager;
    private TextView urlForecastTv;
    private String urlForecast;
    private CompileUrlDialog dialogCompileUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(AppResources.LayoutIds.mdoc_activity_art_complie_url);
        setBarColor();
        setBarTvText(2, "下一步");
        setBarTvText(1, "我的文章");
        setBarTvText(0, 0xff999999, "取消");
        urlHintTv = (TextView) findViewById(AppResources.ViewIds.url_hint_tv);
        urlEt = (EditText) findViewById(AppResources.ViewIds.url_et);
        urlForecastTv = (TextView) findViewById(AppResources.ViewIds.url_forecast_tv);
        urlForecastTv.setOnClickListener(MDocArtComplieUrlActivity.this);
        addArtManager = new ArticleCompileTask(this);
        String str = "您可以把网站、微信里的文章添加到您的文章库。请把该文章的网页链接添加到下方输入框。";
        // Colours the fixed character range 28 to 31 of the hint, so changing the sentence shifts
        // which characters are highlighted.
        Spanned spanned = HtmlUtils.highlightRange("#fff516",
                str, 28, 31);
        urlHintTv.setText(spanned);
    }

    @Override
    public void onDialogBack(int act, int flag, String... values) {
        switch (flag) {
            case 2:// 确认
                String desText = urlEt.getText().toString();
                // values[0] comes from the dialog and is paired with the current text of the input
                // field.
                addArtManager.saveUrlArticle(values[0], desText);
                dialogShow();
                addArtManager.refresh();
                break;
        }
    }

    @Override
    public void OnBack(int act, Object result, String msgError, String extValue) {
        // Closes the progress dialog for every act before handling the result.
        dialogDismiss();
        switch (act) {
            case 77810:// 提交文章
                DocArticleVo o = (DocArticleVo) result;
                ArticleEvent e1 = new ArticleEvent();
                e1.targetClass = MDocArticlesActivity.class;
                e1.article = o.docArticle;
                // Type 6 is the same type the editor screen posts for a new published article.
                e1.type = 6;
                EventBus.getDefault().post(e1);
                ActivityRouter.startWithArgs(MDocArtDetailActivity.class,
                        new String[]{o.docArticle.id});
                finish();
                break;
        }
        super.OnBack(act, result, msgError, extValue);
    }

    @Override
    protected void option() {
        String url = urlEt.getText().toString();
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast("请输入网址");
            return;
        }
        boolean f = false;
        // Only the prefix is checked: "https..." passes via "http", "wwwabc" passes, anything else
        // such as "ftp..." is rejected.
        if (url.startsWith("http") || url.startsWith("www")) {
            f = true;
        }
        if (!f) {
            ToastUtil.showToast("请输入正确的网址");
            return;
        }
        if (dialogCompileUrl == null) {
            dialogCompileUrl = new CompileUrlDialog(this);
            dialogCompileUrl.setListener(this);
        }
        dialogCompileUrl.setUrl(url);
        dialogCompileUrl.show();
    }

    @Override
    protected void onClick(int vId) {
        if (vId == AppResources.ViewIds.url_forecast_tv) {
            // Copies the clipboard suggestion into the input and hides the offer.
            urlEt.setText(urlForecast);
            urlForecastTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取剪切板中复制的地址
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = cmb.getPrimaryClip();

        if (cd == null) {
            return;
        }
        int itemCnt = cd.getItemCount();
        if (itemCnt == 0) {
            return;
        }
        for (int i = 0; i < itemCnt; i++) {
            ClipData.Item item = cd.getItemAt(i);
            CharSequence text = item.getText();
            // 非文本内容（如图片、链接意图）没有文字
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            String content = text.toString();
            // The first item that starts like a link wins and later items are not examined; if
            // none match, any earlier suggestion stays shown.
            if (content.startsWith("http") || content.startsWith("www")) {
                urlForecast = content;
                content = "您可能要粘贴的链接：\n" + content;
                urlForecastTv.setText(content);
                urlForecastTv.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
