package modulebase.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.pay.alipay.AlipayManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import modulebase.R;

/** The pay page: price, paying through Alipay (unpaid unless the test says paid), back blocked while paying. */
@RunWith(RobolectricTestRunner.class)
public class PayPageTest {

    /** A pay screen as the app's order screens make it. */
    public static class PayScreen extends MBasePayActivity {
        boolean paid;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setPrice("0.01");
        }

        @Override
        protected void optionPay(boolean isAlipay) {
            payAlipay("total_amount=0.01&subject=order");
        }

        @Override
        protected void paySucceed() {
            paid = true;
        }
    }

    @After
    public void tearDown() {
        // The paid flag is static; reset it so the next test pays unpaid again.
        AlipayManager.setTestPaid(false);
    }

    @Test
    public void payIsUnpaidUnlessTheTestSaysPaid() {
        PayScreen screen = Robolectric.buildActivity(PayScreen.class).setup().get();
        assertEquals("0.01", ((TextView) screen.findViewById(R.id.pat_num_tv)).getText().toString());

        screen.findViewById(R.id.pay_tv).performClick();
        // While a payment is under way, back is refused with a toast and the screen stays.
        screen.onBackPressed();
        assertEquals("正在支付,请稍等...", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The pay answer is posted to the main thread; it arrives only when the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.paid);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

        // Set before the click, so the next payment answers paid.
        AlipayManager.setTestPaid(true);
        screen.findViewById(R.id.pay_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.paid);
        screen.onBackPressed();
        // Once the answer is in, back is no longer blocked.
        assertTrue("after the answer back leaves", screen.isFinishing());
    }
}
