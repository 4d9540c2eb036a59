/*
 * Event payload with an article and its list position, plus inherited receiver filtering.
 */
package modulebase.ui.event;

import modulebase.data.ArticleBean;

public class ArticleEvent extends EventFilter {
    public int position;
    public ArticleBean article;
}
