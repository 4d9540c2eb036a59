package mpat.ui.sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mpat.net.res.pat.details.PatDetails;

/**
 * 患者按姓名首字母排序（A-Z，# 在最后）
 */
public class PatDetailsSorter {

    public static void sort(List<PatDetails> pats) {
        Collections.sort(pats, new Comparator<PatDetails>() {
            @Override
            public int compare(PatDetails a, PatDetails b) {
                // Uses the same rule as FollowPatSorter: "#" last, non-null letters required, and
                // a stable order within one letter.
                return FollowPatSorter.compareLetter(a.getNameLetter(), b.getNameLetter());
            }
        });
    }
}
