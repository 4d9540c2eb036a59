/*
 * A base payment screen with a price, an optional time and hint, two pay-method rows with radio
 * buttons, and a pay button. Tapping a row sets isAlipay, checks the matching radio and calls
 * optionAlipay or optionWX; the pay button calls optionPay with the current choice. payAlipay
 * creates the AlipayManager on first use and sets isPay until one of the callbacks clears it, and
 * while isPay is set the back press is blocked with a toast. Subclasses fill in the empty hooks.
 */
package modulebase.ui.activity;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pay.alipay.AlipayManager;
import com.library.baseui.validation.HtmlUtils;

import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;
import resource.R;

public class MBasePayActivity extends MBaseNormalBar {
    private AlipayManager alipayManager;
    /**
     * Read by setContentView in onCreate, so a subclass must set it before super.onCreate for it
     * to take effect.
     */
    protected boolean isLoading;
    private boolean isPay;
    protected TextView patNumTv;
    /**
     * The first method is selected until the second row is tapped.
     */
    private boolean isAlipay = true;
    TextView payHintTv;
    TextView payTimeTv;
    RadioButton payZfbRb;
    RadioButton payWxRb;

    protected void payAlipay(String orderNo) {
        if (alipayManager == null) {
            alipayManager = new AlipayManager(this);
            alipayManager.setPayListener(new PayListener());
        }
        // Set before the pay call so back presses are blocked at once; each of the three callbacks
        // clears it.
        isPay = true;
        alipayManager.pay(orderNo);
    }

    class PayListener implements AlipayManager.PayCallback {

        @Override
        public void onSucceed(double amount) {
            isPay = false;
            paySucceed();
        }

        @Override
        public void onFailed(double amount, String errorMsg, String toastMsg) {
            isPay = false;
            // On failure only toastMsg is shown, and errorMsg is not used.
            ToastUtil.showToast(toastMsg);
        }

        @Override
        public void onCancel(double amount) {
            isPay = false;
        }
    }

    protected void paySucceed() {

    }

    @Override
    public void onBackPressed() {
        // A payment in progress is checked first; after that, a subclass hook that returns true
        // consumes the press.
        if (isPay) {
            ToastUtil.showToast("正在支付,请稍等...");
            return;
        }
        if (payBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    protected boolean payBackPressed() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_pay, isLoading);
        setBarBack();
        setBarColor();
        payTimeTv = (TextView) findViewById(R.id.pay_time_tv);
        patNumTv = (TextView) findViewById(R.id.pat_num_tv);
        payZfbRb = (RadioButton) findViewById(R.id.pay_zfb_rb);
        payWxRb = (RadioButton) findViewById(R.id.pay_wx_rb);
        payHintTv = (TextView) findViewById(R.id.pay_hint_tv);
        findViewById(R.id.pay_tv).setOnClickListener(this);
        findViewById(R.id.pay_zfb_rl).setOnClickListener(this);
        findViewById(R.id.pay_wx_rl).setOnClickListener(this);
        // Time and hint stay hidden until setTime or setHint shows them.
        payTimeTv.setVisibility(View.GONE);
        payHintTv.setVisibility(View.GONE);
    }

    @Override
    protected void onClick(int v) {
        // The rows take the clicks, so each branch checks one radio button and unchecks the other
        // by hand.
        if (v == R.id.pay_tv) {
            optionPay(isAlipay);
        } else if (v == R.id.pay_zfb_rl) {
            isAlipay = true;
            payZfbRb.setChecked(true);
            payWxRb.setChecked(false);
            optionAlipay();
        } else if (v == R.id.pay_wx_rl) {
            isAlipay = false;
            payWxRb.setChecked(true);
            payZfbRb.setChecked(false);
            optionWX();
        }
    }

    protected void optionAlipay() {

    }

    protected void optionWX() {

    }

    protected void optionPay(boolean isAlipay) {

    }

    protected void setPrice(String price) {
        // The cast to Object picks that overload of toDisplayString.
        patNumTv.setText(HtmlUtils.toDisplayString((Object) price));
    }

    protected void setTime(Spanned text) {
        payTimeTv.setText(text);
        payTimeTv.setVisibility(View.VISIBLE);
    }

    protected void setHint(String hint) {
        payHintTv.setText(hint);
        payHintTv.setVisibility(View.VISIBLE);
    }
}
