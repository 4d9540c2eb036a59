/*
 * Plain serializable holder for an article's id, author and title, with no behaviour.
 */
package dranodor.net.res.article;

import java.io.Serializable;

public class ChatArticle implements Serializable {
    public String articleId;
    public String author;
    public String title;
}
