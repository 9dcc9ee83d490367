/*
 * Robolectric tests of the merchant's order screens against the stub server. The @Before creates a
 * store, a product priced 5 with stock 100, and a signed-in buyer. Each test places an order as
 * the buyer, then makes the merchant the app's account before it opens any screen. tab finds the
 * order-list fragment for one status by its "orderStatus" argument, and status reads an order's
 * state straight from the stub mall, so every test's result is checked on the server and not only
 * on screen.
 */
package com.quanovio.app.merchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.AppApplication;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.merchants.fragment.MerchantOrdersallFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Mall;
import stubserver.StubServer;

/**
 * The store's orders by state, shipping a paid order, closing an unpaid one, and the
 * refusals shipping rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final Biz biz = new Biz(driver, backend);
    private Account merchant;
    private Account buyer;
    /**
     * The product reference from biz.product, which biz.order takes to place an order for that
     * product.
     */
    private String ext;

    @Before
    public void store() throws Exception {
        merchant = biz.merchant("13800000001", "老王烧烤");
        ext = biz.product(merchant, "羊肉串", 5, 100);
        buyer = backend.signIn("13900000002", Biz.PASSWORD);
    }

    private static ListView tab(Activity orders, int status) {
        // Scans every fragment the support manager holds, and the first MerchantOrdersallFragment
        // with the status wins. Its view is read, so the tab must already be created; when none
        // matches, an AssertionError names the status.
        for (Fragment page : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (page instanceof MerchantOrdersallFragment && page.getArguments().getInt("orderStatus") == status) {
                return page.getView().findViewById(R.id.list_view);
            }
        }
        throw new AssertionError("no tab " + status);
    }

    private static int status(String order) {
        // The order id string from biz.order is parsed as an int, so a non-numeric id throws
        // NumberFormatException.
        return StubServer.mall().order(Integer.parseInt(order)).status();
    }

    @Test
    public void shippedOrderLeavesTheToShipTab() throws Exception {
        // The true flag gives a paid order, which the to-ship tab lists. The unpaid test passes
        // false and finds its order on the to-pay tab.
        String order = biz.order(buyer, ext, true);
        // The switch comes after ordering, so the order is placed as the buyer and the screens run
        // as the merchant.
        AppApplication.getInstance().setAccount(merchant);
        Activity home = biz.openMeTile("商家版");
        biz.tapRow(home.findViewById(R.id.content_view), R.id.titleTextView, "订单管理");
        Activity orders = biz.open(home);
        ListView toShip = tab(orders, MerchantOrdersallFragment.ORDER_STATUS_WAIT_SEND);
        // The row is found by its status text, and its first button opens the shipping screen.
        biz.waitForRow(toShip, R.id.zhuangtaiTextView, "待发货").findViewById(R.id.bt1Button).performClick();

        Activity deliver = biz.open(orders);
        biz.waitForText(deliver.findViewById(R.id.rec_nameTextView), "李四");
        View totals = (View) deliver.findViewById(R.id.youfeiTextView).getParent();
        // The totals row is reached through the freight view's parent. One item at price 5 gives
        // ￥5.00.
        assertEquals("￥5.00", ((TextView) totals.findViewById(R.id.moneyTextView)).getText().toString());
        deliver.findViewById(R.id.yunfei).performClick();
        biz.tapRow(biz.dialog(R.id.listview).findViewById(R.id.listview), R.id.nameTextView, "顺丰速运");
        ((EditText) deliver.findViewById(R.id.kuaidihaoEditText)).setText("SF1234567890");
        deliver.findViewById(R.id.approve).performClick();
        biz.waitForToast("发货成功！");
        biz.back(deliver);

        // Read after leaving the screen, straight from the server.
        assertEquals(Mall.SHIPPED, status(order));
        // The tab reloads after the screen returns, so the row's absence is polled for, not
        // asserted at once.
        assertTrue(driver.waitUntil(() -> Biz.row(toShip, R.id.zhuangtaiTextView, "待发货") == null, 5000));
    }

    @Test
    public void unpaidOrderIsClosed() throws Exception {
        String order = biz.order(buyer, ext, false);
        AppApplication.getInstance().setAccount(merchant);
        Activity orders = driver.start(new Intent(RuntimeEnvironment.getApplication(), MerchantOrder.class));
        biz.waitForRow(tab(orders, MerchantOrdersallFragment.ORDER_STATUS_WAIT_PAY), R.id.zhuangtaiTextView, "待付款")
                .findViewById(R.id.bt1Button).performClick();
        // Confirms the close in the dialog that the button opens.
        biz.dialog(R.id.info_ok).findViewById(R.id.info_ok).performClick();
        biz.waitForToast("操作成功！");
        assertEquals(Mall.CLOSED, status(order));
    }

    @Test
    public void shippingNeedsACourierAndAnOrderStillToShip() throws Exception {
        String order = biz.order(buyer, ext, true);
        AppApplication.getInstance().setAccount(merchant);
        // The order id goes in the "id" extra, the same string biz.order returned.
        Activity deliver = driver.start(new Intent(RuntimeEnvironment.getApplication(), DeliverGoods.class)
                .putExtra("id", order));
        // Waiting on the order number keeps the presses below from running before the order has
        // loaded.
        biz.waitForText(deliver.findViewById(R.id.order_noTextView), "0");
        ((EditText) deliver.findViewById(R.id.kuaidihaoEditText)).setText("SF1234567890");
        deliver.findViewById(R.id.approve).performClick();
        // A tracking number alone is refused until a courier is chosen.
        biz.waitForToast("请选择快递！");

        deliver.findViewById(R.id.yunfei).performClick();
        biz.tapRow(biz.dialog(R.id.listview).findViewById(R.id.listview), R.id.nameTextView, "中通快递");
        assertEquals("中通快递", ((TextView) deliver.findViewById(R.id.yunfeiTextView)).getText().toString());
        // The refund is posted after the screen has loaded, so the screen still offers shipping
        // and the server must refuse it.
        backend.post("buyer/order/Refund", Biz.form(buyer).add("id", order));   // the buyer asks for the money back first
        deliver.findViewById(R.id.approve).performClick();
        biz.waitForToast("该订单不是待发货状态");
        // The order stays refunding, so the refused shipment changed nothing.
        assertEquals(Mall.REFUNDING, status(order));
    }
}
