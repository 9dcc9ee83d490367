/*
 * Covers the merchant side reached from the Me tab's 商家版 tile. The tests apply for a store and pay
 * the deposit from the wallet, open an approved store's home, resend a rejected application, have
 * an invalid ID card refused in the app and show a disabled store. Each test seeds accounts,
 * applications and reviews straight on the stub server, then drives the activities with
 * Robolectric. It checks either the home's state line or the server's replies. The helpers fill
 * text fields, answer the photo menu through the camera, answer the area picker with a prepared
 * result and decode the QR code a view shows.
 */
package com.quanovio.app.merchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quanovio.app.AppApplication;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.share.qr.QrCodeUtils;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.mall.CashierActivity;
import com.quanovio.app.my.AreaSelectActivity;
import com.quanovio.app.pojo.Area;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The merchant home and the store application, through the Me tab's 商家版 tile, and the
 * application states it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private static final String MOBILE = "13800000001";

    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final Biz biz = new Biz(driver, backend);

    /**
     * The home's state line is the title view inside the view with id no; the tests wait on its
     * text.
     */
    private static TextView state(Activity home) {
        return home.findViewById(R.id.no).findViewById(R.id.title);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Takes a picture for the view: the photo menu's camera, then the camera's answer. */
    private void photo(Activity apply, int id) {
        // Opens the photo menu from the view and idles so the popup exists, then picks its first
        // button; biz.camera supplies the picture to the activity.
        apply.findViewById(id).performClick();
        driver.idle();
        Biz.popup().findViewById(R.id.btn1).performClick();
        biz.camera(apply);
    }

    /** The text of the QR code the view shows. */
    private static String scan(ImageView view) throws Exception {
        // Expects the ImageView to hold a BitmapDrawable. Its ARGB pixels are copied with a stride
        // equal to the width, binarised and passed to the ZXing QR reader, which throws if it
        // finds no code.
        Bitmap code = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
    }

    private static Area area(String id, String name) {
        return new Area(id, name);
    }

    /** Answers the area picker the view opens. */
    private void pickArea(Activity apply, int id, AreaSelectActivity.SelectedArea picked) {
        apply.findViewById(id).performClick();
        // The click must start AreaSelectActivity; the prepared SelectedArea is then delivered as
        // its OK result under the addressInfo extra, as if the user had picked it.
        Intent request = shadowOf(apply).getNextStartedActivity();
        assertEquals(AreaSelectActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(apply).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("addressInfo", picked));
        driver.idle();
    }

    @Test
    public void applicationPaysTheDepositAndWaitsForReview() throws Exception {
        Account account = backend.signIn(MOBILE, Biz.PASSWORD);
        // The deposit is 100 and the wallet is credited 150, so after paying the wallet must hold
        // 150 − 100 = 50.00.
        StubServer.merchants().requireDeposit(100);
        StubServer.me().credit(MOBILE, 150, "充值");
        // A pay password is set for the account because the deposit payment later asks for it.
        biz.payPassword(account);
        Activity home = biz.openMeTile("商家版");
        biz.waitForText(state(home), "还未申请入驻");

        home.findViewById(R.id.guangguang).performClick();
        Activity apply = biz.open(home);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo(apply, R.id.shopicon);
        biz.camera(apply);   // the crop of the logo
        type(apply, R.id.shangjiamingcheng, "老王烧烤");
        apply.findViewById(R.id.hangye).performClick();
        biz.pick(apply, industry -> biz.tapRow(industry.findViewById(R.id.gridview), R.id.nameTextView, "美食"));
        assertEquals("美食", ((TextView) apply.findViewById(R.id.hangyeTextView)).getText().toString());
        type(apply, R.id.xingmingEditText, "王五");
        type(apply, R.id.shenfenzhengEditText, Biz.ID_CARD);
        photo(apply, R.id.shenfenzhengImg);
        photo(apply, R.id.shenfenzhengsImg);
        // Province, city and county go through the first picker; the town goes through a second
        // picker whose result has only town set.
        AreaSelectActivity.SelectedArea area = new AreaSelectActivity.SelectedArea();
        area.province = area("110000", "北京市");
        area.city = area("110100", "北京市");
        area.country = area("110105", "朝阳区");
        pickArea(apply, R.id.dizhi, area);
        AreaSelectActivity.SelectedArea town = new AreaSelectActivity.SelectedArea();
        town.town = area("110105001", "建外街道");
        pickArea(apply, R.id.townTextView, town);
        type(apply, R.id.addressEditText, "建国路8号");
        photo(apply, R.id.yingyezhizhaoImg);
        apply.findViewById(R.id.okCheckBox).performClick();
        // The deposit shown on the form is the 100 the server requires, written with two decimals.
        assertEquals("100.00", ((TextView) apply.findViewById(R.id.moneyTextView)).getText().toString());
        apply.findViewById(R.id.approve).performClick();

        Activity deposit = biz.open(apply);
        // The deposit page fills its wallet list asynchronously; pay is tapped only once at least
        // one wallet row exists.
        assertTrue(driver.waitUntil(() -> ((ViewGroup) deposit.findViewById(R.id.ll_wallet)).getChildCount() > 0, 5000));
        deposit.findViewById(R.id.pay).performClick();
        Dialog password = biz.dialog(R.id.input_text);
        ((EditText) password.findViewById(R.id.input_text)).setText(Biz.PAY_PASSWORD);
        password.findViewById(R.id.yes).performClick();
        // Backing out of the deposit and the application returns to the home, which must then show
        // the application under review.
        biz.back(deposit);
        biz.back(apply);
        biz.waitForText(state(home), "正在审核中");
        assertTrue(backend.post("user/money/Wallet", Biz.form(account)).contains("\"money\":\"50.00\""));
        // review returns whether an application was waiting, so true here proves the app submitted
        // one.
        assertTrue("no application waits", StubServer.merchants().review(account.innerAccount, true, ""));
    }

    @Test
    public void approvedStoreShowsTodayAndItsTiles() throws Exception {
        // biz.merchant yields an approved store, and one order placed with the flag off gives
        // today's order count of 1.
        Account merchant = biz.merchant(MOBILE, "老王烧烤");
        String ext = biz.product(merchant, "羊肉串", 5, 100);
        biz.order(backend.signIn("13900000002", Biz.PASSWORD), ext, false);
        AppApplication.getInstance().setAccount(merchant);

        Activity home = biz.openMeTile("商家版");
        GridView tiles = home.findViewById(R.id.content_view);
        // The tile grid is filled asynchronously and must reach 10 tiles; the view with id yes is
        // visible here, unlike for the disabled store below.
        assertTrue(driver.waitUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() == 10, 5000));
        assertEquals(View.VISIBLE, home.findViewById(R.id.yes).getVisibility());
        assertEquals("1", ((TextView) home.findViewById(R.id.dingdanTextView)).getText().toString());

        home.findViewById(R.id.title_bar_right_img).performClick();   // the store's collection QR
        Dialog qr = biz.dialog(R.id.qr);
        assertEquals("商家收款二维码", ((TextView) qr.findViewById(R.id.titleTextView)).getText().toString());
        // The QR image is decoded and its text is passed to the app's own QR parser, which must
        // start CashierActivity with the merchant's inner account as shopId.
        QrCodeUtils.createInstance(home).parseQrCode(scan(qr.findViewById(R.id.qr)));   // opens the store's quick pay
        // A one-element array lets the lambda store the started intent, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        assertTrue(driver.waitUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null, 5000));
        assertEquals(CashierActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(merchant.innerAccount, next[0].getStringExtra("shopId"));
        biz.tapRow(tiles, R.id.titleTextView, "店铺设置");
        assertEquals(StoreSettings.class, biz.open(home).getClass());
    }

    @Test
    public void rejectedApplicationShowsTheReasonAndIsSentAgain() throws Exception {
        Account account = backend.signIn(MOBILE, Biz.PASSWORD);
        // biz.apply puts an application on the server directly, and a review with false and a
        // reason rejects it; the home then shows the reason after 原因：.
        biz.apply(account, "老王烧烤");
        StubServer.merchants().review(account.innerAccount, false, "证件照片不清晰");

        Activity home = biz.openMeTile("商家版");
        biz.waitForText(state(home), "原因：证件照片不清晰");
        home.findViewById(R.id.guangguang).performClick();
        Activity apply = biz.open(home);
        // The form comes back already filled from the server, so only the agreement box and submit
        // are needed.
        biz.waitForText(apply.findViewById(R.id.shangjiamingcheng), "老王烧烤");
        apply.findViewById(R.id.okCheckBox).performClick();
        apply.findViewById(R.id.approve).performClick();   // the pictures are on the server already
        biz.back(apply);
        biz.waitForText(state(home), "正在审核中");
    }

    @Test
    public void wrongIdCardIsRefusedBeforeSending() throws Exception {
        Account account = backend.signIn(MOBILE, Biz.PASSWORD);
        biz.apply(account, "老王烧烤");
        StubServer.merchants().review(account.innerAccount, false, "证件照片不清晰");
        Activity home = biz.openMeTile("商家版");
        home.findViewById(R.id.guangguang).performClick();
        Activity apply = biz.open(home);
        biz.waitForText(apply.findViewById(R.id.shangjiamingcheng), "老王烧烤");
        // Replaces the ID number with one the form's check rejects, so submitting shows the format
        // toast and the activity does not finish.
        type(apply, R.id.shenfenzhengEditText, "110105194912310021");
        apply.findViewById(R.id.okCheckBox).performClick();
        apply.findViewById(R.id.approve).performClick();

        biz.waitForToast("身份证号格式不正确");
        assertFalse(apply.isFinishing());
        // review returns false, so no new application reached the server.
        assertFalse("sent anyway", StubServer.merchants().review(account.innerAccount, true, ""));
    }

    @Test
    public void disabledStoreShowsNoTiles() throws Exception {
        Account merchant = biz.merchant(MOBILE, "老王烧烤");
        // Disabling an approved store makes the home show the disabled state and hide the view
        // with id yes.
        StubServer.merchants().disable(merchant.innerAccount, true);
        Activity home = biz.openMeTile("商家版");
        biz.waitForText(state(home), "已被禁用");
        assertEquals(View.GONE, home.findViewById(R.id.yes).getVisibility());
    }
}
