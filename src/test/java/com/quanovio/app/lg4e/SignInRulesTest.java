/*
 * Robolectric tests of the rules sign-in keeps, driving the login, register and phone screens
 * through AppDriver against the Backend rule. Each test registers mobile numbers, types into
 * fields with type, clicks, and then checks toasts through ShadowToast, the account held by
 * AppApplication, the accounts saved through DBHelper and the current account in
 * LoginDataRepository. Before a code is requested, the SMS tip dialog that the screen adds as a
 * child fragment is dismissed with its OK button. Codes are then read back from the backend.
 */
package com.quanovio.app.lg4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.quanovio.app.AppApplication;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.model.LoginDataRepository;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.lg4e.ui.fragment.phone4login.PhoneFragment;
import com.quanovio.app.lg4e.ui.fragment.register.RegisterFragment;
import com.quanovio.app.utils.PreferenceManager;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules sign-in rests on: a refused request shows the server's info and signs nobody in; a
 * failed auto-login clears the saved token.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {
    /**
     * The test with two accounts adds a second number that differs only in its last digit.
     */
    private static final String MOBILE = "13812345678";

    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each screen is an activity hosting its fragment in fl_content; this returns that fragment so
     * its child dialogs can be found.
     */
    private static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls for up to 5000 ms because the toast appears only after the server has replied.
     */
    private void assertToast(String text) {
        assertTrue("no toast " + text, driver.waitUntil(() -> ShadowToast.showedToast(text), 5000));
    }

    private void passwordLogin(String mobile) {
        Activity login = driver.start(LoginFragment.getIntent(context));
        type(login, R.id.weichat_login_name, mobile);
        type(login, R.id.weichat_login_pwd, "abc123");
        login.findViewById(R.id.weichat_login).performClick();
        // Password sign-in must land on MainActivity within 8000 ms.
        assertEquals(MainActivity.class, driver.follow(8000).getClass());
    }

    private void assertCurrentIsTheSignedIn() {
        // The in-memory account is read first, then the repository is polled until its current
        // account has the same innerAccount, because storing it is asynchronous.
        String signedIn = AppApplication.getInstance().getAccount().innerAccount;
        assertTrue(driver.waitUntil(() -> {
            Account current = LoginDataRepository.getInstance().getCurrentAccount();
            return current != null && signedIn.equals(current.innerAccount);
        }, 5000));
    }

    private Activity askForRegisterCode(String mobile) {
        Activity register = driver.start(RegisterFragment.getmyIntent(context));
        type(register, R.id.register_phone, mobile);
        register.findViewById(R.id.register4code).performClick();
        // Idling lets the tip dialog attach before the child fragments are searched.
        driver.idle();
        for (Fragment child : shown(register).getChildFragmentManager().getFragments()) {
            // Only the tip is a DialogFragment child here; pressing its info_ok lets the screen go
            // on to request the code.
            if (child instanceof DialogFragment) {
                ((DialogFragment) child).getDialog().findViewById(R.id.info_ok).performClick();
            }
        }
        return register;
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersInfo() throws Exception {
        backend.register(MOBILE, "abc123");
        Activity login = driver.start(LoginFragment.getIntent(context));
        type(login, R.id.weichat_login_name, MOBILE);
        type(login, R.id.weichat_login_pwd, "wrong1");
        login.findViewById(R.id.weichat_login).performClick();
        // The toast carries the server's refusal text as it stands.
        assertToast("密码错误");
        assertNull(AppApplication.getInstance().getAccount());
        // No screen may start within 500 ms, so the refused login stays where it is.
        assertNull(driver.waitForStarted(500));
    }

    @Test
    public void wrongSmsCodeIsRefusedWithTheServersInfo() {
        Activity register = askForRegisterCode(MOBILE);
        // The backend records each code it sends, so a non-null code shows the request went
        // through.
        assertTrue(driver.waitUntil(() -> backend.smsCode(MOBILE) != null, 5000));
        assertTrue(driver.waitUntil(() -> ShadowToast.showedToast(context.getString(R.string.login_send_code_succeed)), 5000));
        // The typed code only has to differ from the real one: if the backend sent "000000",
        // "111111" is typed, otherwise "000000".
        String wrong = backend.smsCode(MOBILE).equals("000000") ? "111111" : "000000";
        type(register, R.id.register_code, wrong);
        register.findViewById(R.id.register_next).performClick();
        assertToast("验证码错误");
        assertNull(driver.waitForStarted(500));
    }

    @Test
    public void takenMobileGetsNoRegisterCode() throws Exception {
        backend.register(MOBILE, "abc123");
        // Whatever the backend holds after registration, null or a code, must be unchanged after
        // the refused request, which proves no new code was sent.
        String firstCode = backend.smsCode(MOBILE);
        askForRegisterCode(MOBILE);
        assertToast("该手机号已注册");
        assertEquals(firstCode, backend.smsCode(MOBILE));
    }

    @Test
    public void failedAutoLoginClearsTheSavedToken() throws Exception {
        backend.register(MOBILE, "abc123");
        Activity login = driver.start(LoginFragment.getIntent(context));
        type(login, R.id.weichat_login_name, MOBILE);
        type(login, R.id.weichat_login_pwd, "abc123");
        login.findViewById(R.id.weichat_login).performClick();
        assertEquals(MainActivity.class, driver.follow(8000).getClass());

        backend.restart();   // the server no longer knows the token
        AppApplication.getInstance().setAccount(null);
        // With the account cleared and isfirst false, launch goes through the splash screen's
        // auto-login, as in SignInTest.
        PreferenceManager.edit(context).putBoolean("isfirst", false).apply();
        driver.launch();
        // Even a failed auto-login ends on MainActivity, but with no account held.
        assertEquals(MainActivity.class, driver.follow(10000).getClass());
        assertNull(AppApplication.getInstance().getAccount());
        // the saved account stays, without its token, and is no longer the one to sign in again
        assertTrue(driver.waitUntil(() -> {
            List<Account> saved = DBHelper.getInstance().getAccountDao().loadAll();
            return saved.size() == 1 && "".equals(saved.get(0).accessToken);
        }, 5000));
        assertNull(LoginDataRepository.getInstance().getCurrentAccount());
    }

    @Test
    public void anotherSignInWhileAnAccountIsStillCurrentMakesTheNewOneCurrent() throws Exception {
        String other = "13812345679";
        backend.register(MOBILE, "abc123");
        backend.register(other, "abc123");
        passwordLogin(MOBILE);
        assertCurrentIsTheSignedIn();

        // The second account signs in by SMS while MOBILE's account is still current.
        Activity phone = driver.start(BaseFragment.getEmptyIntent(context, PhoneFragment.class.getName()));
        type(phone, R.id.ver_phone, other);
        // The code button is polled until enabled, since enabling follows the typed number.
        assertTrue(driver.waitUntil(() -> phone.findViewById(R.id.ver4code).isEnabled(), 5000));
        phone.findViewById(R.id.ver4code).performClick();
        driver.idle();
        for (Fragment child : shown(phone).getChildFragmentManager().getFragments()) {
            if (child instanceof DialogFragment) {
                ((DialogFragment) child).getDialog().findViewById(R.id.info_ok).performClick();
            }
        }
        assertTrue(driver.waitUntil(() -> backend.smsCode(other) != null, 5000));
        type(phone, R.id.ver_code, backend.smsCode(other));
        phone.findViewById(R.id.ver_login).performClick();
        assertEquals(MainActivity.class, driver.follow(8000).getClass());
        assertCurrentIsTheSignedIn();

        // Signing back in with MOBILE must make it current again, so switching works in both
        // directions.
        passwordLogin(MOBILE);
        assertCurrentIsTheSignedIn();
    }
}
