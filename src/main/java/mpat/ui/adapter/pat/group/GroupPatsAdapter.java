/*
 * Lists the patients in one group in a RecyclerView, with an avatar, name, age, VIP mark and
 * delete button on each row. Delete clicks are handled in onViewClick, which passes the row
 * position to the hosting GroupPatsActivity. For that reason the adapter must be built with that
 * activity as its context.
 */
package mpat.ui.adapter.pat.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.HeaderLoadMoreAdapter;

import modulebase.common.GenderUtil;
import modulebase.image.ImageLoader;

import mpat.Resources2;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;
import mpat.ui.activity.pats.group.GroupPatsActivity;

public class GroupPatsAdapter extends AbstractRecyclerAdapter<PatDetails,GroupPatsAdapter.GroupPatHolder> {
    /**
     * Used for image loading and, on delete, cast to GroupPatsActivity.
     */
    private Context context;

    public GroupPatsAdapter(Context context) {
        this.context=context;
    }

    @Override
    public PatDetails getItem(int i) {
        return list.get(i);
    }

    @Override
    protected void onCreateData(GroupPatHolder groupPatHolder, int i) {
        PatDetails patDetails=list.get(i);
        // The name, age and avatar all come from the user patient record, with the gender resource
        // as the avatar placeholder.
        Pat userPat=patDetails.getUserPat();
        int genderResId=GenderUtil.getGenderAvatar(userPat.patGender);
        ImageLoader.loadCircle(context,userPat.patAvatar,genderResId,groupPatHolder.headView);
        groupPatHolder.nameView.setText(userPat.patName);
        groupPatHolder.ageView.setText(userPat.getPatAge()+"岁");
        // A listener that carries this row's index is attached, so the click can be tied to
        // position i.
        groupPatHolder.deleteView.setOnClickListener(new HeaderLoadMoreAdapter.PositionClickListener(i));
        // The divider is hidden only on the first row, and it is set on every bind because holders
        // are reused.
        groupPatHolder.lineView.setVisibility(i!=0?View.VISIBLE:View.GONE);
        groupPatHolder.vipView.setVisibility(patDetails.isVip()?View.VISIBLE:View.GONE);
    }

    @Override
    protected GroupPatHolder onCreateHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(Resources2.Layout.item_group_member,null);
        return new GroupPatHolder(view);
    }

    @Override
    public void onViewClick(View view, int i,int action) {
        // Only the delete view's id is acted on and any other id is ignored. The cast throws
        // ClassCastException if the context is not a GroupPatsActivity.
        int resId=view.getId();
        if (resId== Resources2.Id.delete_pat_tv) {
            GroupPatsActivity activity=(GroupPatsActivity)context;
            activity.onPatDelete(i);
        }
    }

    class GroupPatHolder extends BaseHolder{
        private ImageView headView;
        private TextView nameView;
        private TextView ageView;
        private TextView vipView;
        private TextView deleteView;
        private View lineView;
        public GroupPatHolder(View itemView) {
            super(itemView);
            headView=itemView.findViewById(Resources2.Id.pat_head_iv);
            nameView=itemView.findViewById(Resources2.Id.pat_name_tv);
            ageView=itemView.findViewById(Resources2.Id.pat_age_tv);
            vipView=itemView.findViewById(Resources2.Id.pat_vip_iv);
            deleteView=itemView.findViewById(Resources2.Id.delete_pat_tv);
            lineView=itemView.findViewById(Resources2.Id.line);
        }
    }
}
