package modulebase.ui.win.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import modulebase.R;

/** HintDialog and DateTimeDialog report what the user chose. */
@RunWith(RobolectricTestRunner.class)
public class DialogCallbackTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test and
     * collects the callbacks in the order they fire.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void hintDialogReportsTheButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HintDialog dialog = new HintDialog(activity);
        dialog.setOnDialogBackListener((what, position, text) -> calls.add(what + ":" + position));

        // The third argument is the left button's text; passing "" keeps the layout's default
        // "取消", which the next assertion checks.
        dialog.setContent("提示", "删除后无法恢复", "", "确定删除");
        dialog.show();
        assertEquals("an empty button text keeps the default", "取消",
                ((TextView) dialog.findViewById(R.id.btn_left_tv)).getText().toString());
        dialog.findViewById(R.id.btn_right_tv).performClick();
        // A button tap both reports and dismisses, so the same dialog can be shown again below.
        assertFalse(dialog.isShowing());

        dialog.setButtonText("我知道了");
        dialog.show();
        dialog.findViewById(R.id.btn_all_tv).performClick();

        dialog.setButtonTexts("暂不", "确定");
        dialog.show();
        dialog.findViewById(R.id.btn_left_tv).performClick();
        // Every report has what = 100; the position is 2 for the right button, 3 for the single
        // button and 1 for the left, in the order tapped.
        assertEquals("[100:2, 100:3, 100:1]", calls.toString());
    }

    @Test
    public void dateThenTimeAreReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateTimeDialog dialog = new DateTimeDialog();
        dialog.setListener(new DateTimeDialog.DateTimePickListener() {
            @Override
            public void onDateSet(int year, int month, int day, String week) {
                calls.add(year + "-" + month + "-" + day + " " + week);
            }

            @Override
            public void onTimeSelected(int hour, int minute, String time) {
                calls.add(time);
            }
        });
        dialog.attach(activity);

        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(date.isShowing());
        // DatePickerDialog months run from 0, so 2 is March; the listener gets month 3, and
        // 2024-03-05 is a Tuesday (周二).
        date.updateDate(2024, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker only appears once the main looper runs what the date callback posted;
        // without idling, the latest dialog would still be the date picker.
        shadowOf(Looper.getMainLooper()).idle();

        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue("the time picker follows the date", time.isShowing());
        // Hour 9 and minute 7 come back as the zero-padded string "09:07".
        time.updateTime(9, 7);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[2024-3-5 周二, 09:07]", calls.toString());
    }
}
