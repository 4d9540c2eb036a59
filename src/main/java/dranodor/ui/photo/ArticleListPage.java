package dranodor.ui.photo;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.list.library.listener.OnLoadingListener;

import java.util.List;

import modulebase.ui.pages.MBaseViewPage;

import dranodor.AppResources;
import dranodor.net.article.ArticleDetailTask;
import dranodor.net.article.ArticleListTask;
import dranodor.net.res.article.DocArticleVo;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.adapter.article.MDocArtsAdpter;
import dranodor.ui.event.ArticleEvent;

/**
 * 我的文章: 已发布 / 草稿箱 列表页
 */
public class ArticleListPage extends MBaseViewPage {

    private final MDocArticlesActivity activity;
    private final boolean isDraft;
    private MDocArtsAdpter adapter;
    private ArticleListTask listTask;
    private ArticleDetailTask deleteTask;
    private String deleteId;
    private int total;

    public ArticleListPage(MDocArticlesActivity activity, boolean isDraft) {
        super(activity, true);
        this.activity = activity;
        this.isDraft = isDraft;
    }

    @Override
    protected void onViewCreated() {
        setContentView(AppResources.LayoutIds.mbase_view_rc_swipe);
        SwipeRefreshLayout viewSl = findViewById(AppResources.ViewIds.view_sl);
        RecyclerView viewRv = findViewById(AppResources.ViewIds.view_rv);
        adapter = new MDocArtsAdpter(activity);
        adapter.setRecyclerView(viewRv);
        adapter.setIsDraft(isDraft, 0);
        adapter.setOpenRefresh();
        adapter.setRecyclerViewType(activity, 1);
        viewRv.setAdapter(adapter);
        adapter.setOnLoadingListener(new RefreshListener());
        adapter.setOnItemClickListener(true);
        adapter.setOnArtDeleteListenr(new DeleteListener());
        setLayoutRefresh(viewSl);
        listTask = new ArticleListTask(this);
        // The published tab asks for published articles; the drafts tab asks for unpublished ones.
        listTask.setPublish(!isDraft);
    }

    @Override
    protected void onInitData() {
        doRequest();
    }

    @Override
    public void doRequest() {
        // Always restarts from page one, so the response replaces the list.
        listTask.resetPage();
        listTask.refresh();
    }

    /** 文章在其他页面被发布、修改、删除后更新本列表 */
    public void handleEvent(ArticleEvent event) {
        // Events that arrive before onViewCreated has built the task are dropped.
        if (listTask == null) {
            return;
        }
        // Type events only reload the affected tab; 7 and 8 move an article between tabs, so both
        // tabs reload.
        switch (event.type) {
            case 6://发布新文章
            case 9://已发布文章修改
                if (!isDraft) doRequest();
                return;
            case 10://草稿修改
            case 11://存为草稿
                if (isDraft) doRequest();
                return;
            case 7://草稿发布
            case 8://已发布转草稿
                doRequest();
                return;
        }
        // Position events only apply to the published list and need the article.
        if (isDraft || event.article == null) {
            return;
        }
        switch (event.position) {
            case 2://详情中删除
                adapter.onArtDelete(event.article.id);
                break;
            case 3:
                doRequest();
                break;
            case 4://推荐
            case 5://阅读
                // Recommend and read counts are updated in place without a reload.
                adapter.onArtUpdata(event.article);
                break;
        }
    }

    private void setDraftCount(int count) {
        if (isDraft) {
            // Only the drafts page writes its tab title; a total of 3 shows the count 3.
            activity.setTabText(1, "草稿箱(" + count + ")");
        }
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        switch (what) {
            case 2010:
                List<DocArticleVo> articles = (List<DocArticleVo>) obj;
                if (listTask.isFirstPage()) {
                    adapter.setData(articles);
                } else {
                    adapter.addData(articles);
                }
                adapter.setLoadMore(listTask.hasNextPage());
                // Uses the server total, not the loaded item count, so the tab counts drafts on
                // pages not yet loaded.
                total = listTask.getTotal();
                setDraftCount(total);
                // An empty list shows the no-articles state.
                loadingSucceed(adapter.getItemCount() == 0, "暂无文章", true);
                break;
            case 2011:
                loadingFailed();
                break;
            case 601://删除草稿
                dialogDismiss();
                // deleteId was set in onDelete before the request was sent.
                adapter.onArtDelete(deleteId);
                // Decrements locally instead of reloading, and never goes below zero.
                total = Math.max(0, total - 1);
                setDraftCount(total);
                // Replaces msg before it is passed to the base handler.
                msg = "删除成功";
                break;
            case 603:
                dialogDismiss();
                break;
        }
        // Called for every code so the refresh spinner always stops.
        adapter.onRenovationComplete();
        super.OnBack(what, obj, msg, other);
    }

    class RefreshListener implements OnLoadingListener {
        @Override
        public void onLoad(boolean isRefresh) {
            // Pull-to-refresh restarts paging; load-more continues from the current page.
            if (isRefresh) listTask.resetPage();
            listTask.refresh();
        }
    }

    class DeleteListener implements MDocArtsAdpter.DeleteListener {
        @Override
        public void onDelete(String artId) {
            // Created on the first delete and reused for later ones.
            if (deleteTask == null) {
                deleteTask = new ArticleDetailTask(ArticleListPage.this);
            }
            // Kept so the 601 response knows which item to remove.
            deleteId = artId;
            deleteTask.deleteArticle(artId);
            deleteTask.refresh();
            dialogShow();
        }
    }
}
