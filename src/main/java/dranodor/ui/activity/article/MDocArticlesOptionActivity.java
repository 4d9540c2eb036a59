/*
 * Lets a doctor pick one published article to send. A paged, swipe-refreshable list is fed by
 * ArticleListTask with publish set to true. Tapping an item posts an ArticleEvent with the
 * article's id, author and title to chat and consultation screens by name, then closes. The "arg0"
 * extra is parsed as a number and passed to the adapter.
 */
package dranodor.ui.activity.article;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import modulebase.data.ArticleBean;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.ArticleEvent;

import com.library.baseui.validation.NumberParser;
import com.list.library.listener.OnLoadingListener;

import dranodor.AppResources;
import dranodor.net.article.ArticleListTask;
import dranodor.net.res.article.DocArticleVo;
import dranodor.ui.adapter.article.MDocArtsAdpter;

import org.greenrobot.eventbus.EventBus;

public class MDocArticlesOptionActivity extends MBaseNormalBar {

    private SwipeRefreshLayout viewSl;
    private RecyclerView viewRv;
    private ArticleListTask artsManager;
    private MDocArtsAdpter adpter;
    /**
     * Raw "arg0" extra, parsed into a number when the adapter is set up.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.mbase_view_rc_swipe, true);
        setBarBack();
        setBarTvText(1, "发送文章");
        setBarColor();
        type = getStringExtra("arg0");
        viewSl = (SwipeRefreshLayout) findViewById(AppResources.ViewIds.view_sl);
        viewRv = (RecyclerView) findViewById(AppResources.ViewIds.view_rv);
        adpter = new MDocArtsAdpter(this);
        adpter.setRecyclerView(viewRv);
        adpter.setIsDraft(false,NumberParser.parseInt(type));
        adpter.setOpenRefresh();
        adpter.setRecyclerViewType(this, 1);
        viewRv.setAdapter(adpter);
        adpter.setOnLoadingListener(new RefreshListener());
        adpter.setOnItemClickListener(true);
        adpter.setAdapterClickListener(new ArticleClickListener());
        setLayoutRefresh(viewSl);
        artsManager = new ArticleListTask(this);
        // Restricts the task to published articles before the first refresh.
        artsManager.setPublish(true);
        doRequest();
    }

    @Override
    protected void doRequest() {
        artsManager.refresh();
    }

    @Override
    public void OnBack(int action, Object object, String error, String id) {
        switch (action) {
            // 2010: the first page replaces the list and later pages are appended; load-more stays
            // on while the task reports a next page.
            case 2010:
                List<DocArticleVo> docArticles = (List<DocArticleVo>) object;
                if (artsManager.isFirstPage()) {
                    adpter.setData(docArticles);
                } else {
                    adpter.addData(docArticles);
                }
                adpter.setLoadMore(artsManager.hasNextPage());
                loadingSucceed();
                break;
            case 2011:
                loadingFailed();
                break;
        }
        // Ends the refresh indicator for every action, including failures.
        adpter.onRenovationComplete();
        super.OnBack(action, object, error, id);
    }

    class ArticleClickListener implements MDocArtsAdpter.ItemClickListener {

        @Override
        public void onItemClick(DocArticleVo article,int position) {
            ArticleBean articleBean = new ArticleBean();
            articleBean.articleId =  article.docArticle.id;
            articleBean.author =  article.userDocVO.docName;
            articleBean.title =  article.docArticle.title;
            ArticleEvent event = new ArticleEvent();
            // Carries the tapped row's index and a slim ArticleBean, and is addressed by class
            // name to the chat and consultation screens.
            event.position =  position;
            event.article = articleBean;
            event.addNames("ChatActivity", "ChatGroupActivity", "MDocConsultDetailsActivity", "MDocVideoConsultDetailsActivity");
            EventBus.getDefault().post(event);
            finish();
        }


    }

    class RefreshListener implements OnLoadingListener {
        @Override
        public void onLoad(boolean flag) {
            // flag true restarts paging so that the result counts as the first page and replaces
            // the list; otherwise the next page is requested.
            if (flag) artsManager.resetPage();
            artsManager.refresh();
        }
    }
}
