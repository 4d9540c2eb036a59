/*
 * Wrapper that nests a single DocArticle under the docArticle key and ignores any other JSON
 * properties.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticleRes implements Serializable {
    public DocArticle docArticle;
}
