package mpat.ui.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 姓名拼音和首字母（A-Z，其他为 #）
 */
public class NameLetterUtil {

    private static Transliterator transliterator;

    /**
     * The transliterator is built once, lazily; synchronized so concurrent first calls share one
     * instance.
     */
    private static synchronized Transliterator transliterator() {
        if (transliterator == null) {
            // Han-Latin gives pinyin with tone marks and Latin-ASCII strips them. android.icu
            // needs API 24.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }

    /**
     * 拼音
     *
     * @param text      中文
     * @param upperCase 是否转大写
     */
    public static String getSpelling(String text, boolean upperCase) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Spaces between syllables are dropped, so a multi-character name becomes one word.
        String spelling = transliterator().transliterate(text).replace(" ", "");
        return upperCase ? spelling.toUpperCase(Locale.ENGLISH) : spelling.toLowerCase(Locale.ENGLISH);
    }

    public static String toLetters(String text, boolean upperCase) {
        return getSpelling(text, upperCase);
    }

    /**
     * 首字母，非字母时返回 #
     */
    public static String getLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "#";
        }
        // Only the first character is checked and nothing is transliterated here, so a Han
        // character yields "#"; pass spelled text.
        String letter = text.substring(0, 1).toUpperCase(Locale.ENGLISH);
        char c = letter.charAt(0);
        return c >= 'A' && c <= 'Z' ? letter : "#";
    }

    public static String normalize(String text) {
        return getLetter(text);
    }

    public static String toInitials(String text) {
        return getLetter(text);
    }
}
