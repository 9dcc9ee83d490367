package com.quanovio.app.merchants;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.utils.digest.EAICoderUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.FormBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Mall;
import stubserver.StubServer;

/**
 * What the merchant tests do: set a store, its products and orders up through the server's paths,
 * open a Me tile, start the screen an activity starts and hand its result back, answer a camera
 * request, find list rows, and read toasts, popups and dialogs.
 */
final class Biz {
    static final String PASSWORD = "abc123";
    static final String PAY_PASSWORD = "246810";
    /** A valid mainland ID card number (its check digit holds). */
    static final String ID_CARD = "11010519491231002X";

    private final AppDriver driver;
    private final Backend backend;
    /** The intent each started screen came from, with the screen that started it. */
    private final Map<Activity, Object[]> started = new HashMap<>();

    Biz(AppDriver driver, Backend backend) {
        this.driver = driver;
        this.backend = backend;
    }

    static FormBody.Builder form(Account account) {
        return new FormBody.Builder().add("guid", account.accessToken);
    }

    /** Puts the phone at 北京市朝阳区建国路8号 (the location setting), or takes that setting away. */
    static void locate(boolean on) {
        String[][] place = {{"city", "北京市"}, {"district", "朝阳区"}, {"street", "建国路8号"},
                {"lat", "39.9087"}, {"lng", "116.4605"}};
        for (String[] p : place) {
            if (on) {
                System.setProperty("app.location." + p[0], p[1]);
            } else {
                System.clearProperty("app.location." + p[0]);
            }
        }
    }

    /** Sends a store application as the app does (the pictures already uploaded), in 美食. */
    void apply(Account account, String name) throws IOException {
        apply(account, name, "1");
    }

    void apply(Account account, String name, String industry) throws IOException {
        backend.post("user/register/Enter", form(account).add("agreement", "1").add("name", name)
                .add("industry_id", industry).add("logo", "http://img.example/logo.png").add("truename", "张三")
                .add("card_no", ID_CARD).add("img_card", "http://img.example/a.png,http://img.example/b.png")
                .add("img_license", "http://img.example/c.png").add("img_zuzhi", "")
                .add("province", "北京市").add("city", "北京市").add("county", "朝阳区").add("town", "建外街道")
                .add("province_code", "110000").add("city_code", "110100").add("county_code", "110105")
                .add("town_code", "110105001").add("detail", "建国路1号"));
    }

    /** Signs a user in with an approved store (in 美食). */
    Account merchant(String mobile, String store) throws IOException {
        return merchant(mobile, store, "1");
    }

    Account merchant(String mobile, String store, String industry) throws IOException {
        Account account = backend.signIn(mobile, PASSWORD);
        apply(account, store, industry);
        assertTrue(StubServer.merchants().review(account.innerAccount, true, ""));
        return account;
    }

    /** Publishes a plain product of the merchant's store in the catalog; returns its spec (ext) id. */
    String product(Account merchant, String name, double price, int stock) throws IOException {
        StubServer.mall().addProduct(merchant.innerAccount, name, price, stock);
        JsonObject list = JsonParser.parseString(backend.post("supply/product/Lists",
                form(merchant).add("page", "1"))).getAsJsonObject();
        return list.getAsJsonArray("data").get(0).getAsJsonObject().get("product_ext_id").getAsString();
    }

    /** A buyer's order of one piece of the spec, paid when asked; returns its id. */
    String order(Account buyer, String extId, boolean paid) throws IOException {
        backend.post("user/address/insert", form(buyer).add("contact", "李四").add("tel", "13900000000")
                .add("province_code", "110000").add("city_code", "110100").add("county_code", "110105")
                .add("town_code", "110105001").add("address", "建国路2号").add("is_default", "1"));
        JsonArray addresses = JsonParser.parseString(backend.post("user/address/lists", form(buyer)))
                .getAsJsonArray();
        String address = addresses.get(0).getAsJsonObject().get("id").getAsString();
        String id = backend.post("buyer/order/Create", form(buyer).add("address_id", address)
                .add("op_ids", extId).add("num", "1")).replace("\"", "");
        if (paid) {
            Mall mall = StubServer.mall();
            mall.setStatus(mall.order(Integer.parseInt(id)), Mall.PAID);
        }
        return id;
    }

