/*
 * Drives the order screens end to end under Robolectric. Each test seeds a shop, a buyer and
 * orders through Shopper's server posts, opens the app's screens with AppDriver, and presses
 * buttons in list rows or dialogs. It then polls both the UI and the stub mall's own state until
 * the expected order status shows. The helpers find the order list of whichever tab is visible,
 * render a row to click its buttons, look an order up in the stub mall, and confirm the latest
 * info dialog. Most waits allow up to 5000 ms because the screens load asynchronously.
 */
package com.quanovio.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.my.Evaluate;
import com.quanovio.app.my.Logistics;
import com.quanovio.app.my.OrderDetailActivity;
import com.quanovio.app.my.OrderRejectActivity;
import com.quanovio.app.my.Orders;
import com.quanovio.app.my.fragment.order.OrdersFragment;
import com.quanovio.app.pojo.Order;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Mall;
import stubserver.StubServer;

/** Orders and their detail, logistics, receipt and returns, reviews and follow-ups. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * JUnit runs this rule around each test and builds a new OrdersTest per test, so every test
     * starts from fresh helpers.
     */
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shopper is built from the two fields above, and field initialisers run in order, so it must
     * stay declared after them or it would get nulls.
     */
    private final Shopper shopper = new Shopper(backend, driver);

    /** The order list of the all-orders tab. */
    private ListView allOrders(Activity orders) {
        // Several OrdersFragment pages can exist at once in the pager, so only the one with a view
        // and the user-visible hint counts. After the pager turns, calling this again returns the
        // new page's list, which the refund checks rely on.
        for (Fragment page : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (page instanceof OrdersFragment && page.getView() != null && page.getUserVisibleHint()) {
                return page.getView().findViewById(R.id.list_view);
            }
        }
        // Reached when no visible order page has a view yet; the test fails here instead of going
        // on with a null list.
        throw new AssertionError("no order list");
    }

    /** Presses a button of the order in a row of the list. */
    private void press(ListView list, int row, int button) {
        // Asks the adapter for a fresh row, with no recycled view, and clicks the button inside
        // it. The row never needs to be laid out on screen for this.
        list.getAdapter().getView(row, null, list).findViewById(button).performClick();
    }

    private Mall.Order order(String id) {
        // Order ids travel as strings in the app, but the stub mall looks orders up by int; a
        // non-numeric id throws NumberFormatException.
        return StubServer.mall().order(Integer.parseInt(id));
    }

    private void confirmDialog() {
        // The dialog appears only after asynchronous work, so this waits up to 5000 ms for one
        // holding info_ok. A timeout fails through assertTrue before any click.
        assertTrue(driver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.info_ok) != null, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.info_ok).performClick();
    }

    @Test
    public void ordersListTheOrdersNewestFirstAndOpenTheDetail() throws Exception {
        // ready(500) gives the buyer a pay password, a default address and 500 in the wallet,
        // enough for two at 88 (176). A stock of 9 covers both orders.
        Mall.Product tea = shopper.open().ready(500).publish("明前龙井", 88, 9);
        shopper.order(tea, 1);
        // The paid order is created after the unpaid one, so newest-first ordering puts it at row
        // 0.
        String paid = shopper.paidOrder(tea, 2);
        Activity orders = driver.start(new Intent(context, Orders.class));
        ListView list = allOrders(orders);
        assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() == 2, 5000));
        assertEquals(paid, ((Order.OrderInfo) list.getAdapter().getItem(0)).id);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("待发货", ((TextView) row.findViewById(R.id.status)).getText());
        assertEquals(View.VISIBLE, row.findViewById(R.id.contact_seller_btn).getVisibility());

        press(list, 0, R.id.ll_product_list);
        Activity detail = driver.follow(1000);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        TextView status = detail.findViewById(R.id.order_status);
        assertTrue(driver.waitUntil(() -> "待发货".equals(status.getText().toString()), 5000));
        // The receiver is the contact of the default address that Shopper.ready inserts.
        assertEquals("张三", ((TextView) detail.findViewById(R.id.rec_name)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.evluate_btn).getVisibility());   // the product's 售后

        // a refund moves the list to its 售后/退款 page, which holds the order
        press(list, 0, R.id.refund_btn);
        // The refund button asks for confirmation first, and the test goes on only after info_ok
        // is pressed.
        confirmDialog();
        ViewPager pages = orders.findViewById(R.id.fragment_view_pager);
        // Index 5 is the sixth pager page, and its tab label tv_guid6 is expected in light blue.
        assertTrue(driver.waitUntil(() -> pages.getCurrentItem() == 5, 5000));
        assertEquals(context.getResources().getColor(R.color.light_blue),
                ((TextView) orders.findViewById(R.id.tv_guid6)).getCurrentTextColor());
        // allOrders is called again because the visible OrdersFragment is now the refunds page,
        // not the all-orders list found before.
        ListView refunds = allOrders(orders);
        assertTrue(driver.waitUntil(() -> refunds.getAdapter().getCount() > 0
                && paid.equals(((Order.OrderInfo) refunds.getAdapter().getItem(0)).id), 5000));
    }

    @Test
    public void cancellingAnUnpaidOrderClosesItAndGivesTheStockBack() throws Exception {
        // The order for 3 takes the whole stock of 3, and the final check expects stock_virtual
        // back at 3. ready(0) suffices because the order is never paid.
        Mall.Product tea = shopper.open().ready(0).publish("明前龙井", 88, 3);
        String id = shopper.order(tea, 3);
        ListView list = allOrders(driver.start(new Intent(context, Orders.class)));
        assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() == 1, 5000));
        press(list, 0, R.id.cancel_order_btn);
        confirmDialog();
        // Polls the stub mall itself, not the list, so the check holds for the server's state
        // whatever the row shows.
        assertTrue(driver.waitUntil(() -> order(id).status() == Mall.CLOSED, 5000));
        // Reads the product info as the buyer with an empty spec and matches the raw JSON text, so
        // spacing in the reply matters to this check.
        assertTrue(shopper.post("basic/product_ext/Info", "id", String.valueOf(tea.id()), "spec", "")
                .contains("\"stock_virtual\":3"));
    }

    @Test
    public void cancellingAfterALoadMoreReloadsTheListFromItsFirstPage() throws Exception {
        // Makes eleven orders of one each from a stock of 20; the last one made is the newest.
        Mall.Product tea = shopper.open().ready(0).publish("明前龙井", 88, 20);
        for (int i = 0; i < 10; i++) {
            shopper.order(tea, 1);
        }
        String newest = shopper.order(tea, 1);
        ListView list = allOrders(driver.start(new Intent(context, Orders.class)));
        // The first page holds 10 orders, so the eleventh arrives only after load more.
        assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() == 10, 5000));
        driver.loadMore(list);
        assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() == 11, 5000));
        press(list, 0, R.id.cancel_order_btn);
        confirmDialog();
        // the list is reloaded from its first page, the closed order on top
        assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() == 10
                && ((Order.OrderInfo) list.getAdapter().getItem(0)).status == Mall.CLOSED, 5000));
        // Confirms the closed row on top is the newest order, the one pressed at row 0 before the
        // reload.
        assertEquals(newest, ((Order.OrderInfo) list.getAdapter().getItem(0)).id);
    }

    @Test
    public void shippedOrderShowsItsCourierIsReceivedAndThenReturned() throws Exception {
        Mall.Product tea = shopper.open().ready(500).publish("明前龙井", 88, 9);
        // shippedOrder pays from the 500 and has the stub mall ship the order with a courier name
        // and tracking number, which the logistics screen is expected to show.
        String id = shopper.shippedOrder(tea, 1);
        Activity orders = driver.start(new Intent(context, Orders.class));
        ListView list = allOrders(orders);
        assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() == 1, 5000));
        press(list, 0, R.id.look_email_btn);
        Activity logistics = driver.follow(1000);
        assertEquals(Logistics.class, logistics.getClass());
        TextView company = logistics.findViewById(R.id.company);
        assertTrue(driver.waitUntil(() -> "顺丰速运".equals(company.getText().toString()), 5000));

        // A fresh orders screen reads the order again after the logistics visit; it is also the
        // screen that is later handed the return result.
        Activity again = driver.start(new Intent(context, Orders.class));
        ListView all = allOrders(again);
        assertTrue(driver.waitUntil(() -> all.getAdapter().getCount() == 1, 5000));
        press(all, 0, R.id.get_confirm_btn);
        // Receipt needs the pay password, typed into the dialog that the confirm button opens.
        shopper.enterPayPassword(Shopper.PAY_PWD);
        assertTrue(driver.waitUntil(() -> order(id).status() == Mall.RECEIVED, 5000));
        // Posts as the shop with its own token: after receipt of one order of one at 88, the
        // shop's wallet should show 88.00.
        assertTrue(backend.post("user/money/Wallet", new okhttp3.FormBody.Builder()
                .add("guid", sellerToken())).contains("88.00"));   // the shop got the money

        // the received order's row offers the return
        assertTrue(driver.waitUntil(() -> ((Order.OrderInfo) all.getAdapter().getItem(0)).status == Mall.RECEIVED, 5000));
        View row = all.getAdapter().getView(0, null, all);
        // The row is rendered only after the list shows RECEIVED, so its buttons reflect that
        // status.
        assertEquals(View.VISIBLE, row.findViewById(R.id.return_goods_btn).getVisibility());
        row.findViewById(R.id.return_goods_btn).performClick();
        // The return button starts its screen for a result. The intent is caught and started by
        // hand so the result can later be fed back to the orders screen.
        Intent asked = driver.waitForStarted(1000);
        Activity reject = driver.start(asked);
        assertEquals(OrderRejectActivity.class, reject.getClass());
        Spinner reason = reject.findViewById(R.id.reason);
        // The reason spinner is expected to load three entries, and index 2 picks the last. An
        // amount of 88 asks back the whole order.
        assertTrue(driver.waitUntil(() -> reason.getAdapter().getCount() == 3, 5000));
        reason.setSelection(2);
        ((EditText) reject.findViewById(R.id.money)).setText("88");
        reject.findViewById(R.id.go).performClick();
        assertTrue(driver.waitUntil(() -> order(id).status() == Mall.RETURNING, 5000));
        // back on the list, which turns to its 售后/退款 page
        shadowOf(again).receiveResult(asked, Activity.RESULT_OK, null);
        // After RESULT_OK, the orders screen is expected to turn to page 5, the same page a refund
        // opens.
        ViewPager pages = again.findViewById(R.id.fragment_view_pager);
        assertTrue(driver.waitUntil(() -> pages.getCurrentItem() == 5, 5000));
    }

    /**
     * Signs in with the phone number that Shopper.open registers for the shop, sending the
     * password encoded by EAICoderUtil. It returns the accessToken from the login reply.
     */
    private String sellerToken() throws Exception {
        String data = backend.post("user/login/Login", new okhttp3.FormBody.Builder().add("name", "13900000001")
                .add("passwd", com.quanovio.app.utils.digest.EAICoderUtil.getRSAPublicCode("abc123")));
        return new com.google.gson.JsonParser().parse(data).getAsJsonObject().get("accessToken").getAsString();
    }

    @Test
    public void aWrongPayPasswordKeepsTheOrderUnreceived() throws Exception {
        Mall.Product tea = shopper.open().ready(500).publish("明前龙井", 88, 9);
        String id = shopper.shippedOrder(tea, 1);
        ListView list = allOrders(driver.start(new Intent(context, Orders.class)));
        assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() == 1, 5000));
        press(list, 0, R.id.get_confirm_btn);
        // Any password other than PAY_PWD is wrong, so a toast is expected and the order must stay
        // SHIPPED.
        shopper.enterPayPassword("000000");
        shopper.waitForToast("支付密码错误");
        assertEquals(Mall.SHIPPED, order(id).status());
    }

    @Test
    public void aReturnAboveTheOrdersMoneyIsRefused() throws Exception {
        Mall.Product tea = shopper.open().ready(500).publish("明前龙井", 88, 9);
        // receivedOrder yields an order of one at 88, and the return screen is opened straight
        // with its id.
        String id = shopper.receivedOrder(tea, 1);
        Activity reject = driver.start(new Intent(context, OrderRejectActivity.class)
                .putExtra(OrderRejectActivity.KEY_ORDERID_PARAM, id));
        Spinner reason = reject.findViewById(R.id.reason);
        assertTrue(driver.waitUntil(() -> reason.getAdapter().getCount() == 3, 5000));
        ((EditText) reject.findViewById(R.id.money)).setText("100");
        // 100 is above the order's 88, so the submit is refused with a toast and the order stays
        // RECEIVED.
        reject.findViewById(R.id.go).performClick();
        shopper.waitForToast("退款金额不能超过订单金额");
        assertEquals(Mall.RECEIVED, order(id).status());
    }

    @Test
    public void reviewShowsOnTheProductThenTakesOneFollowUp() throws Exception {
        Mall.Product tea = shopper.open().ready(500).publish("明前龙井", 88, 9);
        String id = shopper.receivedOrder(tea, 1);
        Activity evaluate = driver.start(new Intent(context, Evaluate.class).putExtra(Evaluate.KEY_ORDERID_PARAM, id));
        // the order's lines to review have loaded once the screen's progress dialog is gone
        assertTrue(driver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        ((EditText) evaluate.findViewById(R.id.ganshoutext)).setText("茶香浓郁");
        // The screen finishing is taken as the sign that the review was sent; the product's good
        // reviews are then read as the buyer.
        evaluate.findViewById(R.id.evaluatebtn).performClick();
        assertTrue(driver.waitUntil(evaluate::isFinishing, 5000));
        String reviews = shopper.post("buyer/evaluate/GetEvaluationByType", "pid", String.valueOf(tea.id()),
                "type", "good", "page", "1");
        assertTrue(reviews.contains("茶香浓郁"));

        // the order now offers a follow-up on its product
        ListView list = allOrders(driver.start(new Intent(context, Orders.class)));
        assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() == 1, 5000));
        Order.OrderInfo info = (Order.OrderInfo) list.getAdapter().getItem(0);
        // After one review, exactly one product is offered for a follow-up. The list is handed to
        // the follow-up screen as a parcelable extra.
        ArrayList<Order.OrderProduct> products = info.getCanReEvulateProduct();
        assertEquals(1, products.size());
        Activity more = driver.start(new Intent(context, com.quanovio.app.my.reevaluate.ReEvaluationActivity.class)
                .putParcelableArrayListExtra(com.quanovio.app.my.reevaluate.ReEvaluationActivity.KEY_ORDER_PRODUCTS, products));
        ListView rows = more.findViewById(R.id.listview);
        ((EditText) rows.getAdapter().getView(0, null, rows).findViewById(R.id.content)).setText("回购了");
        // The title bar's right text submits the follow-up typed into the first row's content box.
        more.findViewById(R.id.title_bar_right_text).performClick();
        assertTrue(driver.waitUntil(more::isFinishing, 5000));
        assertTrue(shopper.post("buyer/evaluate/GetEvaluationByType", "pid", String.valueOf(tea.id()),
                "type", "all", "page", "1").contains("回购了"));
        // and offers no second one
        ListView after = allOrders(driver.start(new Intent(context, Orders.class)));
        assertTrue(driver.waitUntil(() -> after.getAdapter().getCount() == 1, 5000));
        // Read from a newly started orders screen, so the value reflects the order after its
        // follow-up.
        assertEquals(0, ((Order.OrderInfo) after.getAdapter().getItem(0)).can_eva_ext);
    }
}
