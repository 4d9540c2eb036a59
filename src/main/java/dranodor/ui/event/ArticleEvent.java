package dranodor.ui.event;

import dranodor.net.res.article.DocArticle;
import modulebase.ui.event.EventFilter;

/**
 * 我的文章变化通知(列表/详情/编辑之间)
 * type: 6 发布 7 草稿发布 8 已发布转草稿 9 已发布修改 10 草稿修改 11 存草稿
 * position: 2 删除 3 刷新 4 推荐 5 阅读
 */
public class ArticleEvent extends EventFilter {
    /**
     * ArticleListPage checks type 6 to 11 first and reads position only when type matches none of
     * them.
     */
    public int type;
    public int position;
    public DocArticle article;
}
