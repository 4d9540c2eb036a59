/*
 * Stand-in for the Alipay payment wrapper com.pay.alipay.AlipayManager (over the Alipay SDK's PayTask;
 * a billing service, not served here). No payment is made: every pay() answers "unpaid" through
 * PayCallback.onFailed, unless a test's own call to setTestPaid(true) asks for a paid answer.
 */
package com.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AlipayManager {

    /** Set only by a test: the next payments answer paid. */
    private static boolean testPaid;

    private final Activity activity;
    private PayCallback listener;

    public AlipayManager(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: answer paid (true) or unpaid (false, the default). */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public void setPayListener(PayCallback listener) {
        this.listener = listener;
    }

    /**
     * Pays an order. The answer comes on the main thread, like the SDK's result.
     *
     * @param orderInfo the signed order string (total_amount=... is read for the amount)
     */
    public void pay(String orderInfo) {
        final double amount = amountOf(orderInfo);
        final boolean paid = testPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || activity.isFinishing()) {
                    return;
                }
                if (paid) {
                    listener.onSucceed(amount);
                } else {
                    listener.onFailed(amount, "4000", "支付未完成");
                }
            }
        });
    }

    private static double amountOf(String orderInfo) {
        if (orderInfo == null) {
            return 0;
        }
        for (String part : orderInfo.split("&")) {
            if (part.startsWith("total_amount=")) {
                try {
                    return Double.parseDouble(part.substring("total_amount=".length()).replace("\"", ""));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    public interface PayCallback {
        void onSucceed(double amount);

        void onFailed(double amount, String errorMsg, String toastMsg);

        void onCancel(double amount);
    }
}
