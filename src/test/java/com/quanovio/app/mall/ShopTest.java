/*
 * Drives the shop screens and quick pay under Robolectric. Shopper seeds the shop, products, buyer
 * and wallet through the server, and the stub server sets mall state directly. Each test opens
 * screens with AppDriver and polls the UI or the server's replies for up to 5000 ms. The tests
 * walk from a city's shop list to a shop page, favour a shop, pay a shop through its quick-pay
 * code and check the wallet and record, and try a payment the wallet cannot cover.
 */
package com.quanovio.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.share.qr.QrCodeUtils;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.my.QuikPayRecordActivity;
import com.quanovio.app.offlineshop.buinessdetail.OffLineShopDetails;
import com.quanovio.app.ui.view.PullToRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A shop's page and favouring it; quick pay at a shop, then its record. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * JUnit runs this rule around each test. Shopper is built from it and the driver, so it must
     * be declared after both.
     */
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();
    private final Shopper shopper = new Shopper(backend, driver);

    @Test
    public void shopListOfTheCityOpensAShop() throws Exception {
        shopper.open().publish("明前龙井", 88, 5);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The city is set as a system property and cleared in finally, so later tests do not
        // inherit it even when an assertion fails.
        System.setProperty("app.location.city", "北京市");
        try {
            // the app's start keeps the server's cities on the phone, where the list looks its city up
            driver.start(new Intent(context, MainActivity.class));
            // Waits until the city table holds rows before the shop list is opened.
            assertTrue(driver.waitUntil(() -> DBHelper.getInstance().getCityDao().count() > 0, 5000));
            Activity list = driver.start(new Intent(context, ShopList.class));
            ListView shops = list.findViewById(R.id.list_view);
            // Exactly one shop is published, so the city's list should show one row.
            assertTrue(driver.waitUntil(() -> shops.getAdapter().getCount() == 1, 5000));
            shops.getAdapter().getView(0, null, shops).findViewById(R.id.go_shop).performClick();
            Activity shop = driver.follow(1000);
            assertEquals(StoreDetails.class, shop.getClass());
            TextView name = shop.findViewById(R.id.business_name);
            assertTrue(driver.waitUntil(() -> Shopper.SHOP.equals(name.getText().toString()), 5000));
        } finally {
            System.clearProperty("app.location.city");
        }
    }

    @Test
    public void shopPageListsItsProductsAndIsFavoured() throws Exception {
        shopper.open().publish("明前龙井", 88, 5);
        shopper.publish("碧螺春", 66, 5);
        // SELLER is the id the shop gets by registering first in Shopper.open.
        Activity shop = driver.start(new Intent(context, StoreDetails.class).putExtra("shopId", Shopper.SELLER));
        TextView name = shop.findViewById(R.id.business_name);
        assertTrue(driver.waitUntil(() -> Shopper.SHOP.equals(name.getText().toString()), 5000));
        // Both products were published before the page opened, so two rows are expected as soon as
        // the name appears.
        assertEquals(2, ((ListView) shop.findViewById(R.id.shop_product_list)).getAdapter().getCount());
        shop.findViewById(R.id.collection_lin).performClick();
        assertTrue(driver.waitUntil(() -> {
            try {
                // Polls the favourites as the buyer. Any exception counts as not yet, so the wait
                // keeps trying until 5000 ms.
                return shopper.post("user/favorite/lists", "favType", "1", "page", "1").contains(Shopper.SHOP);
            } catch (Exception e) {
                return false;
            }
        }, 5000));
    }

    @Test
    public void quickPayFromTheShopsCodePaysTheShopAndIsRecorded() throws Exception {
        // ready(100) puts 100 in the buyer's wallet, and store() makes the shop an approved store
        // with a map position.
        shopper.open().ready(100).store();
        // Sets the shop's quick-pay rate to 80, so an entered amount is charged at 80 per cent.
        StubServer.mall().setQuickPay(Shopper.SELLER, "80");
        // the shop's page opens the cashier at the shop's own rate
        Activity page = driver.start(new Intent(context, OffLineShopDetails.class).putExtra("shopId", Shopper.SELLER));
        TextView name = page.findViewById(R.id.business_name);
        assertTrue(driver.waitUntil(() -> Shopper.SHOP.equals(name.getText().toString()), 5000));
        page.findViewById(R.id.gotopay).performClick();
        Activity counter = driver.follow(1000);
        ((EditText) counter.findViewById(R.id.join_money)).setText("100");
        // 100 entered at the rate 80 gives 80.0 to pay.
        assertEquals("￥80.0", ((TextView) counter.findViewById(R.id.needpay_money)).getText().toString());
        // what scanning the shop's quick-pay code does
        QrCodeUtils.createInstance(driver.start(new Intent(context, QuikPayRecordActivity.class)))
                .parseQrCode("http://app-host.example/mobile/load/index?qrtype=quickpay&id=" + Shopper.SELLER);
        // Parsing the shop's quick-pay code is expected to start the cashier, allowing up to 5000
        // ms.
        Activity cashier = driver.follow(5000);
        assertEquals(CashierActivity.class, cashier.getClass());
        ((EditText) cashier.findViewById(R.id.join_money)).setText("30");
        // 30 entered at the rate 80 is 24 to pay.
        cashier.findViewById(R.id.btnSubmit).performClick();
        Activity pay = driver.follow(5000);
        assertEquals(PaymentOptions.class, pay.getClass());
        // Waits for the wallet options to fill before paying.
        assertTrue(driver.waitUntil(() -> ((android.view.ViewGroup) pay.findViewById(R.id.ll_wallet)).getChildCount() > 0, 5000));
        pay.findViewById(R.id.pay).performClick();
        shopper.enterPayPassword(Shopper.PAY_PWD);
        assertTrue(driver.waitUntil(pay::isFinishing, 5000));
        // The wallet goes from 100 to 76.00 after paying 24.
        assertTrue(shopper.post("user/money/Wallet").contains("76.00"));

        Activity record = driver.start(new Intent(context, QuikPayRecordActivity.class));
        ListView list = record.findViewById(R.id.list_view);
        assertTrue(driver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        // a refresh that fails (the server is down) ends, showing the failure
        PullToRefreshLayout pull = record.findViewById(R.id.refresh_view);
        // Stopping the stub server makes the refresh that follows fail, and the pull layout's
        // state text should then show the failure.
        StubServer.stop();
        pull.autoRefresh();
        TextView state = pull.findViewById(R.id.ptr_state_text);
        assertTrue(driver.waitUntil(() -> "刷新失败".contentEquals(state.getText()), 5000));
    }

    @Test
    public void aShortWalletIsRefusedAndTheOrderStaysUnpaid() throws Exception {
        // ready(10) leaves 10 in the wallet against a product at 88, so paying for one cannot be
        // covered.
        String id = shopper.open().ready(10).order(shopper.publish("明前龙井", 88, 5), 1);
        Activity pay = driver.start(new Intent(context, PaymentOptions.class).putExtra("id", id));
        assertTrue(driver.waitUntil(() -> ((android.view.ViewGroup) pay.findViewById(R.id.ll_wallet)).getChildCount() > 0, 5000));
        pay.findViewById(R.id.pay).performClick();
        // the screen itself sees the balance is short and offers a recharge
        assertTrue(driver.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.info_ok) != null, 5000));
        // The stub mall still holds the order as UNPAID after the refused payment.
        assertEquals(stubserver.Mall.UNPAID, StubServer.mall().order(Integer.parseInt(id)).status());
    }
}
