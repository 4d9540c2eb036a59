/*
 * Renders search results as read-only patient rows in a ListView, reusing the option-row layout
 * with its tag label and option icon hidden. Each row shows the name, age, VIP mark and a round
 * avatar.
 */
package mpat.ui.adapter.pat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.base.BaseListAdapter;

import modulebase.common.GenderUtil;
import modulebase.image.ImageLoader;

import mpat.Resources2;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;

public class PatSearchAdapter extends BaseListAdapter<PatDetails> {

    @Override
    protected View createView(int i, View view, ViewGroup viewGroup) {
        PatViewHolder holder;
        // Rows are recycled: a new view stores its holder as the tag and a reused one reads it
        // back, so the findViewById lookups run once per view.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(Resources2.Layout.item_option_pat, null);
            holder=new PatViewHolder(view);
            view.setTag(holder);
        }else{
            holder= (PatViewHolder) view.getTag();
        }
        PatDetails patDetails=items.get(i);
        // Every visibility is set on each bind because a recycled view keeps whatever state its
        // previous row left.
        holder.tagText.setVisibility(View.GONE);
        // The divider line is hidden only on the first row.
        holder.lineView.setVisibility(i>0?View.VISIBLE:View.GONE);
        holder.nameView.setText(patDetails.getName());
        holder.ageView.setText(patDetails.getAge()+"岁");
        holder.vipView.setVisibility(patDetails.isVip()?View.VISIBLE:View.GONE);
        // The avatar comes from the user patient record rather than from patDetails itself, and
        // the gender-based resource is the placeholder given to the circular loader.
        Pat followPat=patDetails.getUserPat();
        int genderResId= GenderUtil.getGenderAvatar(followPat.patGender);
        ImageLoader.loadCircle(viewGroup.getContext(),followPat.patAvatar,genderResId,holder.headView);
        holder.optionView.setVisibility(View.GONE);
        return view;
    }
    class PatViewHolder{
        TextView tagText;
        View lineView;
        ImageView optionView;
        ImageView headView;
        TextView nameView;
        TextView ageView;
        TextView vipView;
        PatViewHolder(View view){
            tagText=view.findViewById(Resources2.Id.pat_tag_tv);
            lineView=view.findViewById(Resources2.Id.line_view);
            optionView=view.findViewById(Resources2.Id.pat_option_iv);
            headView=view.findViewById(Resources2.Id.pat_head_iv);
            nameView=view.findViewById(Resources2.Id.pat_name_tv);
            ageView=view.findViewById(Resources2.Id.pat_age_tv);
            vipView=view.findViewById(Resources2.Id.pat_vip_iv);
        }
    }
}
