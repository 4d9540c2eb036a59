/*
 * Lists three patient contacts, each shown as remark, name and phone, and passes the phone of the
 * tapped line to a listener before closing. The views are found in onCreate, which runs on the
 * first show, so setContacts must come after that. The numbers setContacts stores are the ones
 * onClick later reports. Tapping the close icon only dismisses.
 */
package com.dalmevex.ui.dialog.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.StyleIds;
import com.dalmevex.resource.ViewIds;
import com.dalmevex.net.res.order.ContactsRes;

import java.util.List;

/**联系患者的弹框
 */
public class ContactPatientDialog extends Dialog implements View.OnClickListener {
    private TextView phoneTv1;
    private TextView phoneTv2;
    private TextView phoneTv3;
    public ContactPatientDialog(Context context) {
        super(context, StyleIds.CommonDialog);
    }

    /**
     * Numbers reported on tap. Each stays null until setContacts fills its slot, and a null entry
     * in a later call leaves the earlier value in place.
     */
    private String phone1;
    private String phone2;
    private String phone3;
    private void initViews(){
        phoneTv1=(TextView) findViewById(ViewIds.pat_phone_tv1);
        phoneTv2=(TextView)findViewById(ViewIds.pat_phone_tv2);
        phoneTv3=(TextView)findViewById(ViewIds.pat_phone_tv3);

        findViewById(ViewIds.dialog_close_iv).setOnClickListener(this);
        phoneTv1.setOnClickListener(this);
        phoneTv2.setOnClickListener(this);
        phoneTv3.setOnClickListener(this);
    }

    public OnContactPatListener listener;
    public interface OnContactPatListener{
        void onContactPat(String phoneNumber);
    }
    public void setListener(OnContactPatListener listener) {
        this.listener = listener;
    }

    /**
     * Reads indexes 0, 1 and 2, so the list must hold at least three entries. A null entry leaves
     * that line's text and number unchanged. For example, remark R, name N and an empty mobile
     * give "R-N  电话-暂无".
     */
    @SuppressLint("SetTextI18n")
    public void setContacts(List<ContactsRes> contactsList){
        if (contactsList.get(0)!=null){
            phone1=contactsList.get(0).mobile;
            phoneTv1.setText(contactsList.get(0).remark+"-"+contactsList.get(0).name
                    +"  电话-"+(TextUtils.isEmpty(contactsList.get(0).mobile)?"暂无":contactsList.get(0).mobile));
        }
        if (contactsList.get(1)!=null){
            phone2=contactsList.get(1).mobile;
            phoneTv2.setText(contactsList.get(1).remark+"-"+contactsList.get(1).name
                    +"  电话-"+(TextUtils.isEmpty(contactsList.get(1).mobile)?"暂无":contactsList.get(1).mobile));
        }
        if (contactsList.get(2)!=null){
            phone3=contactsList.get(2).mobile;
            phoneTv3.setText(contactsList.get(2).remark+"-"+contactsList.get(2).name
                    +"  电话-"+(TextUtils.isEmpty(contactsList.get(2).mobile)?"暂无":contactsList.get(2).mobile));
        }
    }

    @Override
    public void onClick(View v) {
        // Each line reports its own stored number, which may be null or empty. The listener must
        // be set before any tap.
        if(v==phoneTv1){//回调电话号码
            listener.onContactPat(phone1);
        }
        if(v==phoneTv2){
            listener.onContactPat(phone2);
        }
        if(v==phoneTv3){
            listener.onContactPat(phone3);
        }
        // Runs for every click, including the close icon.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mnurse_dialog_contact_patient);
        initViews();
    }

}
