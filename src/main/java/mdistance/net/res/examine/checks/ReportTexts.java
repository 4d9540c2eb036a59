package mdistance.net.res.examine.checks;

import android.text.TextUtils;

/**
 * 报告里的性别、结果状态文字
 */
final class ReportTexts {
    private ReportTexts() {
    }

    /** 性别：1/M/男 → 男，2/F/女 → 女 */
    static String gender(String sex) {
        // Null or empty gives empty text; unrecognized codes pass through unchanged.
        if (TextUtils.isEmpty(sex)) {
            return "";
        }
        // M and F match either case; 1 and 2 are numeric codes.
        if ("1".equals(sex) || "M".equalsIgnoreCase(sex) || "男".equals(sex)) {
            return "男";
        }
        if ("2".equals(sex) || "F".equalsIgnoreCase(sex) || "女".equals(sex)) {
            return "女";
        }
        return sex;
    }
}
