/*
 * Robolectric tests of the merchant's refund handling. The @Before sets up a store, a product
 * priced 5, a buyer and a paid order. Each test has the buyer ask for money back, as a plain
 * refund or, through returnAfterShipping, as a return after the stub mall marks the order shipped,
 * and then acts as the merchant. auditing opens the refund screen for the first refund in the
 * seller list, press taps an action button found by its label, and status reads the order's state
 * from the stub mall, so each test ends on the server's state.
 */
package com.quanovio.app.merchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.quanovio.app.AppApplication;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.lg4e.entity.Account;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Mall;
import stubserver.StubServer;

/**
 * The store's refunds: the overview, the list of one state, and answering a refund (agree,
 * agree to a return and take the goods back, refuse), with the money going back to the buyer.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundsTest {
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final Biz biz = new Biz(driver, backend);
    private Account merchant;
    private Account buyer;
    private String order;

    @Before
    public void paidOrder() throws Exception {
        merchant = biz.merchant("13800000001", "老王烧烤");
        String ext = biz.product(merchant, "羊肉串", 5, 100);
        buyer = backend.signIn("13900000002", Biz.PASSWORD);
        order = biz.order(buyer, ext, true);
    }

    /** The buyer sends the shipped goods back: a return and refund. */
    private void returnAfterShipping() throws Exception {
        Mall mall = StubServer.mall();
        // Shipping is done directly on the stub mall, so the order is shipped before the buyer
        // posts the return.
        mall.ship(mall.order(Integer.parseInt(order)), "顺丰速运", "SF1");
        // The buyer asks for 5, the full price of the one item ordered.
        backend.post("buyer/order/Reject", Biz.form(buyer).add("id", order).add("money", "5").add("reason", "商品质量问题"));
    }

    /** Opens the refund the way its list row does. */
    private Activity auditing() throws Exception {
        // Each test has one refund, so the first entry of list.data is it; an empty data array
        // throws instead of opening a screen.
        String refunds = backend.post("basic/refund/Lists", Biz.form(merchant).add("role", "seller").add("page", "1"));
        String no = JsonParser.parseString(refunds).getAsJsonObject().getAsJsonObject("list").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("refund_no").getAsString();
        // Set before the start, so the screen loads as the merchant.
        AppApplication.getInstance().setAccount(merchant);
        // The screen takes the refund number, not the order id.
        return driver.start(new Intent(RuntimeEnvironment.getApplication(), Auditing.class).putExtra("refundid", no));
    }

    /** Taps the action button with the text. */
    private void press(Activity auditing, String action) {
        LinearLayout buttons = auditing.findViewById(R.id.btLinearLayout);
        // The buttons appear only after the refund loads, so this waits up to 5000 ms for one with
        // the label. contentEquals compares with the CharSequence text, so a styled label still
        // matches, and every child is read as a TextView.
        assertTrue("no button " + action, driver.waitUntil(() -> {
            for (int i = 0; i < buttons.getChildCount(); i++) {
                if (action.contentEquals(((TextView) buttons.getChildAt(i)).getText())) {
                    return true;
                }
            }
            return false;
        }, 5000));
        // The wait above has checked that such a button exists; this loop finds it again and
        // clicks it, and the idle lets the click's work run.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (action.contentEquals(((TextView) buttons.getChildAt(i)).getText())) {
                buttons.getChildAt(i).performClick();
                driver.idle();
                return;
            }
        }
    }

    private int status() {
        return StubServer.mall().order(Integer.parseInt(order)).status();
    }

    @Test
    public void agreedRefundGoesBackToTheBuyer() throws Exception {
        // A plain refund of the paid, still unshipped order, with no amount or reason.
        backend.post("buyer/order/Refund", Biz.form(buyer).add("id", order));
        AppApplication.getInstance().setAccount(merchant);
        Activity home = biz.openMeTile("商家版");
        biz.tapRow(home.findViewById(R.id.content_view), R.id.titleTextView, "退款退货");
        Activity overview = biz.open(home);
        TextView waiting = overview.findViewById(R.id.numTextView);
        // The waiting count must reach "1" before it is tapped, so the list opens with the new
        // refund in it.
        biz.waitForText(waiting, "1");
        waiting.performClick();
        Activity list = biz.open(overview);
        // The click goes to the row's view child, the part that opens the refund.
        biz.waitForRow(list.findViewById(R.id.list_view), R.id.titleTextView, "羊肉串").findViewById(R.id.view).performClick();
        Activity auditing = biz.open(list);
        biz.waitForText(auditing.findViewById(R.id.biaotiTextView), "请处理退款申请");
        press(auditing, "同意退款");
        biz.dialog(R.id.info_ok).findViewById(R.id.info_ok).performClick();

        biz.waitForToast("操作成功！");
        biz.back(auditing);
        assertEquals(Mall.REFUNDED, status());
        // Once the refund is handled, the list shows its empty view.
        assertTrue("the list still waits", driver.waitUntil(() -> list.findViewById(R.id.no).getVisibility() == View.VISIBLE, 5000));
        // The buyer's money list must hold "5.00", the amount refunded.
        assertTrue(backend.post("user/money/Lists", Biz.form(buyer).add("page", "1").add("wallet_type", "money"))
                .contains("5.00"));
    }

    @Test
    public void returnIsRefundedOnceTheGoodsAreBack() throws Exception {
        returnAfterShipping();
        Activity auditing = auditing();
        biz.waitForText(auditing.findViewById(R.id.biaotiTextView), "请处理退款申请");
        press(auditing, "同意退货");
        Activity address = biz.open(auditing);
        address.findViewById(R.id.tijiaoButton).performClick();
        // An empty address is refused; a name and phone are then filled before it is sent again.
        biz.waitForToast("收货人不能为空！");
        ((EditText) address.findViewById(R.id.nameEditText)).setText("老王");
        ((EditText) address.findViewById(R.id.phoneEditText)).setText("13800000001");
        address.findViewById(R.id.tijiaoButton).performClick();
        biz.back(address);

        // After the address is sent, the screen waits for the buyer to send the goods back.
        biz.waitForText(auditing.findViewById(R.id.biaotiTextView), "请等待买家退货");
        press(auditing, "收货并退款");
        biz.dialog(R.id.info_ok).findViewById(R.id.info_ok).performClick();
        // Taking the goods back and refunding ends with the screen finishing.
        assertTrue(driver.waitUntil(auditing::isFinishing, 5000));
        assertEquals(Mall.REFUNDED, status());
    }

    @Test
    public void refusalNeedsAReasonAndListsTheRefundAsRefused() throws Exception {
        returnAfterShipping();
        Activity auditing = auditing();
        press(auditing, "拒绝申请");
        Activity refuse = biz.open(auditing);
        refuse.findViewById(R.id.tijiaoButton).performClick();
        // Submitting without a reason is refused.
        biz.waitForToast("请选择拒绝原因！");
        ListView reasons = refuse.findViewById(R.id.listview);
        // The reasons load after the screen opens, so the test waits for at least one before
        // ticking the first.
        assertTrue(driver.waitUntil(() -> reasons.getCount() > 0, 5000));
        // Ticked through the list's choice state, not with a click.
        reasons.setItemChecked(0, true);
        refuse.findViewById(R.id.tijiaoButton).performClick();
        biz.back(refuse);

        biz.waitForText(auditing.findViewById(R.id.biaotiTextView), "已拒绝退款申请");
        assertEquals(Mall.REFUSED, status());
        // The list is opened with the title and the "refundRefused" status it shows.
        Activity refused = driver.start(new Intent(RuntimeEnvironment.getApplication(), RetreatList.class)
                .putExtra("title", "已拒绝退款").putExtra("status", "refundRefused"));
        View row = biz.waitForRow(refused.findViewById(R.id.list_view), R.id.titleTextView, "羊肉串");
        // The row's type label must name the refused state.
        assertEquals("已拒绝退款", ((TextView) row.findViewById(R.id.typeTextView)).getText().toString());
    }
}
