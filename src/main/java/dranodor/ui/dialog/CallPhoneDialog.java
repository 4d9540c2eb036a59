/*
 * A dialog that shows a phone number and starts a call to it through ActivityRouter.callPhone. The
 * caller stores the number with setPhoneNumber before showing; show copies it into the text view,
 * and onClick sends both call icons to the call and every other clicked view (only the close icon
 * is wired) to dismiss.
 */
package dranodor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import modulebase.common.ActivityRouter;

import dranodor.AppResources;

public class CallPhoneDialog extends Dialog implements View.OnClickListener {
    /**
     * Starts empty, so a dialog shown without setPhoneNumber displays an empty number and calls an
     * empty number.
     */
    String phoneNumber="";

    private TextView phoneTv;

    public CallPhoneDialog(Context context) {
        super(context, AppResources.StyleIds.CommonDialog);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber=phoneNumber;
    }

    @Override
    public void onClick(View view) {
        // Either call icon starts the call but leaves the dialog open; the caller or the close
        // icon must dismiss it.
        if (view.getId()==AppResources.ViewIds.call_phone_iv || view.getId()==AppResources.ViewIds.call_phone_short_iv){
            ActivityRouter.callPhone(phoneNumber);
        }else {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.dialog_call_phone);
        findViewById(AppResources.ViewIds.call_phone_close_iv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.call_phone_iv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.call_phone_short_iv).setOnClickListener(this);
        phoneTv=findViewById(AppResources.ViewIds.phone_number_tv);
    }

    /**
     * The text is set after super.show() because phoneTv is only looked up in onCreate, which the
     * platform runs during the first show; setting it before would hit a null view.
     */
    @Override
    public void show() {
        super.show();
        phoneTv.setText(phoneNumber);
    }
}
