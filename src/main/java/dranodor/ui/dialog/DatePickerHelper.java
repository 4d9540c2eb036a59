/*
 * Wraps the platform date and time picker dialogs and reports the picked value, with a
 * caller-chosen tag, to one DateTimeListener. Building and showing are separate steps: pickDate,
 * pickDateWithTag or pickTime builds a picker preset to the current date or time, and
 * showDatePicker or showTimePicker displays it. A show call made before the matching build does
 * nothing. The tag is one shared field read when the user confirms, so the latest setTag or
 * pickDateWithTag value is what both pickers report.
 */
package dranodor.ui.dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

import dranodor.AppResources;

public class DatePickerHelper {

    private DatePickerDialog datePicker;

    private TimePickerDialog timePicker;
    private DateTimeListener listener;
    /**
     * Read only inside the picker callbacks, at confirm time, not when the picker is built.
     */
    private String tag="";

    private void createDatePicker(Context context, int year, int month,int day){
        datePicker=new DatePickerDialog(context, AppResources.StyleIds.DatePicker,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Without a listener the chosen date is silently dropped.
                if (listener==null){
                    return;
                }
                // The platform picker gives a zero-based month, so 1 is added. March arrives as 2
                // and is reported as 3.
                listener.onDateSet2(year,month+1,day,tag);
            }
        }, year,month,day);
    }

    public void showDatePicker(){
        if (datePicker==null){
            return;
        }
        datePicker.show();
    }

    public void pickDate(Context context){
        // Same as pickDateWithTag with an empty tag.
        pickDateWithTag(context,"");
    }

    public void createTimePicker(Context context, int hour, int minute){
        // The final true selects 24-hour mode, and the hour is reported 0 to 23 without an offset.
        timePicker=new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                if (listener==null){
                    return;
                }
                listener.onTimeSet2(i,i1,tag);
            }
        }, hour,minute,true);
    }


    public void pickDateWithTag(Context context,String tag){
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is also zero-based, which is the form the DatePickerDialog constructor
        // expects, so no conversion is needed here.
        createDatePicker(context,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        // Setting the tag after creation is enough, because the callback reads the field only when
        // a date is picked.
        this.tag=tag;
    }

    public void setTag(String tag) {
        this.tag=tag;
    }

    public void setListener(DateTimeListener listener) {
        this.listener=listener;
    }

    public void showTimePicker(){
        if (timePicker==null){
            return;
        }
        timePicker.show();
    }

    public void pickTime(Context context){
        Calendar calendar = Calendar.getInstance();
        createTimePicker(context,calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE));
    }

    public interface  DateTimeListener{
        void onDateSet2(int year, int month, int day, String tag);
        void onTimeSet2(int hour, int min, String tag);
    }
}
