package modulebase.data;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 文章消息（消息内容的 JSON）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleBean implements Serializable {
    public String articleId;
    public String title;
    public String author;

    /**
     * Jackson needs a no-argument constructor; unknown JSON fields are ignored.
     */
    public ArticleBean() {
    }

    /** 标题加粗，下一行作者 */
    public static Spanned getArticle(String title, String author) {
        // Escaping keeps "<" or "&" as literal text rather than markup; null fields show as empty.
        String html = "<b>" + TextUtils.htmlEncode(title == null ? "" : title) + "</b><br/>"
                + "作者：" + TextUtils.htmlEncode(author == null ? "" : author);
        return Html.fromHtml(html);
    }
}
