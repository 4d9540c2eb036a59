/*
 * Lists a doctor's articles, keeping recommended (isGrade) ones ahead of the rest and, within each
 * group, newer ones first when articles are added or their flag changes. Rows show title, author
 * and date, plus either a read count or, in draft mode, a delete button. setIsDraft decides
 * whether a click opens the editor or the detail page, and for types 1 and 2 a set
 * ItemClickListener gets the click instead. Delete clicks pass the article id to DeleteListener.
 */
package dranodor.ui.adapter.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.list.library.adapter.recycler.AbstractBaseAdapter;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import modulebase.image.ImageLoader;
import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;

import dranodor.R;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleVo;
import dranodor.net.res.doc.SysDoc;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.activity.article.MDocArtDetailActivity;

public class MDocArtsAdpter extends AbstractRecyclerAdapter<DocArticleVo, MDocArtsAdpter.ArtHolder> {
    private Context context;
    private boolean isDraft;
    /**
     * With value 1 or 2 and a listener set, item clicks go to the listener instead of opening an
     * activity.
     */
    private int type;
    private ItemClickListener listener;
    public DeleteListener artDeleteListenr;

    public MDocArtsAdpter(Context context) {
        this.context = context;
    }

    @Override
    protected ArtHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_art, null);
        return new ArtHolder(view);
    }

    /**
     * Inserts before the first entry that should follow the new one, assuming the list is already
     * ordered. With [G5, G3, N9, N2] (G recommended, number = time), G4 goes at index 1 and N4 at
     * index 3; if nothing qualifies it is appended.
     */
    private void onArtSort(DocArticleVo docArticleVo) {
        DocArticle docArticle = docArticleVo.docArticle;
        boolean isMove = docArticle.isGrade;
        long moveTime = docArticle.getTime().getTime();
        int position = -1;
        for (int i = 0; i < list.size(); i++) {
            docArticle = list.get(i).docArticle;
            boolean isRecommendNext = docArticle.isGrade;
            long timeNext = docArticle.getTime().getTime();

            // A recommended item goes before an older recommended item, or before the first item
            // that is not recommended.
            if (isMove && isRecommendNext && moveTime > timeNext) {
                position = i;
                break;
            }
            if (isMove && !isRecommendNext) {
                position = i;
                break;
            }
            // A non-recommended item never goes before recommended ones, only before an older
            // non-recommended one.
            if (!isMove && !isRecommendNext && moveTime > timeNext) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            list.add(position, docArticleVo);
        } else {
            list.add(docArticleVo);
        }
    }

    public void onArtAdd(DocArticleVo docArticleVo) {
        onArtSort(docArticleVo);
        notifyDataSetChanged();
    }

    //获取指定position的数据
    @Override
    public DocArticleVo getItem(int positionMember) {
        return list.get(positionMember);
    }

    /**
     * Removes only the first article with that id; with no match the list is unchanged but still
     * refreshed.
     */
    public void onArtDelete(String idd) {
        for (int i = 0; i < list.size(); i++) {
            String artId = list.get(i).docArticle.id;
            if (idd.equals(artId)) {
                list.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void onArtUpdata(DocArticle docArticle) {
        String id = docArticle.id;
        for (int i = 0; i < list.size(); i++) {
            DocArticleVo docArticleVo = list.get(i);
            DocArticle docArticleNew = docArticleVo.docArticle;
            if (!id.equals(docArticleNew.id)) continue;
            // True when the recommended flag differs between the new and stored article.
            boolean selectedStr = !String.valueOf(docArticle.isGrade).equals(String.valueOf(docArticleNew.isGrade));
            //更新新数据
            docArticleVo.docArticle = docArticle;
            // A changed flag moves the item out and back in through onArtSort so it lands in the
            // right group.
            if (selectedStr) {
                list.remove(i);
                onArtSort(docArticleVo);
            }
            break;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void onCreateData(ArtHolder holder, int positionMember) {
        DocArticleVo docArticleVo = list.get(positionMember);
        SysDoc sysDoc = docArticleVo.userDocVO;
        DocArticle docArticleNew = docArticleVo.docArticle;
        boolean isMove = docArticleNew.isGrade;
        //推荐
        String content = isMove ? "　　　" + docArticleNew.title : docArticleNew.title;
        holder.recommendText.setVisibility(isMove ? View.VISIBLE : View.GONE);
        holder.titleText.setText(content);
        String docName = sysDoc.docName;
        String date = DateFormatUtil.formatDate(docArticleNew.getTime(), "yyyy/MM/dd");
        holder.timeNameText.setText(docName + "    " + date);
        ImageView imageView = holder.writerIcon;
        String icon = sysDoc.docAvatar;
        String genter = sysDoc.docGender;
        int iconDefault = GenderUtil.getGenderIcon(genter);
        ImageLoader.loadCircle(context, icon, iconDefault, imageView);
        holder.deleteText.setOnClickListener(new AbstractBaseAdapter.PositionClickListener(positionMember));
        // Draft mode shows the delete button and hides the read count; otherwise the reverse.
        holder.deleteText.setVisibility(isDraft ? View.VISIBLE : View.GONE);
        holder.readNumText.setText(docArticleNew.readTimes + "阅读");
        holder.readNumText.setVisibility(isDraft ? View.GONE : View.VISIBLE);
        // The divider is hidden only on the first row.
        holder.lineView.setVisibility(positionMember == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemViewClick(View v, int positionMember) {
        DocArticleVo docArticleVo = list.get(positionMember);
        DocArticle docArticle = docArticleVo.docArticle;
        // Without a listener, types 1 and 2 fall through to the normal navigation below.
        if (type == 1 || type == 2) {
            if (listener != null) {
                listener.onItemClick(docArticleVo, type);
                return;
            }
        }
        Class aClass;
        String[] extras;
        // Drafts open the editor and published articles open the detail page, each receiving the
        // article id.
        if (isDraft) {
            aClass = MDocArtCompileActivity.class;
            extras = new String[]{docArticle.id};
        } else {
            aClass = MDocArtDetailActivity.class;
            extras = new String[]{docArticle.id};
        }
        ActivityRouter.startActivity(aClass, extras);
    }

    @Override
    public void onViewClick(View view, int position, int type) {
        int id = view.getId();
        DocArticleVo docArticleVo = list.get(position);
        DocArticle docArticle = docArticleVo.docArticle;
        // artDeleteListenr must be set before a delete button is clicked, as it is called without
        // a null check.
        if (id == R.id.is_detele_tv) {
            artDeleteListenr.onDelete(docArticle.id);
        }
    }

    class ArtHolder extends BaseHolder {
        TextView recommendText;
        TextView titleText;
        TextView timeNameText;
        ImageView writerIcon;
        TextView deleteText;
        RelativeLayout stateLayout;
        TextView readNumText;
        View lineView;

        ArtHolder(View itemView) {
            super(itemView);
            recommendText = (TextView) itemView.findViewById(R.id.is_remmond_iv);
            titleText = (TextView) itemView.findViewById(R.id.article_title);
            stateLayout = (RelativeLayout) itemView.findViewById(R.id.state_rt);
            writerIcon = (ImageView) itemView.findViewById(R.id.art_writer_iv);
            timeNameText = (TextView) itemView.findViewById(R.id.article_timeandname);
            readNumText = (TextView) itemView.findViewById(R.id.read_num_tv);
            deleteText = (TextView) itemView.findViewById(R.id.is_detele_tv);
            lineView = itemView.findViewById(R.id.line);
        }
    }

    public void setAdapterClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * isDraft applies on the next bind; type is read at click time.
     */
    public void setIsDraft(boolean isDraft, int type) {
        this.isDraft = isDraft;
        this.type = type;
    }

    public void setOnArtDeleteListenr(DeleteListener listenr) {
        this.artDeleteListenr = listenr;
    }

    public interface DeleteListener {
        void onDelete(String artId);//删除列表的文章
    }

    public interface ItemClickListener {

        void onItemClick(DocArticleVo docArticle, int type);
    }
}
