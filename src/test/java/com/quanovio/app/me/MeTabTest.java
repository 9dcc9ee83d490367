/*
 * Robolectric tests that drive the Me tab and the screens it opens, all through MeApp and
 * AppDriver against the Backend rule. Each test signs in, or deliberately does not, and opens a
 * screen by its tile label. It then acts on views and polls with driver.waitUntil for up to 5000
 * ms, because server answers arrive asynchronously. Results are read back from views, toasts,
 * started intents or app.post calls. shown reports which fragment a host activity carries in
 * fl_content.
 */
package com.quanovio.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.quanovio.app.AppApplication;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.fragment.me.wallet.CWalletFragment;
import com.quanovio.app.base.fragment.me.wallet.item.recharge.RechargeFragment;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.lg4e.ui.fragment.register.RegisterFragment;
import com.quanovio.app.my.MyPattern;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The Me tab itself, its settings (log out, clear the cache), the display
 * mode, and the wallet hub fragments.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Backend is a JUnit rule, so it is set up before each test and torn down after it. driver and
     * app are instance fields, and JUnit builds a new instance per test, so every test gets fresh
     * ones bound to that test's backend.
     */
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final MeApp app = new MeApp(driver, backend);

    /**
     * The cast means this works only for activities built on the support library. findFragmentById
     * gives null when fl_content is empty, so the instanceof checks that use it then simply fail.
     */
    private static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void meTabShowsTheSignedInUserAndItsTiles() throws Exception {
        app.signIn();
        // Seeds one product and favourites it before the tab is first read, so the favourite
        // counter has a known value of 1.
        String product = String.valueOf(StubServer.mall().addProduct("100002", "茶", 10, 5).id());
        app.post("user/favorite/SetFavorite", "favType", "0", "favId", product);
        View tab = app.meTab().getView();
        // the counters and the sign-in button come from the server: one favourite, not signed in today
        assertTrue("counters", driver.waitUntil(() -> "1".equals(MeApp.text(tab, R.id.soucangnumTextView))
                && "0".equals(MeApp.text(tab, R.id.guanzhunumTextView)) && "0".equals(MeApp.text(tab, R.id.zujinumTextView))
                && tab.findViewById(R.id.signbtn).getVisibility() == View.VISIBLE, 5000));
        assertEquals(MeApp.MOBILE, ((TextView) tab.findViewById(R.id.name)).getText().toString());
        assertEquals("ID:100001", ((TextView) tab.findViewById(R.id.bianhao)).getText().toString());
        GridView tiles = tab.findViewById(R.id.top_gridview);
        // This counts adapter items rather than laid-out children, so it does not depend on how
        // many tiles fit on screen.
        assertEquals(16, tiles.getAdapter().getCount());
        // the header wraps its content: the order row and the tiles show below it
        assertTrue("tiles off-screen", tiles.getGlobalVisibleRect(new Rect()) && tiles.getChildCount() > 0);
        // no orders: no badge
        assertTrue(driver.waitUntil(() -> tab.findViewById(R.id.wait_pay_count).getVisibility() == View.GONE, 5000));
        // the wallet fades its own title bar, and the header stays opaque
        app.wallet().finish();
        // 255 is full opacity on a Drawable's 0 to 255 alpha scale. The header is read after the
        // wallet has finished, so a fade applied there must not have reached the tab.
        assertEquals(255, app.meTab().getView().findViewById(R.id.topviewRelativeLayout).getBackground().getAlpha());
    }

    @Test
    public void signedOutTheReportTileAndTheRegisterEntryOpenTheirScreens() throws Exception {
        // This test never signs in, so it checks that the tile still opens a screen and passes a
        // url extra ending in the device query.
        Activity report = app.tile("报表");
        assertTrue(report.getIntent().getStringExtra("url").endsWith("?device=app"));
        // the older Me screen, behind the "more" tile, registers a new user
        assertTrue(shown(app.click(app.tile("更多"), R.id.zhuceTextView)) instanceof RegisterFragment);
    }

    @Test
    public void logOutAndClearTheCacheFromTheSettings() throws Exception {
        app.signIn();
        Activity setting = app.tile("设置");
        // A 4096-byte file is written into the settings activity's cache dir, so clearing has
        // something to remove. Its absence afterwards shows the clear reached that directory.
        File cached = new File(setting.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        setting.findViewById(R.id.qingchuhuancun).performClick();
        // The clear waits for confirmation; clicking info_ok in that dialog is what runs it and
        // raises the result toast.
        app.dialog(R.id.info_ok).findViewById(R.id.info_ok).performClick();
        app.assertToast(setting.getString(R.string.clean_cache_result));
        assertFalse(cached.exists());

        setting.findViewById(R.id.app_logout).performClick();
        // Log out starts the login screen, which must carry LoginFragment. The settings and main
        // activities both finish, and the application holds no account.
        Activity login = app.follow();
        assertTrue(shown(login) instanceof LoginFragment);
        assertTrue(setting.isFinishing());
        assertTrue("main screen stays", driver.waitUntil(app.main()::isFinishing, 5000));
        assertNull(AppApplication.getInstance().getAccount());
    }

    @Test
    public void displayModeTurnsTheTilesIntoAList() throws Exception {
        app.signIn();
        Activity pattern = app.tile("展示面板");
        assertTrue(pattern instanceof MyPattern);
        pattern.findViewById(R.id.listImageView).performClick();
        // The pattern's result is delivered to the main activity, then the tab is read from it
        // again rather than through an earlier view reference.
        app.returnResult(pattern, app.main());
        View tab = MeApp.meTabOf(app.main()).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.top_listview).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.top_gridview).getVisibility());
    }

    @Test
    public void walletHubOpensRechargeWhichWantsTheAgreement() throws Exception {
        app.signIn();
        // Opens the wallet hub directly in the generic fragment host, not through the Me tab.
        Activity hub = driver.start(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(),
                CWalletFragment.class.getName()));
        GridView functions = hub.findViewById(R.id.me_wallet_function);
        // Builds the first function cell from the adapter, which attaches its click handling, so
        // the click works without the grid being laid out.
        functions.getAdapter().getView(0, null, functions).findViewById(R.id.common_type_item_content).performClick();
        Activity recharge = app.follow();
        assertTrue(shown(recharge) instanceof RechargeFragment);
        // Posting without accepting the agreement must stop at the be_agreed toast.
        recharge.findViewById(R.id.me_recharge_post).performClick();
        app.assertToast(recharge.getString(R.string.be_agreed));
    }

    @Test
    public void thePromotionPageOpensOtherSitesInTheBrowser() throws Exception {
        app.signIn();
        Activity spread = app.tile("推广");
        WebView web = spread.findViewById(R.id.web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false keeps the spread page inside the WebView. The other site returns true, and the
        // client starts an ACTION_VIEW intent for the same URL, which is read back as the next
        // started activity.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://shop.example/wap/#/spread/poster"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/"));
        Intent opened = shadowOf(spread).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://elsewhere.example/", opened.getDataString());
    }
}
