/*
 * Robolectric tests that walk each sign-in path end to end through AppDriver and the Backend rule.
 * The paths covered are password login, the splash screen's auto-login, registering with an SMS
 * code and then setting a password, resetting a password, SMS login reached from the entry
 * chooser, and a WeChat code leading to the bind screen. login fills and submits the login screen,
 * confirmSmsTip dismisses the tip dialog, and waitForCode returns the code the backend sent once
 * the success toast has shown. assertSignedIn requires MainActivity and a non-empty access token,
 * and assertOnlyMainLeft also requires the earlier screens to finish. presenterOf reaches the
 * login presenter by reflection to hand it a WeChat code.
 */
package com.quanovio.app.lg4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.AppApplication;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.fragment.bind.BindFragment;
import com.quanovio.app.lg4e.ui.fragment.enter.EnterFragment;
import com.quanovio.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.quanovio.app.lg4e.ui.fragment.login.LoginContract;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.lg4e.ui.fragment.phone4login.PhoneFragment;
import com.quanovio.app.lg4e.ui.fragment.register.RegisterFragment;
import com.quanovio.app.lg4e.ui.fragment.resetpwd.RestPwdFragment;
import com.quanovio.app.lg4e.ui.fragment.resetpwd.SetPwdFragment;
import com.quanovio.app.lg4e.ui.fragment.splash.SplashFragment;
import com.quanovio.app.utils.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in, sign-up and password screens against the backend stand-in, and the rules they
 * rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String MOBILE = "13812345678";

    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the fragment hosted in fl_content, whose child fragments hold the tip dialog.
     */
    private static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Presses OK on the SMS tip the screen shows before it asks for a code. */
    private void confirmSmsTip(Fragment screen) {
        // Idling first lets the tip dialog attach before the children are searched.
        driver.idle();
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (child instanceof DialogFragment) {
                ((DialogFragment) child).getDialog().findViewById(R.id.info_ok).performClick();
            }
        }
    }

    private String waitForCode(String mobile) {
        // The backend records each code it sends, so a non-null code shows the request reached it.
        assertTrue("no SMS code sent", driver.waitUntil(() -> backend.smsCode(mobile) != null, 5000));
        // the screen says so (in the one toast it reuses) before the code is typed in
        assertTrue(driver.waitUntil(() -> ShadowToast.showedToast(context.getString(R.string.login_send_code_succeed)), 5000));
        // Read again here because the code can only be typed once both waits have passed.
        return backend.smsCode(mobile);
    }

    /**
     * Returns the login activity without following it, so each caller picks how long to wait for
     * the next screen.
     */
    private Activity login(String name, String password) {
        Activity login = driver.start(LoginFragment.getIntent(context));
        type(login, R.id.weichat_login_name, name);
        type(login, R.id.weichat_login_pwd, password);
        login.findViewById(R.id.weichat_login).performClick();
        return login;
    }

    private void assertSignedIn(Activity next) {
        // follow returns null when nothing opens in time, and this check gives that case a clear
        // message.
        assertNotNull("no screen opened", next);
        assertEquals(MainActivity.class, next.getClass());
        Account account = AppApplication.getInstance().getAccount();
        assertNotNull(account);
        assertFalse(TextUtils.isEmpty(account.accessToken));
    }

    /** Signed in on the new main screen, with the signed-out main screen and the login screen closed. */
    private void assertOnlyMainLeft(Activity main, Activity... closed) {
        assertSignedIn(main);
        for (Activity screen : closed) {
            // Each earlier screen gets up to 5000 ms to finish, while the new main screen must
            // stay open.
            assertTrue(screen + " stays", driver.waitUntil(screen::isFinishing, 5000));
        }
        assertFalse(main.isFinishing());
    }

    private static LoginContract.Presenter presenterOf(Fragment screen) throws Exception {
        // mPresenter is a private field declared on LoginFragment, so the fragment passed in must
        // be a LoginFragment or field.get throws IllegalArgumentException.
        java.lang.reflect.Field field = LoginFragment.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        return (LoginContract.Presenter) field.get(screen);
    }

    private void assertToast(String text) {
        assertTrue("no toast " + text, driver.waitUntil(() -> ShadowToast.showedToast(text), 5000));
    }

    @Test
    public void splashSignsTheSavedAccountInAgain() throws Exception {
        backend.register(MOBILE, "abc123");
        login(MOBILE, "abc123");
        assertSignedIn(driver.follow(8000));
        AppApplication.getInstance().setAccount(null);   // a new start of the app

        // isfirst false makes launch show SplashFragment, as the next check requires.
        PreferenceManager.edit(context).putBoolean("isfirst", false).apply();
        Activity splash = driver.launch();
        assertTrue(shown(splash) instanceof SplashFragment);
        // Auto-login gets up to 10000 ms, longer than a typed login.
        assertSignedIn(driver.follow(10000));
    }

    @Test
    public void passwordLoginListsTheSavedAccount() throws Exception {
        backend.register(MOBILE, "abc123");
        // A signed-out main screen is opened first, so the test can check that it finishes once
        // login opens a new one.
        Activity signedOut = driver.start(new android.content.Intent(context, MainActivity.class));
        login(MOBILE, "abc123");
        Activity main = driver.follow(8000);
        assertSignedIn(main);
        // only the new main screen is left
        assertTrue("signed-out main screen stays", driver.waitUntil(signedOut::isFinishing, 5000));
        assertFalse(main.isFinishing());

        Activity again = driver.start(LoginFragment.getIntent(context));
        ListView saved = again.findViewById(R.id.weichat_list_account);
        // The adapter is set after the saved accounts load, and exactly one row must be listed.
        assertTrue(driver.waitUntil(() -> saved.getAdapter() != null && saved.getAdapter().getCount() == 1, 5000));
        // getView with a null convertView builds a fresh row, from which the account text is read.
        TextView row = saved.getAdapter().getView(0, null, saved).findViewById(R.id.wx_account_list_item_account);
        assertEquals(MOBILE, row.getText().toString());
        // the prefilled saved account signs in again by its token, with no password typed
        again.findViewById(R.id.weichat_login).performClick();
        assertSignedIn(driver.follow(8000));
    }

    @Test
    public void registerThenSetPasswordSignsIn() {
        Activity signedOut = driver.start(new android.content.Intent(context, MainActivity.class));
        Activity login = driver.start(LoginFragment.getIntent(context));
        // Main, login and register are stacked, and all but the new main screen must close once
        // the password is set.
        Activity register = driver.start(RegisterFragment.getmyIntent(context));
        type(register, R.id.register_phone, MOBILE);
        register.findViewById(R.id.register4code).performClick();
        confirmSmsTip(shown(register));
        // The code is typed only after the tip is dismissed and the success toast has shown.
        type(register, R.id.register_code, waitForCode(MOBILE));
        register.findViewById(R.id.register_next).performClick();

        Activity setPwd = driver.follow(5000);
        assertTrue(shown(setPwd) instanceof SetPwdFragment);
        type(setPwd, R.id.reset_pwd, "abc123");
        type(setPwd, R.id.reset_pwd2, "abc123");
        setPwd.findViewById(R.id.reset_pwd_ok).performClick();
        assertOnlyMainLeft(driver.follow(8000), signedOut, login);
    }

    @Test
    public void resetPasswordThenSignInWithIt() throws Exception {
        backend.register(MOBILE, "abc123");
        Activity signedOut = driver.start(new android.content.Intent(context, MainActivity.class));
        Activity login = driver.start(LoginFragment.getIntent(context));
        Activity retrieve = driver.start(RetrievePwdFragment.getIntent(context, "1"));
        type(retrieve, R.id.retrieve_phone, MOBILE);
        // The code button is polled until enabled, since enabling follows the typed number.
        assertTrue(driver.waitUntil(() -> retrieve.findViewById(R.id.retrieve4code).isEnabled(), 5000));
        retrieve.findViewById(R.id.retrieve4code).performClick();
        confirmSmsTip(shown(retrieve));
        type(retrieve, R.id.retrieve_code, waitForCode(MOBILE));
        retrieve.findViewById(R.id.retrieve_next).performClick();

        Activity reset = driver.follow(5000);
        assertTrue(shown(reset) instanceof RestPwdFragment);
        type(reset, R.id.reset_pwd, "xyz789");
        type(reset, R.id.reset_pwd2, "xyz789");
        reset.findViewById(R.id.reset_pwd_ok).performClick();
        assertOnlyMainLeft(driver.follow(8000), signedOut, login);
        // The reset screen must also finish, not just the screens beneath it.
        assertTrue(driver.waitUntil(reset::isFinishing, 5000));

        // Signing in with the new password proves the reset reached the server.
        login(MOBILE, "xyz789");
        assertSignedIn(driver.follow(8000));
    }

    @Test
    public void entryChooserAndSmsLogin() throws Exception {
        Activity enter = driver.start(BaseFragment.getEmptyIntent(context, EnterFragment.class.getName()));
        // The login button of the entry chooser opens the LoginFragment screen.
        enter.findViewById(R.id.enter_login).performClick();
        assertTrue(shown(driver.follow(2000)) instanceof LoginFragment);

        backend.register(MOBILE, "abc123");
        Activity phone = driver.start(BaseFragment.getEmptyIntent(context, PhoneFragment.class.getName()));
        type(phone, R.id.ver_phone, MOBILE);
        assertTrue(driver.waitUntil(() -> phone.findViewById(R.id.ver4code).isEnabled(), 5000));
        phone.findViewById(R.id.ver4code).performClick();
        confirmSmsTip(shown(phone));
        type(phone, R.id.ver_code, waitForCode(MOBILE));
        phone.findViewById(R.id.ver_login).performClick();
        assertSignedIn(driver.follow(8000));
    }

    @Test
    public void weChatCodeOfANewUserBindsANewAccount() throws Exception {
        Activity login = driver.start(LoginFragment.getIntent(context));
        // no WeChat app here: the real SDK says so
        login.findViewById(R.id.weixinButton).performClick();
        assertToast(context.getString(R.string.un_install_wx));
        // what the login screen does once WXEntryActivity hands it WeChat's code
        presenterOf(shown(login)).getWeiXinInfo("wx-code-1");
        Activity bind = driver.follow(5000);
        assertTrue(shown(bind) instanceof BindFragment);

        type(bind, R.id.bind_phone, MOBILE);
        bind.findViewById(R.id.get_code).performClick();
        // The phone and code fields sit in the first child fragment of BindFragment, so the tip
        // dialog is searched there.
        Fragment create = shown(bind).getChildFragmentManager().getFragments().get(0);
        confirmSmsTip(create);
        type(bind, R.id.ver_code, waitForCode(MOBILE));
        type(bind, R.id.input_pwd, "abc123");
        type(bind, R.id.input_pwd2, "abc123");
        bind.findViewById(R.id.bind_next).performClick();
        assertSignedIn(driver.follow(8000));
        // the new account takes the WeChat profile's name
        assertEquals("微信用户wx-code-1", AppApplication.getInstance().getAccount().getNickName());
    }
}
