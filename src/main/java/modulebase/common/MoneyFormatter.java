package modulebase.common;

import java.util.Locale;

/**
 * 金额：分 转成 元（两位小数）
 */
public class MoneyFormatter {

    public static String format(long fen) {
        // Locale.US keeps "." as the separator: 12345 gives "123.45", -5 gives "-0.05".
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }

    public static String formatMoney(long fen) {
        return format(fen);
    }
}
