/*
 * Binds a doctor's article list in a RecyclerView. Each row shows the title, a publish date and
 * the read count, and tapping a row opens MDocArtDetailActivity for that article's id. The writer
 * icon and delete text from the shared row layout are always hidden here.
 */
package dranodor.ui.adapter.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import modulebase.common.ActivityRouter;

import dranodor.AppResources;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleRes;
import dranodor.ui.activity.article.MDocArtDetailActivity;

public class MDocCardArtsAdpter extends AbstractRecyclerAdapter<DocArticleRes, MDocCardArtsAdpter.ArticleHolder> {

    @Override
    protected void onCreateData(ArticleHolder holder, int posi) {
        // Each list entry wraps its article in docArticle, and that field is read without a null
        // check.
        DocArticleRes res = list.get(posi);
        DocArticle article = res.docArticle;

        boolean isGrade = article.isGrade;
        String articleTitle = article.title;
        // The title gets three full-width spaces in front only when isGrade is true, which is also
        // the only case in which tagText is shown.
        articleTitle = isGrade ? "　　　" + articleTitle : articleTitle;

        holder.tagText.setVisibility(isGrade ? View.VISIBLE : View.GONE);
        holder.titleText.setText(articleTitle);

        // Only the date is shown, as a four-digit year, month and day separated by slashes, even
        // though the view's id mentions a name.
        String timeText = DateFormatUtil.formatDate(article.getTime(), "yyyy/MM/dd");
        holder.timeAndNameText.setText(timeText);
        holder.writerIcon.setVisibility(View.GONE);
        holder.deleteText.setVisibility(View.GONE);
        // The count is placed directly before the label, so 12 reads are shown as "12阅读".
        holder.readNumText.setText(article.readTimes + "阅读");
        // The divider is hidden only on the first row, so it separates each row from the one above
        // it.
        holder.dividerView.setVisibility(posi == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected ArticleHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.mdoc_item_art, null);
        return new ArticleHolder(view);
    }

    @Override
    public void onItemViewClick(View view, int posi) {
        String artId = list.get(posi).docArticle.id;
        // Only the article id is passed to the detail screen.
        ActivityRouter.startActivity(MDocArtDetailActivity.class, artId);
    }

    class ArticleHolder extends BaseHolder {
        TextView tagText;
        TextView titleText;
        RelativeLayout stateLayout;
        ImageView writerIcon;
        TextView timeAndNameText;
        TextView readNumText;
        TextView deleteText;
        View dividerView;

        ArticleHolder(View view) {
            super(view);
            tagText = (TextView) view.findViewById(AppResources.ViewIds.is_remmond_iv);
            titleText = (TextView) view.findViewById(AppResources.ViewIds.article_title);//标题
            stateLayout = (RelativeLayout) view.findViewById(AppResources.ViewIds.state_rt);
            writerIcon = (ImageView) view.findViewById(AppResources.ViewIds.art_writer_iv);
            timeAndNameText = (TextView) view.findViewById(AppResources.ViewIds.article_timeandname);//时间姓名
            readNumText = (TextView) view.findViewById(AppResources.ViewIds.read_num_tv);//阅读
            deleteText = (TextView) view.findViewById(AppResources.ViewIds.is_detele_tv);
            dividerView = view.findViewById(AppResources.ViewIds.line);
        }
    }
}
