package com.quanovio.app.mall;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.utils.digest.EAICoderUtil;

import java.io.IOException;

import okhttp3.FormBody;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Mall;
import stubserver.StubServer;

/**
 * The mall tests' cast: a shop (a registered user whose products the catalog holds) and a
 * signed-in buyer with a pay password, an address and money, set up through the server's paths.
 */
final class Shopper {
    static final String SELLER = "100001";
    static final String SHOP = "果园小铺";
    static final String PAY_PWD = "246810";

    private final Backend mBackend;
    private final AppDriver mDriver;
    Account buyer;

    Shopper(Backend backend, AppDriver driver) {
        mBackend = backend;
        mDriver = driver;
    }

    /** The shop (registered first, so its ID is 100001), then the buyer signs in. */
    Shopper open() throws IOException {
        mBackend.register("13900000001", "abc123");
        StubServer.mall().setShop(SELLER, SHOP, "", "13900000001");
        buyer = mBackend.signIn("13800000002", "abc123");
        return this;
    }

    /** The shop as an approved store of 建国路2号, 北京, on the map (as the shop's own screens send it, then reviewed). */
    Shopper store() throws IOException {
        String guid = new com.google.gson.JsonParser().parse(mBackend.post("user/login/Login", new FormBody.Builder()
                .add("name", "13900000001").add("guid", "").add("passwd", EAICoderUtil.getRSAPublicCode("abc123"))))
                .getAsJsonObject().get("accessToken").getAsString();
        mBackend.post("user/register/Enter", new FormBody.Builder().add("guid", guid).add("agreement", "1").add("name", SHOP)
                .add("industry_id", "1").add("logo", "http://img.example/logo.png").add("truename", "李四")
                .add("card_no", "11010519491231002X").add("img_card", "http://img.example/a.png,http://img.example/b.png")
                .add("img_license", "http://img.example/c.png").add("province", "北京市").add("city", "北京市")
                .add("county", "朝阳区").add("town", "建外街道").add("detail", "建国路2号"));
        assertTrue(StubServer.merchants().review(SELLER, true, ""));
        mBackend.post("supply/supply/SetSupplyInfo", new FormBody.Builder().add("guid", guid).add("shop_name", SHOP)
                .add("logo_img", "").add("mobileshophome_images", "").add("tel", "13900000001").add("desc", "")
                .add("latitude", "39.9087").add("longitude", "116.4605"));
        return this;
    }

    Mall.Product publish(String name, double price, int stock) {
        return StubServer.mall().addProduct(SELLER, name, price, stock);
    }

    /** Posts as the buyer; returns the reply's data. */
    String post(String path, String... pairs) throws IOException {
        FormBody.Builder form = new FormBody.Builder().add("guid", buyer.accessToken);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        return mBackend.post(path, form);
    }

    /** A pay password, a default address and money in the wallet. */
    Shopper ready(double money) throws IOException {
        String pwd = EAICoderUtil.getRSAPublicCode(PAY_PWD);
        post("user/password/editPwd", "oldPwd", "", "newPwd", pwd, "rePwd", pwd, "type", "pay");
        post("user/address/insert", "contact", "张三", "tel", "13800000002", "address", "建国路1号",
                "province_code", "110000", "city_code", "110100", "county_code", "110105",
                "town_code", "110105001", "is_default", "1");
        StubServer.me().credit("13800000002", money, "测试充值");
        return this;
    }

    /** An unpaid order of the buyer for n of the product's first spec; returns its id. */
    String order(Mall.Product product, int n) throws IOException {
        String ext = new com.google.gson.JsonParser().parse(post("basic/product_ext/Info",
                "id", String.valueOf(product.id()), "spec", "")).getAsJsonObject().get("product_ext_id").getAsString();
        return post("buyer/order/Create", "op_ids", ext, "num", String.valueOf(n), "address_id", "")
                .replace("\"", "");
    }

    /** An order of the buyer for n of the product, paid from the wallet; returns its id. */
    String paidOrder(Mall.Product product, int n) throws IOException {
        String id = order(product, n);
        post("user/cashier/Pay", "payname", "orders", "payids", id,
                "pay_pwd_set", EAICoderUtil.getRSAPublicCode(PAY_PWD));
        return id;
    }

    /** A paid order the shop has shipped; returns its id. */
    String shippedOrder(Mall.Product product, int n) throws IOException {
        String id = paidOrder(product, n);
        StubServer.mall().ship(StubServer.mall().order(Integer.parseInt(id)), "顺丰速运", "SF1001");
        return id;
    }

    /** A shipped order the buyer has received; returns its id. */
    String receivedOrder(Mall.Product product, int n) throws IOException {
        String id = shippedOrder(product, n);
        post("buyer/order/Receipt", "id", id, "pay_pwd", EAICoderUtil.getRSAPublicCode(PAY_PWD));
        return id;
    }

    /** Types the pay password into the dialog the screen shows and presses OK. */
    void enterPayPassword(String pwd) {
        assertTrue(mDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.input_text) != null, 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText(pwd);
        dialog.findViewById(R.id.yes).performClick();
    }

    void waitForToast(String text) {
        assertTrue("no toast " + text + " (last: " + ShadowToast.getTextOfLatestToast() + ")",
                mDriver.waitUntil(() -> ShadowToast.showedToast(text), 5000));
    }
}
