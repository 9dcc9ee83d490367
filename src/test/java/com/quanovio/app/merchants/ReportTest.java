/*
 * Drives the merchant screens under Robolectric against the stub backend to check that the
 * operation report's figures and the funds wallet match orders seeded through the backend. Each
 * test first builds a merchant, a product and a buyer's orders on the server. It then sets the
 * app's account to the merchant and opens the Me tab's 商家版 tile, so the screens read that seeded
 * data. Biz, built from the driver and the backend rule, opens activities, taps rows and waits for
 * text.
 */
package com.quanovio.app.merchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quanovio.app.AppApplication;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.lg4e.entity.Account;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The store's operation report, figured from its orders, and the funds wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    /**
     * Field initialisers run in declaration order, so backend is already set when Biz receives it;
     * declaring biz above backend would hand Biz a null.
     */
    private final Biz biz = new Biz(driver, backend);

    /**
     * Finds the grid row whose title view shows the given title, then reads the count view in that
     * same row. Biz.row gives null when no row matches (StoreSettingsTest relies on this), so a
     * missing title ends here in a NullPointerException.
     */
    private static String tile(GridView tiles, String title) {
        return ((TextView) Biz.row(tiles, R.id.titleTextView, title).findViewById(R.id.numTextView)).getText().toString();
    }

    @Test
    public void reportCountsTodaysOrdersAndIncome() throws Exception {
        Account merchant = biz.merchant("13800000001", "老王烧烤");
        String ext = biz.product(merchant, "羊肉串", 5, 100);
        Account buyer = backend.signIn("13900000002", Biz.PASSWORD);
        // Two orders of the same product, one with the flag set and one without. The tiles below
        // expect one awaiting payment and one awaiting shipment, and the income of 5.0 equals a
        // single order's price of 5.
        biz.order(buyer, ext, true);
        biz.order(buyer, ext, false);
        String id = String.valueOf(StubServer.mall().products().get(0).id());
        // The buyer's product view, favorite and cart add feed the visitor count and the favorited
        // and carted tiles, each expected at 1. The favorite takes the first product in the stub
        // mall, which is the only one this test made.
        backend.post("supply/product/GetProductDetail", Biz.form(buyer).add("id", id));
        backend.post("user/favorite/SetFavorite", Biz.form(buyer).add("favType", "0").add("favId", id));
        backend.post("buyer/cart/Add", Biz.form(buyer).add("ext_id", ext).add("num", "1"));
        // Switches the app's account from the buyer to the merchant before any merchant screen is
        // opened.
        AppApplication.getInstance().setAccount(merchant);

        Activity home = biz.openMeTile("商家版");
        biz.waitForText(home.findViewById(R.id.fangkeTextView), "1");   // 今日访客
        biz.tapRow(home.findViewById(R.id.content_view), R.id.titleTextView, "运营报表");
        Activity report = biz.open(home);
        // Waiting for the order count gives the report time to load; the assertions after it read
        // the views without waiting.
        biz.waitForText(report.findViewById(R.id.dingdanTextView), "2");
        assertEquals("5.0", ((TextView) report.findViewById(R.id.jineTextView)).getText().toString());
        GridView tiles = report.findViewById(R.id.content_view);
        assertEquals("1", tile(tiles, "待付款"));
        assertEquals("1", tile(tiles, "待发货"));
        // Yesterday's turnover is 0.0 because every order in this test was placed today.
        assertEquals("0.0", tile(tiles, "昨日成交额"));
        assertEquals("1", tile(tiles, "今日被收藏宝贝"));
        assertEquals("1", tile(tiles, "今日购物车宝贝"));
    }

    @Test
    public void fundsWalletHoldsTheStoresIncomeAndIsWithdrawn() throws Exception {
        Account merchant = biz.merchant("13800000001", "老王烧烤");
        StubServer.me().review("13800000001", true, "");
        String ext = biz.product(merchant, "羊肉串", 5, 100);
        Account buyer = backend.signIn("13900000002", Biz.PASSWORD);
        // The order is placed with the flag set and then marked received by the buyer; that puts
        // its 5 into the funds wallet, shown as 5.00.
        biz.received(buyer, biz.order(buyer, ext, true));
        AppApplication.getInstance().setAccount(merchant);

        Activity home = biz.openMeTile("商家版");
        biz.tapRow(home.findViewById(R.id.content_view), R.id.titleTextView, "货款钱包");
        Activity wallet = biz.open(home);
        biz.waitForText(wallet.findViewById(R.id.totalmoneyTextView), "货款金额：5.00元");
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) wallet.findViewById(R.id.viewpager)).getAdapter();
        biz.waitForRow(tabs.getItem(1).getView().findViewById(R.id.list_view), R.id.moneyTextView, "5.00");   // 收入
        // Tapping the spending tab header and idling lets that page load; its empty view must then
        // become visible within five seconds.
        wallet.findViewById(R.id.tv_guid3).performClick();   // 支出: none yet
        driver.idle();
        View out = tabs.getItem(2).getView();
        assertTrue(driver.waitUntil(() -> out.findViewById(R.id.no).getVisibility() == View.VISIBLE, 5000));

        biz.tapRow(home.findViewById(R.id.content_view), R.id.titleTextView, "货款提现");
        Activity withdraw = biz.open(home);
        Spinner wallets = withdraw.findViewById(R.id.wallet_type);
        // The withdrawal screen fills its wallet-type spinner asynchronously; three types are
        // expected, with the funds wallet at index 2.
        assertTrue(driver.waitUntil(() -> wallets.getAdapter().getCount() == 3, 5000));
        assertEquals("货款", wallets.getAdapter().getItem(2));
        biz.waitForText(withdraw.findViewById(R.id.wallet_limit), "0.00");   // the first wallet's rule, 余额
        wallets.setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));   // the layout that reports the selection
        // After the selection, the limit moves from the first wallet's 0.00 to the funds wallet's
        // 5.00, which is the single received order.
        biz.waitForText(withdraw.findViewById(R.id.wallet_limit), "5.00");
    }
}
