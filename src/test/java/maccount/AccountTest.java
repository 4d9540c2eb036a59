package maccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import maccount.ResourceIds.ViewIds;
import maccount.net.manager.account.LoginManager;
import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.activity.account.MAccountOperationSuccessActivity;
import maccount.ui.activity.account.MAccountRelatedActivity;
import maccount.ui.activity.help.HelpActivity;
import maccount.ui.activity.help.HelpUseInformActivity;
import maccount.ui.activity.help.MAccountUesHelpActivity;
import maccount.ui.activity.phone.MAccountPhoneBindingNewActivity;
import maccount.ui.activity.phone.MAccountPhoneBindingOldActivity;
import maccount.ui.activity.pwd.MAccountPwdForgetActivity;
import maccount.ui.activity.pwd.MAccountPwdForgetRestActivity;
import maccount.ui.activity.pwd.MAccountPwdVerificationActivity;

import com.netlib.http.setup.RequestListener;

import modulebase.common.EncryptUtil;
import modulebase.common.PrefsHelper;
import modulebase.ui.activity.ActivityHelper;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.update.WebFlyParams;
import modulebase.ui.view.errorlayout.AccountEditLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Server;

/** maccount's jobs, each from its screen against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The phone every test here works with; before any reset it logs in with "123456", as
     * changePhoneBindsTheNewOne relies on.
     */
    private static final String PHONE = "13800138000";
    private StubServer server;

    @Before
    public void setUp() {
        // Each test gets a fresh server, and codeFor reads this instance's state, so it has to be
        // the one the screens talk to.
        server = Server.start();
    }

    /** A malformed phone is refused on the screen; a wrong password is refused with the server's message. */
    @Test
    public void loginRefusesBadInput() {
        MAccountLoginActivity login = Robolectric.buildActivity(MAccountLoginActivity.class).setup().get();
        // Ten digits, one short, so the screen's own check refuses it and no request is sent.
        edit(login, ViewIds.login_phone_view).setEditText("1380013800");
        edit(login, ViewIds.login_pwd_view).setEditText("123456");
        login.findViewById(ViewIds.login_tv).performClick();
        assertTrue(Screens.texts(login).contains("请输入正确的手机号码"));

        edit(login, ViewIds.login_phone_view).setEditText(PHONE);
        edit(login, ViewIds.login_pwd_view).setEditText("999999");
        login.findViewById(ViewIds.login_tv).performClick();
        // The refusal arrives as a toast carrying the server's message, so poll for it rather than
        // assert at once.
        Server.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no screen and leaves no user behind.
        assertNull(Screens.nextIntent());
        assertNull(ActivityHelper.instance.getUser());
    }

    /** Forgot password: a wrong code is refused, the right one leads to the new password, which logs in afterwards. */
    @Test
    public void forgotPasswordSetsTheOneThatLogsIn() {
        // The account hub opens this screen with "2"; here it is driven with "1".
        MAccountPwdForgetActivity forget = Screens.open(intent(MAccountPwdForgetActivity.class).putExtra("arg0", "1"));
        edit(forget, ViewIds.phone_view).setEditText(PHONE);
        AccountEditLayout code = edit(forget, ViewIds.code_view);
        code.getVerificationCodeView().performClick();
        // A code exists only after the server has handled the send request, so reading it any
        // earlier gives null.
        Server.await(() -> codeFor(PHONE) != null);

        // Count the toasts first, so the wait below needs a new one and not one left from an
        // earlier step.
        int toasts = ShadowToast.shownToastCount();
        // Any code other than the issued one: "111111" if the server happened to issue "000000",
        // otherwise "000000".
        code.setEditText("000000".equals(codeFor(PHONE)) ? "111111" : "000000");
        forget.findViewById(ViewIds.next_tv).performClick();
        Server.await(() -> ShadowToast.shownToastCount() > toasts);
        assertNull(Screens.nextIntent());

        // The issued code, read again because codeFor returns the last one for the phone.
        code.setEditText(codeFor(PHONE));
        forget.findViewById(ViewIds.next_tv).performClick();
        // One-element holder, because the lambda can only assign through an effectively final
        // reference.
        Intent[] next = new Intent[1];
        Server.await(() -> (next[0] = Screens.nextIntent()) != null);
        MAccountPwdForgetRestActivity rest = Screens.open(next[0]);
        // Both fields get the same new password; the login with "654321" below depends on it.
        edit(rest, ViewIds.phone_view).setEditText("654321");
        edit(rest, ViewIds.pwd_view).setEditText("654321");
        rest.findViewById(ViewIds.next_tv).performClick();
        Server.await(() -> (next[0] = Screens.nextIntent()) != null);
        assertEquals(MAccountOperationSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        // "reset_psw" is the success screen's mode for this flow.
        assertEquals("reset_psw", next[0].getStringExtra("arg0"));
        assertEquals(PHONE, ActivityHelper.instance.getUser().getDocPhone());

        // The new password gives 0x400 and the old one now gives 0x401, so the reset reached the
        // server.
        assertEquals(0x400, login(PHONE, "654321"));
        assertEquals(0x401, login(PHONE, "123456"));
    }

    /** Change of the bound phone: code for the old phone, code for the new one; the new phone is kept and logs in. */
    @Test
    public void changePhoneBindsTheNewOne() {
        // The old-phone screen shows the stored user's phone, so a user must be logged in first.
        Screens.logIn();
        MAccountPhoneBindingOldActivity old = Screens.open(intent(MAccountPhoneBindingOldActivity.class));
        assertEquals(PHONE, edit(old, ViewIds.phone_view).getEditText());
        AccountEditLayout oldCode = edit(old, ViewIds.code_view);
        oldCode.getVerificationCodeView().performClick();
        Server.await(() -> codeFor(PHONE) != null);
        oldCode.setEditText(codeFor(PHONE));
        old.findViewById(ViewIds.next_tv).performClick();
        Intent[] next = new Intent[1];
        Server.await(() -> (next[0] = Screens.nextIntent()) != null);

        MAccountPhoneBindingNewActivity bind = Screens.open(next[0]);
        String phone = "13900139000";
        edit(bind, ViewIds.phone_view).setEditText(phone);
        AccountEditLayout newCode = edit(bind, ViewIds.code_view);
        newCode.getVerificationCodeView().performClick();
        // codeFor matches on the mobile, so the code sent earlier to the old phone is not picked
        // up here.
        Server.await(() -> codeFor(phone) != null);
        newCode.setEditText(codeFor(phone));
        bind.findViewById(ViewIds.next_tv).performClick();
        Server.await(() -> (next[0] = Screens.nextIntent()) != null);
        assertEquals("modify_phone", next[0].getStringExtra("arg0"));
        // The new phone has to reach both the preferences and the in-memory user.
        assertEquals(phone, PrefsHelper.get(PrefsHelper.KEY_PHONE));
        assertEquals(phone, ActivityHelper.instance.getUser().getDocPhone());
        // The unchanged password works with the new phone, so the login moved with the binding.
        assertEquals(0x400, login(phone, "123456"));
    }

    /** The password gate before "my income": a wrong password is refused, the right one opens DocIncomeActivity. */
    @Test
    public void passwordGateOpensIncome() {
        Screens.logIn();
        MAccountPwdVerificationActivity gate = Screens.open(intent(MAccountPwdVerificationActivity.class));
        edit(gate, ViewIds.pwd_view).setEditText("999999");
        // The check is started from the title bar's right button.
        gate.findViewById(modulebase.R.id.bar_right_tv).performClick();
        Server.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Screens.nextIntent());

        edit(gate, ViewIds.pwd_view).setEditText("123456");
        gate.findViewById(modulebase.R.id.bar_right_tv).performClick();
        Intent[] next = new Intent[1];
        Server.await(() -> (next[0] = Screens.nextIntent()) != null);
        // The income screen is named by string, not by a class literal.
        assertEquals("dranodor.ui.activity.income.DocIncomeActivity", next[0].getComponent().getClassName());
    }

    /** The account hub opens the password change and, after the confirmation, the logout. */
    @Test
    public void accountHubChangesPasswordAndLogsOut() {
        // No login is needed to open the hub.
        MAccountRelatedActivity hub = Screens.open(intent(MAccountRelatedActivity.class));
        hub.findViewById(ViewIds.account_password_tv).performClick();
        Intent next = Screens.nextIntent();
        assertEquals(MAccountPwdForgetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("arg0"));

        hub.findViewById(ViewIds.user_out_login_cv).performClick();
        // Logout happens only after the confirmation dialog's right button is pressed.
        ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.btn_right_tv).performClick();
        next = Screens.nextIntent();
        assertEquals(ActivityHelper.instance.getActivityClass("MainActivity").getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("arg0"));
        // The hub finishes itself on logout.
        assertTrue(hub.isFinishing());
    }

    /** Help: the list from the server, an article's HTML in the web page, the usage notes and the FAQ's links. */
    @Test
    public void helpPagesShowTheServersArticles() {
        HelpActivity help = Screens.open(intent(HelpActivity.class).putExtra("arg0", "2"));
        ListView lv = help.findViewById(ViewIds.lv);
        // The count becomes 2 only after the server's list has loaded.
        Server.await(() -> lv.getAdapter().getCount() == 2);
        assertTrue(Screens.texts(help).contains("门诊就诊流程"));
        lv.performItemClick(null, 0, 0);
        Intent[] next = new Intent[1];
        Server.await(() -> (next[0] = Screens.nextIntent()) != null);
        assertEquals(MBaseWebFlyActivity.class.getName(), next[0].getComponent().getClassName());
        WebFlyParams params = (WebFlyParams) next[0].getSerializableExtra("bean");
        // Type 2 with the article's HTML in the params.
        assertEquals(2, params.type);
        assertTrue(params.html.contains("预约挂号"));

        // Empty params; the notes text comes from the server, so the web view is polled below.
        WebFlyParams inform = new WebFlyParams();
        Activity notes = Screens.open(intent(HelpUseInformActivity.class).putExtra("bean", inform));
        WebView web = notes.findViewById(modulebase.R.id.web_view);
        Server.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("登录后"));

        MAccountUesHelpActivity faq = Screens.open(intent(MAccountUesHelpActivity.class));
        faq.findViewById(ViewIds.help_2_tv).performClick();
        // This entry is not open yet and only shows a toast.
        assertEquals("功能暂未开放", ShadowToast.getTextOfLatestToast());
        faq.findViewById(ViewIds.help_9_tv).performClick();
        TextView answer = faq.findViewById(ViewIds.help_9_tv_s);
        assertEquals(View.VISIBLE, answer.getVisibility());
        // The answer holds clickable spans; the first one opens the password gate.
        ClickableSpan[] links = ((Spanned) answer.getText()).getSpans(0, answer.length(), ClickableSpan.class);
        links[0].onClick(answer);
        Intent income = shadowOf(faq).getNextStartedActivity();
        assertEquals(MAccountPwdVerificationActivity.class.getName(), income.getComponent().getClassName());
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static AccountEditLayout edit(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The last SMS code the server issued for the phone, or null. */
    @SuppressWarnings("unchecked")
    private String codeFor(String phone) {
        // Stays null when no code was issued for the phone; the awaits poll on that.
        String code = null;
        synchronized (server.state) { // the server's handlers add codes under this lock
            for (Map.Entry<String, Object> e : server.state.values.entrySet()) {
                // Entries under "captcha:" keys are maps holding "mobile" and "captcha"; the loop
                // does not stop, so the last match in iteration order wins.
                if (e.getKey().startsWith("captcha:") && phone.equals(((Map<String, Object>) e.getValue()).get("mobile"))) {
                    code = String.valueOf(((Map<String, Object>) e.getValue()).get("captcha"));
                }
            }
        }
        return code;
    }

    /** The result code of the app's login task for the phone and password. */
    private static int login(String phone, String pwd) {
        // 0 means no answer yet, so the wait below depends on the listener never reporting 0.
        int[] what = {0};
        RequestListener listener = (w, obj, msg, other) -> what[0] = w;
        LoginManager manager = new LoginManager(listener);
        // The password goes in the form EncryptUtil produces.
        manager.setData(phone, EncryptUtil.encrypt(pwd), "");
        manager.doRequest("");
        // The listener may be called later, so poll until it has set a code.
        Server.await(() -> what[0] != 0);
        return what[0];
    }
}
