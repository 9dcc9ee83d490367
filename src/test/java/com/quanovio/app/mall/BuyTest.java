/*
 * Drives the mall's buying screens under Robolectric against the stub server. Each test seeds a
 * shop and product through Shopper, starts one activity with the extras it reads, clicks through
 * its views, and then checks both the screen and the server's state. The detail test adds to the
 * cart and decodes the product QR code with ZXing. The cart test raises a line's count and checks
 * the intent handed to ConfirmOrder. The confirm test places an order and reads it back from
 * StubServer.mall(), and the payment test tries a failing channel before paying from the wallet.
 */
package com.quanovio.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.my.Orders;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Mall;
import stubserver.StubServer;

/** A product's detail, the cart, confirming the order and paying it from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    /**
     * JUnit makes a new test instance for each test method, so the rule, the driver and the
     * shopper are fresh in every test and no state carries over.
     */
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The tests use Shopper both to seed data (open, publish, order) and to query the server with
     * post, whose returned text is then searched with contains.
     */
    private final Shopper shopper = new Shopper(backend, driver);

    @Test
    public void detailShowsTheProductAndAddsItToTheCart() throws Exception {
        // publish takes the name, the price and the stock; 88 and 5 are the numbers that the later
        // totals and stock checks derive from.
        Mall.Product tea = shopper.open().publish("明前龙井", 88, 5);
        Activity detail = driver.start(new Intent(context, CommodityDetails.class)
                .putExtra("productId", String.valueOf(tea.id())));
        TextView name = detail.findViewById(R.id.product_name);
        // The name arrives asynchronously, so the test waits for it before it touches the page's
        // buttons; the result is asserted, so a timeout fails the test.
        assertTrue(driver.waitUntil(() -> "明前龙井".equals(name.getText().toString()), 5000));
        // the spec picker's quantity, once emptied, is raised again by its plus button
        detail.findViewById(R.id.xuanzeguige).performClick();
        // The spec picker is a PopupWindow, so its views are found through the application
        // shadow's latest popup and not through the activity.
        View spec = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView quantity = spec.findViewById(R.id.number);
        // The field is emptied and jian is pressed, so an empty quantity must survive the minus
        // step and still end at exactly 1 after jia.
        quantity.setText("");
        spec.findViewById(R.id.jian).performClick();
        spec.findViewById(R.id.jia).performClick();
        assertEquals("1", quantity.getText().toString());
        spec.findViewById(R.id.product_colse).performClick();
        // This click is what adds the product to the cart, as the toast wait and the cart list
        // query that follow check.
        detail.findViewById(R.id.business_detail_share).performClick();
        shopper.waitForToast("加入购物车成功");
        // The server's cart list is checked as well, so the toast alone cannot pass the test.
        assertTrue(shopper.post("buyer/cart/lists").contains("明前龙井"));
        // its menu shows the product's QR code, which scans as the product
        detail.findViewById(R.id.column).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.product_qr_code).performClick();
        // follow returns the activity the menu click started; its qrcode view is filled later, so
        // the test waits for the drawable's type.
        ImageView code = driver.follow(1000).findViewById(R.id.qrcode);
        assertTrue(driver.waitUntil(() -> code.getDrawable() instanceof BitmapDrawable, 5000));
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The array holds width × height ARGB ints row by row, with the bitmap width as stride,
        // which is the layout RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white and QRCodeReader decodes it;
        // decode throws when it finds no code, which fails the test.
        assertTrue(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText().endsWith("qrtype=product&id=" + tea.id()));
    }

    @Test
    public void cartChangesTheNumberAndChecksOut() throws Exception {
        Mall.Product tea = shopper.open().publish("明前龙井", 88, 5);
        // Seeds one unit straight into the server cart with ext_id 1, which is what later comes
        // back as the ext_ids extra.
        shopper.post("buyer/cart/Add", "pid", String.valueOf(tea.id()), "num", "1", "ext_id", "1");
        Activity cart = driver.start(new Intent(context, ShoppingCart.class));
        ListView shops = cart.findViewById(R.id.listview);
        // One shop group is expected, and each group row holds its own ListView of cart lines.
        assertTrue(driver.waitUntil(() -> shops.getAdapter().getCount() == 1, 5000));
        // getView builds the first shop's row, and the nested itemlistview inside it is the list
        // of that shop's lines; the clicks go to the views of these built rows.
        ListView lines = shops.getAdapter().getView(0, null, shops).findViewById(R.id.itemlistview);
        View line = lines.getAdapter().getView(0, null, lines);
        // jia raises the line from 1 to 2, which both the number view and the server's total_num
        // must then show.
        line.findViewById(R.id.jia).performClick();
        TextView number = line.findViewById(R.id.number);
        assertTrue(driver.waitUntil(() -> "2".equals(number.getText().toString()), 5000));
        assertTrue(shopper.post("buyer/cart/lists").contains("\"total_num\":\"2\""));
        // Selecting all makes the settlement button count the selected quantity: the single line
        // with count 2 gives 结算(2).
        cart.findViewById(R.id.all).performClick();
        assertEquals("结算(2)", ((Button) cart.findViewById(R.id.settlement)).getText().toString());
        cart.findViewById(R.id.settlement).performClick();
        // The intent ConfirmOrder gets carries the quantities and ext ids as strings; with one
        // line, each holds a single value.
        Intent confirm = driver.waitForStarted(1000);
        assertEquals(ConfirmOrder.class.getName(), confirm.getComponent().getClassName());
        assertEquals("2", confirm.getStringExtra("nums"));
        assertEquals("1", confirm.getStringExtra("ext_ids"));
    }

    @Test
    public void confirmOrderPlacesItForTheDefaultAddress() throws Exception {
        Mall.Product tea = shopper.open().ready(0).store().publish("明前龙井", 88, 5);
        // ConfirmOrder is started with the same nums and ext_ids extras that the cart hands it in
        // the previous test.
        Activity confirm = driver.start(new Intent(context, ConfirmOrder.class)
                .putExtra("nums", "2").putExtra("ext_ids", "1"));
        TextView money = confirm.findViewById(R.id.allmoney);
        // Two units at 88 give 176, shown as ￥176.0.
        assertTrue(driver.waitUntil(() -> "￥176.0".equals(money.getText().toString()), 5000));
        confirm.findViewById(R.id.go).performClick();
        // The pay screen gets the new order's id as a string extra, which the test parses to read
        // the order back from the stub server.
        Intent pay = driver.waitForStarted(5000);
        assertEquals(PaymentOptions.class.getName(), pay.getComponent().getClassName());
        Mall.Order order = StubServer.mall().order(Integer.parseInt(pay.getStringExtra("id")));
        assertEquals(Mall.UNPAID, order.status());
        // The total is a double, compared with a tolerance of 0.001.
        assertEquals(176, order.total(), 0.001);
        // Stock falls from 5 to 3 when the order is placed, while the order is still UNPAID, so no
        // payment is needed for it.
        assertTrue(shopper.post("supply/product/GetProductDetail", "id", String.valueOf(tea.id())).contains("\"stock_virtual\":3"));   // two of five bought
        // the shop as a pick-up point shows its own address
        ListView points = driver.start(new Intent(context, Since.class).putExtra("suid", Shopper.SELLER)).findViewById(R.id.listview);
        assertTrue(driver.waitUntil(() -> points.getAdapter().getCount() == 1, 5000));
        assertEquals("地址：北京市-北京市-朝阳区-建外街道-建国路2号", ((TextView) points.getAdapter().getView(0, null, points)
                .findViewById(R.id.dizhiTextView)).getText().toString());
    }

    @Test
    public void paymentTakesTheWalletAfterThePayPassword() throws Exception {
        // Two units at 88 make an order of 176; the 24.00 checked at the end equals 200 less 176.
        Mall.Product tea = shopper.open().ready(200).publish("明前龙井", 88, 5);
        // order returns the order id as a string, the form in which PaymentOptions reads it from
        // its id extra.
        String id = shopper.order(tea, 2);
        Activity pay = driver.start(new Intent(context, PaymentOptions.class).putExtra("id", id));
        View button = pay.findViewById(R.id.pay);
        // The wallet area is filled after a load, so the test waits for its children before
        // reaching into them by index.
        assertTrue(driver.waitUntil(() -> ((android.view.ViewGroup) pay.findViewById(R.id.ll_wallet)).getChildCount() > 0, 5000));
        // the pay channels follow the wallet: 支付宝 is handed the order and, never paying here, leaves it unpaid
        android.view.ViewGroup channels = ((android.view.ViewGroup) pay.findViewById(R.id.ll_wallet)).getChildAt(3)
                .findViewById(R.id.ll_wallet_list);
        // The channel rows sit in the fourth child of ll_wallet, and the second of them must be
        // the one labelled 支付宝.
        View alipay = channels.getChildAt(1);
        assertEquals("支付宝", ((TextView) alipay.findViewById(R.id.name)).getText().toString());
        // Selecting it, pressing pay and entering the pay password must end in the 支付失败 toast,
        // with the order still unpaid.
        alipay.performClick();
        button.performClick();
        shopper.enterPayPassword(Shopper.PAY_PWD);
        shopper.waitForToast("支付失败");
        assertEquals(Mall.UNPAID, StubServer.mall().order(Integer.parseInt(id)).status());
        alipay.performClick();   // the wallet alone
        button.performClick();
        shopper.enterPayPassword(Shopper.PAY_PWD);
        // Success shows as Orders being started and the order turning PAID on the stub server.
        Intent next = driver.waitForStarted(5000);
        assertNotNull(next);
        assertEquals(Orders.class.getName(), next.getComponent().getClassName());
        assertEquals(Mall.PAID, StubServer.mall().order(Integer.parseInt(id)).status());
        // The wallet query's text is searched for the remaining balance.
        assertTrue(shopper.post("user/money/Wallet").contains("24.00"));
    }
}
