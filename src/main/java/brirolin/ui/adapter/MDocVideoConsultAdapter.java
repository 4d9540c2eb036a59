/*
 * Binds video consultation records of type ConsultsRes into recycler rows and opens a details
 * screen when a row is tapped. onCreateHolder inflates the item layout and ConsultHolder looks up
 * its views once, then onCreateData fills them from each record's ConsultInfo. The type given to
 * the constructor chooses which date line a row shows and is passed on when an unread row is
 * opened. Rows are read from the list held by the base adapter.
 */
package brirolin.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.library.baseui.validation.HtmlUtils;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import brirolin.ResourceIds;
import dranodor.net.res.consult1.ConsultInfo;
import dranodor.net.res.consult1.ConsultsRes;
import brirolin.ui.activity.MDocVideoConsultDetailsActivity;

import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;
import modulebase.common.MoneyFormatter;
import modulebase.ui.view.button.CommonButton;

public class MDocVideoConsultAdapter extends AbstractRecyclerAdapter<ConsultsRes,MDocVideoConsultAdapter.ConsultHolder> {
    private Context context;
    /**
     * Display mode fixed at construction: it selects the date format in onCreateData and is passed
     * to the details screen for unread items.
     */
    private int type;
    private int replyIndex=-1;

    public MDocVideoConsultAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreateData(ConsultHolder holder, int position) {
        // The list is inherited from AbstractRecyclerAdapter, so position indexes the data set the
        // base class holds.
        ConsultsRes data = list.get(position);
        ConsultInfo consultInfo = data.consultInfo;
        holder.contentText.setText(consultInfo.consultContent);
        holder.nameText.setText(consultInfo.consulterName);
        holder.genderText.setText(GenderUtil.getGenderText(consultInfo.consulterGender));
        // Age is shown as the number followed by the years suffix, for example 35 becomes "35岁".
        holder.ageText.setText(consultInfo.getConsulterAge() + "岁");
        // The pay fee is narrowed to an int, then boxed as a Long for MoneyFormatter.
        holder.moneyText.setText(MoneyFormatter.format(Long.valueOf(consultInfo.getPayFee().intValue())));
        // The disease label is hidden when there is no illness name, so the row layout collapses
        // instead of leaving a blank gap.
        if (!TextUtils.isEmpty(consultInfo.illnessName) && consultInfo.illnessName.length() != 0) {
            holder.diseaseText.setText(consultInfo.illnessName);
            holder.diseaseText.setVisibility(View.VISIBLE);
        } else {
            holder.diseaseText.setVisibility(View.GONE);
        }

        // The dot marks unread consultations; both branches set visibility because holders are
        // reused across positions.
        if (data.isRead()) {
            holder.messageDotButton.setVisibility(View.GONE);
        } else {
            holder.messageDotButton.setVisibility(View.VISIBLE);
        }
        CharSequence date;
        // Types 0 and 2 show the creation time, type 1 the scheduled video time
        switch (type) {
            case 0:
            case 2:
                date = DateFormatUtil.format(consultInfo.createTime, DateFormatUtil.DATE_FORMAT);
                holder.dateText.setText(date);
                break;
            case 1:
                // Colors pair with text segments by index, so only the scheduled time in
                // consultTimeFormat is drawn red between two grey segments.
                date = HtmlUtils.formatColorText(new String[]{"#666666", "#E94746", "#666666"}, new String[]{
                        "您已安排视频于", data.consultTimeFormat, "开始"
                });
                holder.dateText.setText(date);
                break;
        }
    }

    @Override
    protected ConsultHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_video_consult, null);
        return new ConsultHolder(view);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        ConsultsRes data = list.get(position);
        String consultId = data.getConsultId();
        // Unread items pass the consult id plus the type as a string, while read items pass only
        // the id.
        if (!data.isRead()) {
            ActivityRouter.startActivity(MDocVideoConsultDetailsActivity.class, new String[]{consultId, String.valueOf(type)});
        } else {
            ActivityRouter.startActivity(MDocVideoConsultDetailsActivity.class, new String[]{consultId});
        }
    }

    /**
     * Caches the row's child views so each bind avoids repeated findViewById lookups.
     */
    class ConsultHolder extends BaseHolder {
        private TextView contentText;
        private TextView dateText;
        private CommonButton messageDotButton;
        private TextView ageText;
        private TextView genderText;
        private TextView nameText;
        private TextView moneyText;
        private TextView diseaseText;


        public ConsultHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(ResourceIds.id.contentTv);
            dateText = itemView.findViewById(ResourceIds.id.tvDate);
            ageText = itemView.findViewById(ResourceIds.id.oldTv);
            genderText = itemView.findViewById(ResourceIds.id.sexTv);
            nameText = itemView.findViewById(ResourceIds.id.nameTv);
            moneyText = itemView.findViewById(ResourceIds.id.moneyTv);
            diseaseText = itemView.findViewById(ResourceIds.id.diseaseNameTv);
            messageDotButton = itemView.findViewById(ResourceIds.id.msg_dot_cb);
        }
    }

}
