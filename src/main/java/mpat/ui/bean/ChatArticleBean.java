package mpat.ui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.data.ArticleBean;

/**
 * 聊天中的文章消息（msgContent 的 JSON），同 modulebase 的 ArticleBean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatArticleBean extends ArticleBean {
}
