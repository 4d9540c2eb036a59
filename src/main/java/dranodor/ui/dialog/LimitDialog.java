/*
 * A dialog for choosing one of three fixed counts (3, 5 or 10), or for asking to add an item,
 * reporting to a LimitListener. selectLimit clears the three option views, highlights the one for
 * the chosen count and records the count in selectedLimit. Confirm refuses until a count is
 * chosen, then reports it and dismisses; cancel and add-item notify the listener and dismiss.
 */
package dranodor.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import modulebase.ui.dialog.base.BaseDialog;
import modulebase.common.ToastUtil;

import dranodor.AppResources;

public class LimitDialog extends BaseDialog{

    private TextView titleTv;
    private LimitListener listener;

    private TextView addLimitTv;
    private TextView confirmTv,cancelTv;

    /**
     * The order is fixed by onCreate: index 0 is the 3 option, 1 is 5 and 2 is 10.
     */
    TextView[] limitItems=new TextView[3];
    /**
     * -1 means nothing is chosen. Neither this value nor the highlighted view is reset on dismiss,
     * so a reopened dialog keeps the last choice.
     */
    int selectedLimit=-1;

    public LimitDialog(Context context) {
        super(context, AppResources.StyleIds.WaitingDialog);
    }

    private void selectLimit(int limit){
        // Every option is cleared first so that at most one stays highlighted.
        for (int i = 0; i < limitItems.length; i++) {
            limitItems[i].setSelected(false);
        }
        // onClick passes only 3, 5 or 10. Any other value would highlight the first option while
        // still storing that value.
        int index=0;
        switch (limit){
            case 3:
                index=0;
                break;
            case 5:
                index=1;
                break;
            case 10:
                index=2;
                break;
        }
        limitItems[index].setSelected(true);
        selectedLimit=limit;
    }

    @Override
    protected void onDialogCancel() {
        // Needs a listener, because it is called without a null check on cancel.
        listener.onCancel();
    }

    public void setListener(LimitListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        int viewId=view.getId();
        if (viewId==AppResources.ViewIds.limit_item_3_tv){
            selectLimit(3);
        }
        if (viewId==AppResources.ViewIds.limit_item_5_tv){
            selectLimit(5);
        }
        if (viewId==AppResources.ViewIds.limit_item_10_tv){
            selectLimit(10);
        }

        // Option clicks are handled by the ifs above and match none of these branches, so choosing
        // an option neither confirms nor closes.
        if (viewId==AppResources.ViewIds.dialog_cancel_tv){
            dismiss();
            // Cancel dismisses before notifying; confirm and add-item notify before dismissing.
            listener.onCancel();
        }else if (viewId==AppResources.ViewIds.dialog_povitive_tv){
            // Zero or the initial -1 blocks confirm with a toast, and the dialog stays open.
            if (selectedLimit<=0){
                ToastUtil.showToast("请选择条数");
                return;
            }
            listener.onConfirm(selectedLimit);
            dismiss();
        }else if (viewId==AppResources.ViewIds.add_limit_item_tv){
            listener.onAddItem();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.set_limit_dialog);
        titleTv=findViewById(AppResources.ViewIds.dialog_title_tv);
        limitItems[0]=findViewById(AppResources.ViewIds.limit_item_3_tv);
        limitItems[1]=findViewById(AppResources.ViewIds.limit_item_5_tv);
        limitItems[2]=findViewById(AppResources.ViewIds.limit_item_10_tv);
        addLimitTv=findViewById(AppResources.ViewIds.add_limit_item_tv);
        cancelTv=findViewById(AppResources.ViewIds.dialog_cancel_tv);
        confirmTv=findViewById(AppResources.ViewIds.dialog_povitive_tv);

        limitItems[0].setOnClickListener(this);
        limitItems[1].setOnClickListener(this);
        limitItems[2].setOnClickListener(this);
        addLimitTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    public interface LimitListener{
        void onCancel();

        void onConfirm(int limit);

        void onAddItem();
    }
}
