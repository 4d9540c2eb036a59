/*
 * Binds a list of consult records to RecyclerView rows. The int type chosen at construction
 * decides which parts of each row appear: types other than 3 show patient tags, price and a reply
 * summary, while type 3 shows department, read and praise counts. For type 1, setData records the
 * index of the first consult that has a handler, and onCreateData uses it to place section
 * headers. The public update methods find a consult by id in the shared list, change it in place,
 * and redraw every row with notifyDataSetChanged. Tapping a row opens the details screen for that
 * consult id.
 */
package brirolin.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.validation.HtmlUtils;
import com.library.baseui.validation.NumberParser;
import com.library.baseui.util.date.DateFormatUtil;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brirolin.R;
import dranodor.net.res.consult1.ConsultInfo;
import dranodor.net.res.consult1.ConsultsRes;
import brirolin.ui.activity.MDocConsultDetailsActivity;
import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.timeago.TimeAgoFormatter;

import modulebase.image.ImageLoader;
import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.ActivityHelper;
import modulebase.ui.view.images.ImagesLayout;

/**
 * 医生图文咨询
 */
public class MDocConsultAdapter extends AbstractRecyclerAdapter<ConsultsRes, MDocConsultAdapter.ConsultHolder> {
    /**
     * Used for image loading and also cast to Activity and to MDocConsultPagerActivtity, so it
     * must be such an activity when those paths run.
     */
    private Context context;
    /**
     * itemIndex stays -1 when no consult has a handler or type is not 1. It is recomputed only in
     * setData, so later deletes and reorders leave it unchanged.
     */
    private int type, itemIndex = -1;

    public MDocConsultAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Linear scan that returns the first consult whose id matches, or null on no match. A null
     * consultId throws NullPointerException at equals.
     */
    private ConsultInfo getConsult(String consultId) {
        for (int i = 0; i < list.size(); i++) {
            ConsultInfo consultInfo = list.get(i).consultInfo;
            if (consultId.equals(consultInfo.id)) {
                return consultInfo;
            }
        }
        return null;
    }