    /** A paid order that the shop ships and the buyer, with a pay password, receives; the shop is paid. */
    void received(Account buyer, String id) throws IOException {
        payPassword(buyer);
        StubServer.mall().ship(StubServer.mall().order(Integer.parseInt(id)), "顺丰速运", "SF1001");
        backend.post("buyer/order/Receipt", form(buyer).add("id", id)
                .add("pay_pwd", EAICoderUtil.getRSAPublicCode(PAY_PASSWORD)));
    }

    /** Sets the user's pay password (PAY_PASSWORD). */
    void payPassword(Account account) throws IOException {
        String pwd = EAICoderUtil.getRSAPublicCode(PAY_PASSWORD);
        backend.post("user/password/editPwd", form(account).add("oldPwd", "").add("newPwd", pwd).add("rePwd", pwd)
                .add("type", "pay"));
    }

    /** Opens the main tabs, goes to the Me tab and taps the tile with the label; returns the screen it opens. */
    Activity openMeTile(String label) {
        MainActivity main = (MainActivity) driver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.mVpMain.setCurrentItem(4, false);
        driver.idle();
        GridView tiles = main.findViewById(R.id.top_gridview);
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            if (label.equals(tiles.getAdapter().getItem(i))) {
                tiles.performItemClick(null, i, i);
                return open(main);
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** Starts the screen the caller starts next, as the system would; returns it. */
    Activity open(Activity caller) {
        Intent[] next = new Intent[1];
        assertTrue("no screen started", driver.waitUntil(() -> {
            next[0] = shadowOf(caller).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = shadowOf(caller).getNextStartedActivity();
            }
            return next[0] != null;
        }, 5000));
        Activity screen;
        try {
            screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                    .asSubclass(Activity.class), next[0]).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        started.put(screen, new Object[]{caller, next[0]});
        driver.idle();
        return screen;
    }

    /** Waits for a screen that open() started to finish, and hands its result to its caller. */
    void back(Activity screen) {
        assertTrue("the screen stays open", driver.waitUntil(screen::isFinishing, 5000));
        Object[] from = started.get(screen);
        shadowOf((Activity) from[0]).receiveResult((Intent) from[1], shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        driver.idle();
    }

    /** Opens the screen the caller starts, works it, and hands its result back. */
    void pick(Activity caller, Consumer<Activity> work) {
        Activity screen = open(caller);
        work.accept(screen);
        back(screen);
    }

    /** Answers the caller's last request for a result (a camera or a crop) with a picture. */
    void camera(Activity caller) {
        Intent[] request = new Intent[1];
        assertTrue("no camera asked for", driver.waitUntil(
                () -> (request[0] = shadowOf(caller).getNextStartedActivity()) != null, 5000));
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(caller).receiveResult(request[0], Activity.RESULT_OK, data);
        driver.idle();
    }

    /** The laid-out row of a list or grid whose view with the id shows the text, or null. */
    static View row(AbsListView list, int id, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the row holding the text. */
    View waitForRow(AbsListView list, int id, String text) {
        View[] found = new View[1];
        assertTrue("no row " + text, driver.waitUntil(() -> (found[0] = row(list, id, text)) != null, 5000));
        return found[0];
    }

    /** Taps the row holding the text as the list's item click. */
    void tapRow(AbsListView list, int id, String text) {
        View row = waitForRow(list, id, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        driver.idle();
    }

    /** Waits for the text on the view. */
    void waitForText(TextView view, String text) {
        assertTrue("no text " + text + " (shows " + view.getText() + ")",
                driver.waitUntil(() -> view.getText().toString().contains(text), 5000));
    }

    void waitForToast(String text) {
        assertTrue("no toast " + text + " (last " + ShadowToast.getTextOfLatestToast() + ")",
                driver.waitUntil(() -> ShadowToast.showedToast(text), 5000));
    }

    /** The content of the latest popup window. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Waits for the latest shown dialog that holds a view with the id. */
    Dialog dialog(int id) {
        Dialog[] found = new Dialog[1];
        assertTrue("no dialog with " + id, driver.waitUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        }, 5000));
        return found[0];
    }
}
