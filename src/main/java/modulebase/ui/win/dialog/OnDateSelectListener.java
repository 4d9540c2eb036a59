package modulebase.ui.win.dialog;

/**
 * DateTimeDialog 只选日期时的回调（月 1-12）
 */
public interface OnDateSelectListener {
    /**
     * From DateTimeDialog, dialogId is always 0 and month is 1-12.
     */
    void onDateSelect(int dialogId, int year, int month, int day);
}