    /**
     * Same scan as getConsult but returns the position, or -1 when absent, so callers can remove
     * or move the row.
     */
    private int getConsultIndex(String consultId) {
        for (int i = 0; i < list.size(); i++) {
            ConsultInfo consultInfo = list.get(i).consultInfo;
            if (consultId.equals(consultInfo.id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unknown ids are ignored, and only the first matching row is removed.
     */
    public void deleteConsult(String consultId) {
        int consultIndex = getConsultIndex(consultId);
        if (consultIndex == -1) return;
        list.remove(consultIndex);
        notifyDataSetChanged();
    }

    @Override
    protected void onCreateData(ConsultHolder holder, int position) {
        ConsultsRes consultsRes = list.get(position);
        ConsultInfo consultInfo = consultsRes.consultInfo;
        // The unread badge follows the read flag, but types 1 and 3 always hide it.
        int visible = consultsRes.isRead() ? View.GONE : View.VISIBLE;
        if (type == 1 || type == 3)
            visible = View.GONE;
        holder.unreadTv.setVisibility(visible);
        Doc userDocVo = consultsRes.userDocVo;
        if (type != 3) {
            String isIllName = consultInfo.getIllnessName();
            // An empty illness name stays empty instead of becoming "  []".
            if (!TextUtils.isEmpty(isIllName))
                isIllName = "  [" + isIllName + "]";
            // The fee is held in cents, so 1250 becomes 12.5 before it is formatted.
            float saleFee = (float) consultInfo.getPayFee() / 100;
            holder.consultPriceTv.setText(HtmlUtils.toDisplayString(saleFee));
            String uName = "[" + consultInfo.consulterName + " " + GenderUtil.getGenderText(consultInfo.consulterGender) + " " + consultInfo.getConsulterAge() + "]";
            holder.tag1Tv.setText(uName);
            holder.tag2Tv.setText(isIllName);
            holder.tag2Tv.setEllipsize(TextUtils.TruncateAt.END);
            holder.tag3Tv.setVisibility(View.GONE);
            holder.tag4Tv.setVisibility(View.GONE);
            int replyCount = consultInfo.getReplyCount();
            String createTime = DateFormatUtil.formatDefault(consultInfo.createTime);
            // With no replies, type 0 shows only the creation time, while other types append
            // "暂无回复". For example, 3 replies gives "<time>创建  |  3条回复".
            String replyCountTxt = type == 0 ? "" : "暂无回复";
            if (replyCount != 0) replyCountTxt = (replyCount + "条回复");
            replyCountTxt = createTime + "创建" + (TextUtils.isEmpty(replyCountTxt) ? "" : "  |  " + replyCountTxt);
            holder.consultTimeTv.setText(replyCountTxt);
            holder.consultTimeTv.setVisibility(View.VISIBLE);
            holder.zanTv.setVisibility(View.GONE);
            holder.seeTv.setVisibility(View.GONE);
        } else {
            holder.tag1Tv.setVisibility(View.GONE);
            holder.tag2Tv.setVisibility(View.GONE);
            // userDocVo is read here without a null check, so type 3 rows need a doctor record.
            holder.tag3Tv.setText(userDocVo.deptName);
            String isIllName = consultInfo.getIllnessName();
            // tag4 is hidden when there is no illness name.
            visible = TextUtils.isEmpty(isIllName) ? View.GONE : View.VISIBLE;
            holder.tag4Tv.setText(isIllName);
            holder.tag4Tv.setVisibility(visible);
            holder.tag4Tv.setEllipsize(TextUtils.TruncateAt.END);
            holder.consultPriceTv.setVisibility(View.GONE);
            String seeCount = consultInfo.getReadCount();
            String zanCount = consultInfo.getPraiseCount();
            holder.seeTv.setText("看过" + seeCount + "   |");
            holder.seeTv.setCompoundDrawables(null, null, null, null);
            holder.zanTv.setText(zanCount);
            holder.zanTv.setSelected(consultsRes.isZan());
            holder.consultTimeTv.setVisibility(View.GONE);
            holder.zanTv.setVisibility(View.VISIBLE);
            holder.seeTv.setVisibility(View.VISIBLE);
        }
        holder.consultTextTv.setText(consultInfo.consultContent);
        holder.consultTextTv.setLines(2);
        holder.consultTextTv.setEllipsize(TextUtils.TruncateAt.END);
        ArrayList<String> pictureList = consultsRes.getImageUrls();
        // Type 3 never shows pictures, even when URLs exist.
        if (pictureList == null || pictureList.size() == 0 || type == 3) {
            holder.imagesLayout.setVisibility(View.GONE);
        } else {
            // The cast requires context to be an Activity whenever a row has pictures.
            holder.imagesLayout.setImages((Activity) context, pictureList, false);
            holder.imagesLayout.setVisibility(View.VISIBLE);
        }
        // Type 0 never shows the answering doctor, so its name line shows the relative creation
        // time instead.
        userDocVo = type == 0 ? null : userDocVo;
        if (userDocVo == null) {
            holder.docHeadIv.setVisibility(View.GONE);
            holder.docNameTv.setVisibility(View.VISIBLE);
            holder.docNameTv.setText(TimeAgoFormatter.format(consultInfo.createTime) + "创建");
        } else {
            String docName = userDocVo.docName;
            // The doctor name and "回答" become two spans, each in its own color.
            Spanned content = HtmlUtils.buildColoredHtml(new String[]{"#3d9bff", "#999999"}, new String[]{docName, "回答"});
            ImageLoader.loadCircle(context, userDocVo.docAvatar, GenderUtil.getDefaultAvatar(userDocVo.docGender), holder.docHeadIv);
            holder.docNameTv.setText(content);
            holder.docHeadIv.setVisibility(View.VISIBLE);
            holder.docNameTv.setVisibility(View.VISIBLE);
        }
        // Only type 1 replaces the empty-doctor line with a no-reply notice. The -49023 value is
        // passed as an ARGB color int and is not reset elsewhere in this method.
        if (userDocVo == null && type == 1) {
            holder.docNameTv.setText("暂无医生回复");
            holder.docNameTv.setTextColor(-49023);
            holder.docNameTv.setVisibility(View.VISIBLE);
        }
        // Headers split the type 1 list at itemIndex. For example, itemIndex 3 shows "无人回答" on row
        // 0 and "已有医生回答" on row 3, and hides the rest.
        if (type == 1) {
            // With no handled consult, only row 0 gets a header.
            if (itemIndex == -1) {
                if (position == 0) {
                    holder.stateLl.setVisibility(View.VISIBLE);
                    holder.stateTextTv.setText("无人回答");
                } else {
                    holder.stateLl.setVisibility(View.GONE);
                }
            } else if (itemIndex > 0) {
                if (position == 0) {
                    holder.stateLl.setVisibility(View.VISIBLE);
                    holder.stateTextTv.setText("无人回答");
                }
                if (position == itemIndex) {
                    holder.stateLl.setVisibility(View.VISIBLE);
                    holder.stateTextTv.setText("已有医生回答");
                }
                if (position != 0 && position != itemIndex)
                    holder.stateLl.setVisibility(View.GONE);
            } else if (itemIndex == 0 && position == 0) {
                holder.stateLl.setVisibility(View.VISIBLE);
                holder.stateTextTv.setText("已有医生回答");
            } else {
                holder.stateLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected ConsultHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent view group.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consult2, null);
        return new ConsultHolder(itemView);
    }

    @Override
    public void onItemViewClick(View v, int position) {
        // Opens the details screen with the consult id as its only argument.
        String consultId = list.get(position).getConsultId();
        ActivityRouter.startActivityWithArgs(MDocConsultDetailsActivity.class, new String[]{consultId});
    }

    @Override
    public void setData(List<ConsultsRes> data) {
        // super.setData runs first so list holds the new data. itemIndex is reset before the early
        // returns so that a null, empty or non-type-1 load clears it.
        super.setData(data);
        itemIndex = -1;
        if (data == null || data.size() == 0) return;
        if (type != 1) return;
        // remember the first consult that already has a handler
        for (int i = 0; i < data.size(); i++) {
            // TextUtils.isEmpty treats a null handlerId as no handler.
            if (!TextUtils.isEmpty(data.get(i).consultInfo.handlerId)) {
                itemIndex = i;
                return;
            }
        }
    }

    /**
     * Unknown ids skip the refresh.
     */
    public void updateConsultComplete(String consultId) {
        ConsultInfo consultInfo = getConsult(consultId);
        if (consultInfo == null) return;
        consultInfo.consultStatus = "4";
        notifyDataSetChanged();
    }

    /**
     * Updates only the first match, and skips the refresh when nothing matched.
     */
    public void updateIllName(String consultId, String illName) {
        boolean shouldUpdate = false;
        for (int i = 0; i < list.size(); i++) {
            ConsultInfo replyInfo = list.get(i).consultInfo;
            if (consultId.equals(replyInfo.id)) {
                shouldUpdate = true;
                replyInfo.setIllnessName(illName);
                break;
            }
        }
        if (!shouldUpdate) return;
        notifyDataSetChanged();
    }

    /**
     * Skips the refresh when the row is missing or already read; otherwise setReadAll marks it
     * read.
     */
    public void updateIsRead(String consultId) {
        int consultIndex = getConsultIndex(consultId);
        if (consultIndex == -1) return;
        ConsultsRes consultsRes = list.get(consultIndex);
        if (consultsRes == null) return;
        if (consultsRes.isRead()) return;
        consultsRes.setReadAll();
        notifyDataSetChanged();
    }

    /**
     * Stores the counts as the strings given; type 3 rows display them. Refreshes only when the id
     * matched.
     */
    public void updateReadCount(String consultId, String readCount, String praiseCount) {
        boolean shouldUpdate = false;
        for (int i = 0; i < list.size(); i++) {
            ConsultInfo consult = list.get(i).consultInfo;
            if (consultId.equals(consult.id)) {
                shouldUpdate = true;
                consult.readCount = readCount;
                consult.praiseCount = praiseCount;
                break;
            }
        }
        if (!shouldUpdate) return;
        notifyDataSetChanged();
    }

    /**
     * count is parsed with 0 as the fallback argument. The method also stamps the last reply time
     * and sets the string flag isRead to "true".
     */
    public void updateReplyCount(String consultId, String count) {
        ConsultInfo consult = getConsult(consultId);
        if (consult == null) return;
        consult.replyCount = NumberParser.parseInt(count, 0);
        consult.lastReplyTime = new Date();
        consult.isRead = "true";
        notifyDataSetChanged();
    }

    /***
     * 医生回复消息
     */
    public void updateReplyCountPush(String consultId, String userId) {
        // Handles a pushed reply; unknown ids are ignored.
        int consultIndex = getConsultIndex(consultId);
        if (consultIndex == -1) return;
        ConsultsRes consultsRes = list.get(consultIndex);
        ConsultInfo consultInfo = consultsRes.consultInfo;
        // Compares the signed-in user's id with the replier's id. This runs before the consultInfo
        // null check.
        boolean isMyReply = ActivityHelper.instance.getUser().id.equals(userId);
        if (consultInfo == null) {
            ((MDocConsultPagerActivtity) context).doRequest();
            return;
        }
        //回复数加1
        consultInfo.replyCount = NumberParser.parseInt(String.valueOf(consultInfo.replyCount), 0) + 1;
        consultInfo.lastReplyTime = new Date();
        // Both branches move the row to position 0. Only a reply from someone else turns a read
        // consult back to unread, which shows the badge for types other than 1 and 3.
        if (isMyReply) {
            list.remove(consultIndex);
            list.add(0, consultsRes);
            notifyDataSetChanged();
        } else {
            if (consultsRes.isRead()) consultInfo.isRead = "false";
            list.remove(consultIndex);
            list.add(0, consultsRes);
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up each row's views once when the row is inflated, so onCreateData can set them
     * without searching again.
     */
    class ConsultHolder extends BaseHolder {
        private View spaceView;
        private TextView consultPriceTv;
        private TextView unreadTv;
        private TextView tag1Tv;//患者名称
        private TextView tag2Tv;
        private TextView tag3Tv;
        private TextView tag4Tv;
        private TextView consultTextTv;
        private ImagesLayout imagesLayout;
        private ImageView docHeadIv;
        private TextView docNameTv;
        private TextView consultTimeTv;
        private TextView zanTv;
        private TextView seeTv;
        private LinearLayout stateLl;
        private TextView stateTextTv;

        public ConsultHolder(View itemView) {
            super(itemView);
            // All ids come from the item_consult2 layout that onCreateHolder inflates.
            spaceView = itemView.findViewById(R.id.space_view);
            consultPriceTv = (TextView) itemView.findViewById(R.id.consult_price_tv);
            unreadTv = (TextView) itemView.findViewById(R.id.consult_unread_tv);
            tag1Tv = (TextView) itemView.findViewById(R.id.tag_1_tv);
            tag2Tv = (TextView) itemView.findViewById(R.id.tag_2_tv);
            tag3Tv = (TextView) itemView.findViewById(R.id.tag_3_tv);
            tag4Tv = (TextView) itemView.findViewById(R.id.tag_4_tv);
            consultTextTv = (TextView) itemView.findViewById(R.id.consult_text_tv);
            imagesLayout = (ImagesLayout) itemView.findViewById(R.id.consult_imsge_tv);
            docHeadIv = (ImageView) itemView.findViewById(R.id.doc_response_head_iv);
            docNameTv = (TextView) itemView.findViewById(R.id.doc_response_name_iv);
            consultTimeTv = (TextView) itemView.findViewById(R.id.consult_time_tv);
            zanTv = (TextView) itemView.findViewById(R.id.consult_zan_tv);
            seeTv = (TextView) itemView.findViewById(R.id.consult_see_tv);
            stateLl = (LinearLayout) itemView.findViewById(R.id.consult_state_ll);
            stateTextTv = (TextView) itemView.findViewById(R.id.consult_state_text_tv);
        }
    }
}
