package brirolin.ui.model;

/**
 * 两个字符串的选项（显示文字 / 值）
 */
public class StringPair {
    /**
     * Plain holder with no checks, so either field may be null.
     */
    public String firstValue;
    public String secondValue;
}
