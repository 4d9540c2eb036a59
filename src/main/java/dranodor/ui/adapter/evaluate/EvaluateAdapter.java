/*
 * Binds EvaluateRes items to rows that show the comment's star rating, source text, content and
 * time, together with the patient's name hint and circular avatar. Each item supplies two parts, a
 * SysComment for the review and a Pat for the reviewer, and both are read without null checks.
 * Rows are reused through a holder kept in the view tag.
 */
package dranodor.ui.adapter.evaluate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.library.baseui.validation.NumberParser;
import com.list.library.adapter.base.BaseListAdapter;

import modulebase.common.GenderUtil;
import modulebase.image.ImageLoader;

import dranodor.AppResources;
import dranodor.net.res.Pat;
import dranodor.net.res.evaluate.EvaluateRes;
import dranodor.net.res.evaluate.SysComment;

public class EvaluateAdapter extends BaseListAdapter<EvaluateRes> {
    @Override
    protected View createView(int position, View view, ViewGroup parent) {
        GradeHolder gradeHolder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.mdoc_item_grade, null);
            gradeHolder = new GradeHolder(view);
            view.setTag(gradeHolder);
        } else {
            gradeHolder = (GradeHolder) view.getTag();
        }

        // sysComment and userPat must both be non-null, since fields of each are read below.
        EvaluateRes evaluateRes = items.get(position);
        SysComment sysComment = evaluateRes.sysComment;
        Pat pat = evaluateRes.userPat;

        // score is on a 10-point scale, the rating bar shows half of it
        float score = NumberParser.parseFloat(sysComment.score, 0.0f) / 2;
        gradeHolder.ratingBar.setRating(score);
        gradeHolder.sourceTv.setText(sysComment.getModuleDiyStr());
        gradeHolder.contextTv.setText(sysComment.content);
        String time = DateFormatUtil.formatTime(sysComment.createTime);
        // The padded bar prefix serves as a visual separator in front of the time text.
        gradeHolder.timeTv.setText("    |    " + time);

        gradeHolder.nameTv.setText(pat.getPatNameHint());
        // The gender-based default drawable is passed to loadCircle together with the avatar URL.
        int genderNew = GenderUtil.getDefaultAvatar(pat.patGender);
        ImageLoader.loadCircle(parent.getContext(), pat.patAvatar, genderNew, gradeHolder.headIv);
        return view;
    }

    /**
     * Holds the six child views looked up once per inflated row; as a non-static inner class, each
     * instance references the adapter.
     */
    class GradeHolder {
        RatingBar ratingBar;
        TextView sourceTv;
        TextView contextTv;
        TextView timeTv;
        ImageView headIv;
        TextView nameTv;

        GradeHolder(View view) {
            ratingBar = (RatingBar) view.findViewById(AppResources.ViewIds.grade_rb);
            sourceTv = (TextView) view.findViewById(AppResources.ViewIds.grade_source_tv);
            contextTv = (TextView) view.findViewById(AppResources.ViewIds.grade_context_tv);
            timeTv = (TextView) view.findViewById(AppResources.ViewIds.grade_time_tv);
            headIv = (ImageView) view.findViewById(AppResources.ViewIds.pat_head_iv);
            nameTv = (TextView) view.findViewById(AppResources.ViewIds.pat_name_iv);
        }
    }
}
