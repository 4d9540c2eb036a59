/*
 * Binds a doctor's consultation list in a RecyclerView. Each row shows the question text,
 * department, illness, read count and praise count. Tapping a row opens the consultation detail
 * screen, whose class is looked up by name through ActivityHelper. Tapping praise on a row not yet
 * praised is handed to the outside PraiseListener. onUpdate then marks a consult as praised by id
 * and bumps its count locally.
 */
package dranodor.ui.adapter.card;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import modulebase.net.res.user.Doc;
import modulebase.ui.activity.ActivityHelper;
import modulebase.common.ActivityRouter;
import modulebase.common.ToastUtil;

import dranodor.AppResources;
import dranodor.net.res.consult1.ConsultInfo;
import dranodor.net.res.consult1.ConsultsRes;

public class MDocCardConsultAdpter extends AbstractRecyclerAdapter<ConsultsRes, MDocCardConsultAdpter.ConsultHolder> {
    public PraiseListener listener;
    /**
     * Used only to look up the detail activity class by name in onItemViewClick.
     */
    ActivityHelper application;
    public MDocCardConsultAdpter(ActivityHelper application){
        this.application=application;
    }
    @Override
    protected void onCreateData(ConsultHolder holder, int posi) {
        ConsultsRes bean = list.get(posi);

        // Each entry needs both userDocVo and consultInfo, since neither is checked for null.
        Doc userInfo = bean.userDocVo;
        ConsultInfo consultInfo = bean.consultInfo;

        holder.msgText.setText(consultInfo.consultContent);//内容
        holder.deptText.setText(userInfo.deptName);
        holder.illText.setText(consultInfo.illnessName);

        // Two spaces separate the label from the count, so 8 reads give "看过  8".
        String seeCount = "看过  " + consultInfo.readCount;
        holder.seesText.setText(seeCount);
        holder.praiseText.setText(consultInfo.praiseCount);

        // The listener is created per bind with the current position, so a recycled holder always
        // acts on the row it now shows.
        holder.praiseText.setOnClickListener(new PraiseClickListener(posi));
        // The selected state shows whether the user has already praised this consult.
        holder.praiseText.setSelected(bean.isZan());
        holder.dividerView.setVisibility(posi == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected ConsultHolder onCreateHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutIds.mdoc_item_consult, null);
        return new ConsultHolder(view);
    }

    //去问诊详情页
    @Override
    public void onItemViewClick(View view, int pos) {
        // Passes the consult id and the extra argument "1" to the detail activity.
        ConsultInfo bean = list.get(pos).consultInfo;
        ActivityRouter.startActivity(application.getActivityClass("MDocConsultDetailsActivity"),bean.id,"1");
    }

    //点赞
    class PraiseClickListener implements View.OnClickListener {
        /**
         * Index into list, fixed when the row was bound.
         */
        int position;

        public PraiseClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            ConsultsRes bean = list.get(position);
            // A repeat praise only shows a toast and never reaches the listener. If no listener is
            // set, a first praise does nothing.
            if (bean.isZan()) {
                ToastUtil.showToast("您已点赞");
                return;
            }
            if (listener != null) {
                listener.PraiseOnClick(bean);
            }
        }

    }

    class ConsultHolder extends BaseHolder {
        private View dividerView;
        private TextView msgText;
        private TextView deptText;
        private TextView illText;
        private TextView praiseText;
        private TextView seesText;

        ConsultHolder(View view) {
            super(view);
            dividerView = view.findViewById(AppResources.ViewIds.line);
            msgText = (TextView) view.findViewById(AppResources.ViewIds.consult_msg_tv);//内容
            deptText = (TextView) view.findViewById(AppResources.ViewIds.consult_dept_tv);
            illText = (TextView) view.findViewById(AppResources.ViewIds.consult_ill_tv);
            praiseText = (TextView) view.findViewById(AppResources.ViewIds.msg_praise_tv);
            seesText = (TextView) view.findViewById(AppResources.ViewIds.msg_sees_tv);
        }
    }

    public interface PraiseListener {
        void PraiseOnClick(ConsultsRes bean);
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setPraiseOnClickListener(dranodor.ui.adapter.card.MDocCardConsultAdpter.PraiseListener listener) {
        this.listener = listener;
    }

    public void onUpdate(String content) {
        // Nothing happens for empty content or an empty list, and then there is no redraw either.
        if(TextUtils.isEmpty(content)
                ||list==null||list.size()==0){
            return;
        }
        // content is compared with each consult id. Only the first match is marked as praised and
        // gets its count raised by one. The list is redrawn even when nothing matched.
        for (ConsultsRes res:list){
            String conId=res.getConsultId();
            if(conId.equals(content)){
                res.setPraiseState(content);
                res.addOneZanNum();
                break;
            }
        }
        notifyDataSetChanged();
    }
}
