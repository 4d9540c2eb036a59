/*
 * Shows PatDetails rows with the VIP entries first and the rest under name-letter headers.
 * setLists joins the two input lists, records vipCount and builds letterIndexMap from each letter
 * to its first position, which getPositionByLetter returns to callers jumping to a letter.
 * createView uses vipCount to tag and group rows, and hands the option icon to hideOptionIcon,
 * which subclasses can override.
 */
package mpat.ui.adapter.pat;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.base.BaseListAdapter;

import java.util.HashMap;
import java.util.List;

import modulebase.common.GenderUtil;
import modulebase.image.ImageLoader;

import mpat.Resources2;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;

public class PatOptionAdapter extends BaseListAdapter<PatDetails> {

    //vip人数
    protected int vipCount;

    //字母下标对应的位置
    private HashMap<String, Integer> letterIndexMap = new HashMap<>();

    /**
     * The key "mpat_vip" maps to row 0, where VIP rows start; a letter with no rows gives -1.
     */
    public int getPositionByLetter(String letter) {
        if ("mpat_vip".equals(letter)) {
            return 0;
        }
        Integer i = this.letterIndexMap.get(letter);
        return i != null ? i : -1;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        PatOptionViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(Resources2.Layout.item_option_pat, null);
            holder = new PatOptionViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (PatOptionViewHolder) convertView.getTag();
        }

        PatDetails details = (PatDetails) this.items.get(position);
        int tagColor = Color.LTGRAY;
        String tag = details.getNameLetter();
        // Rows before vipCount are tagged VIP in orange instead of showing their letter in grey.
        if (position < vipCount) {
            tag = "VIP";
            tagColor = 0xFFF68D4F;
        }

        holder.tagTv.setText(tag);
        holder.tagTv.setTextColor(tagColor);

        // Headers show at row 0, at the first non-VIP row, and after that wherever the letter
        // differs from the previous row; later VIP rows stay headerless. Example with vipCount 2
        // and letters B, A, A, A, C: rows 0, 2 and 4 show headers, rows 1 and 3 do not.
        boolean isTag = position == 0 || position == vipCount;
        if (position > vipCount) {
            String lastTag = this.items.get(position - 1).getNameLetter();
            isTag = !lastTag.equals(details.getNameLetter());
        }
        holder.tagTv.setVisibility(isTag ? View.VISIBLE : View.GONE);
        // The divider line shows only where the header is hidden.
        holder.lineView.setVisibility(isTag ? View.GONE : View.VISIBLE);
        holder.nameTv.setText(details.getName());
        holder.ageTv.setText(details.getAge() + "岁");
        holder.vipIv.setVisibility(details.isVip() ? View.VISIBLE : View.GONE);

        Pat userPat = details.getUserPat();
        int defaultAvatarRes = GenderUtil.getDefaultAvatar(userPat.patGender);
        ImageLoader.loadCircle(parent.getContext(), userPat.patAvatar, defaultAvatarRes, holder.headIv);

        hideOptionIcon(holder.optionIv, details);

        return convertView;
    }

    /**
     * The default hides the option icon; a subclass can override this to set it from the details.
     */
    protected void hideOptionIcon(ImageView optionIv, PatDetails details) {
        optionIv.setVisibility(View.GONE);
    }

    class PatOptionViewHolder {

        TextView tagTv, nameTv, ageTv;
        TextView vipIv;
        ImageView optionIv;
        ImageView headIv;
        View lineView;

        PatOptionViewHolder(View view) {
            tagTv = (TextView) view.findViewById(Resources2.Id.pat_tag_tv);
            lineView = view.findViewById(Resources2.Id.line_view);
            optionIv = (ImageView) view.findViewById(Resources2.Id.pat_option_iv);
            headIv = (ImageView) view.findViewById(Resources2.Id.pat_head_iv);
            nameTv = (TextView) view.findViewById(Resources2.Id.pat_name_tv);
            ageTv = (TextView) view.findViewById(Resources2.Id.pat_age_tv);
            vipIv = (TextView) view.findViewById(Resources2.Id.pat_vip_iv);
        }
    }

    public int getNonVipCount(){
        return this.items.size() - this.vipCount;
    }

    public void setLists(List<List<PatDetails>> list){
        //vip
        List<PatDetails> vipSrc = list.get(0);
        // vipCount is read from the VIP list before the non-VIP rows are appended to it; the
        // passed VIP list is modified in place and becomes the item list.
        this.vipCount = vipSrc.size();
        //非vip
        List<PatDetails> noVipSrc = list.get(1);

        //vip排前面
        vipSrc.addAll(noVipSrc);

        this.letterIndexMap.clear();
        int i = 0;
        String pre = "";
        // Only the first row of each run of equal letters is recorded; letters B, A, A, C give
        // B→0, A→1, C→3. A letter that comes back after a different one is overwritten with its
        // later position.
        for (int j = 0; j < vipSrc.size(); j++) {
            String index = vipSrc.get(j).getNameLetter();
            if (index.equals(pre)) {
                continue;
            }
            this.letterIndexMap.put(index, j);
            i++;
            pre = index;
        }

        setItems(vipSrc);
    }
}
