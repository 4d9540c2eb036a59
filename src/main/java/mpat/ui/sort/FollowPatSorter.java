package mpat.ui.sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mpat.net.res.pat.group.FollowDocpatVoResult;

/**
 * 随访患者按姓名首字母排序（A-Z，# 在最后）
 */
public class FollowPatSorter {

    public static void sort(List<FollowDocpatVoResult> pats) {
        // Collections.sort is stable, so patients with the same letter keep their prior order.
        Collections.sort(pats, new Comparator<FollowDocpatVoResult>() {
            @Override
            public int compare(FollowDocpatVoResult a, FollowDocpatVoResult b) {
                return compareLetter(a.getNameLetter(), b.getNameLetter());
            }
        });
    }

    static int compareLetter(String a, String b) {
        boolean otherA = "#".equals(a);
        boolean otherB = "#".equals(b);
        // "#" goes after every other letter, and two "#" compare equal.
        if (otherA != otherB) {
            return otherA ? 1 : -1;
        }
        // Ordinal compare, so a must be non-null and lowercase sorts after uppercase.
        return a.compareTo(b);
    }
}
