/*
 * Shows patients as a VIP block followed by common patients, with a tag at the start of each
 * group. setPats merges the two lists, records vipSize and a letter-to-index map, then hands the
 * merged list to setData. onCreateData uses vipSize and the neighbouring row's name letter to
 * choose each row's tag, colour and separator. getOptionIndex answers lookups from that map.
 */
package mdistance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.HashMap;
import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;
import modulebase.image.ImageLoader;

import mpat.Resources2;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;
import mpat.ui.activity.pats.details.PatDetailsActivity;

public class MDistanceWorkPatsAdapter extends AbstractRecyclerAdapter<PatDetails, MDistanceWorkPatsAdapter.PatHolder> {

    private Context mContext;


    public MDistanceWorkPatsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Expects two inner lists: VIP at index 0 and common at index 1. The common patients are
     * appended to the VIP list object itself, which is modified in place and becomes the adapter's
     * data.
     */
    public void setPats(List<List<PatDetails>> pats) {

        List<PatDetails> vipPats = pats.get(0);
        vipSize = vipPats.size();
        List<PatDetails> commonPats = pats.get(1);
        vipPats.addAll(commonPats);

        String letter = "";
        latters.clear();
        int index = 0;
        // The index counts letter changes, not row positions. For example, letters A, A, B, C, C
        // give A→0, B→1, C→2. A letter that appears again after a different one overwrites its
        // earlier entry. VIP rows are included in the scan.
        for (int i = 0; i < vipPats.size(); i++) {
            PatDetails pat = vipPats.get(i);
            String tmpLetter = pat.getNameLetter();
            if (!tmpLetter.equals(letter)) {
                latters.put(tmpLetter, index);
                letter = tmpLetter;
                index++;
            }
        }
        setData(vipPats);
    }


    @Override
    protected PatHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(Resources2.Layout.item_option_pat, parent, false);
        return new PatHolder(view);
    }

    /**
     * Protected hook that hides the option icon for every row here. A subclass can override it to
     * show the icon per patient.
     */
    protected void isOption(ImageView optionIv, PatDetails pat) {
        optionIv.setVisibility(View.GONE);
    }

    @Override
    public void onItemViewClick(View view, int postion) {
        PatDetails model = getItem(postion);
        // Opens patient details with mode "2" and the id of the patient's follow record.
        ActivityRouter.startActivity(PatDetailsActivity.class,
                new String[]{"2", model.getFollowDocpat().id});
    }

    protected int vipSize;

    @Override
    protected void onCreateData(PatHolder holder, int position) {
        PatDetails model = list.get(position);
        String letter = model.getNameLetter();
        int color = 0xffcccccc;
        // The first vipSize rows get the orange "VIP" tag. Other rows get their name letter in
        // grey.
        if (position < vipSize) {
            letter = "VIP";
            color = 0xfff68d4f;
        }
        holder.tagTv.setText(letter);
        holder.tagTv.setTextColor(color);
        boolean isReplace = false;
        // A tag shows on row 0 and on the first common row. After that, a common row shows a tag
        // only when its letter differs from the row above. With vipSize 2 and common letters B, B,
        // C at rows 2 to 4, tags appear at rows 0, 2 and 4.
        if (position == 0 ||
                position == vipSize) {
            isReplace = true;
        }
        if (position > vipSize) {
            isReplace = !list.get(position - 1).getNameLetter().equals(model.getNameLetter());
        }
        holder.tagTv.setVisibility(isReplace ? View.VISIBLE : View.GONE);
        // The separator line appears exactly where the tag is hidden, so each row shows one or the
        // other.
        holder.lineView.setVisibility(isReplace ? View.GONE : View.VISIBLE);
        holder.nameTv.setText(model.getName());
        holder.ageTv.setText(model.getAge() + "岁");
        holder.vipIv.setVisibility(model.isVip() ? View.VISIBLE : View.GONE);

        Pat pat = model.getUserPat();
        int gender = GenderUtil.getGenderIcon(pat.patGender);
        ImageLoader.loadCircle(mContext, pat.patAvatar, gender, holder.headIv);
        isOption(holder.optionIv, model);
    }

    /**
     * Number of common (non-VIP) patients in the merged list.
     */
    public int getPatsSize() {
        return list.size() - vipSize;
    }

    private HashMap<String, Integer> latters = new HashMap<String, Integer>();

    /**
     * "mpat_vip" returns 0 because VIP rows start the list. An unknown letter returns -1.
     */
    public int getOptionIndex(String letter) {
        //查找VIP
        if ("mpat_vip".equals(letter)) {
            return 0;
        }
        Integer index = latters.get(letter);
        if (index != null) {
            return index.intValue();
        }
        return -1;
    }


    class PatHolder extends BaseHolder {
        TextView tagTv;
        View lineView;
        ImageView optionIv;
        ImageView headIv;
        TextView nameTv;
        TextView ageTv;
        TextView vipIv;

        public PatHolder(View view) {
            super(view);
            tagTv = (TextView) view.findViewById(Resources2.Id.pat_tag_tv);
            lineView = view.findViewById(Resources2.Id.line_view);
            optionIv = (ImageView) view.findViewById(Resources2.Id.pat_option_iv);
            headIv = (ImageView) view.findViewById(Resources2.Id.pat_head_iv);
            nameTv = (TextView) view.findViewById(Resources2.Id.pat_name_tv);
            ageTv = (TextView) view.findViewById(Resources2.Id.pat_age_tv);
            vipIv = (TextView) view.findViewById(Resources2.Id.pat_vip_iv);
        }
    }
}
