/*
 * Tests the store settings screen and the freight template screens end to end under Robolectric:
 * input goes through views and activities, and the outcome is checked by posting to the stub
 * backend and reading its JSON. Before each test a merchant account is created and
 * Biz.locate(true) is called; after each test Biz.locate(false) is called, so the true setting
 * lasts one test. The info and freights helpers read back, as the merchant, the saved store info
 * and the first page of freight templates. The template tests check both the toasts for refused
 * input and what the server ends up holding.
 */
package com.quanovio.app.merchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.lg4e.entity.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The store's settings (name, intro, pictures, phone, place on the map) and its freight
 * templates, with the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreSettingsTest {
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final Biz biz = new Biz(driver, backend);
    private Account merchant;

    @Before
    public void store() throws Exception {
        merchant = biz.merchant("13800000001", "老王烧烤");
        // Biz.locate is static, which is why away() sets it back to false after every test.
        Biz.locate(true);
    }

    @After
    public void away() {
        Biz.locate(false);
    }

    /**
     * Posts the merchant's own inner account as uid and parses the reply as a JSON object; a reply
     * that is not an object throws.
     */
    private JsonObject info() throws Exception {
        return JsonParser.parseString(backend.post("supply/supply/GetSupplyInfo",
                Biz.form(merchant).add("uid", merchant.innerAccount))).getAsJsonObject();
    }

    /**
     * Returns the raw JSON of page 1 of the merchant's templates; with none left it is exactly
     * {"list":[]}, which the delete test compares against.
     */
    private String freights() throws Exception {
        return backend.post("supply/freight/Lists", Biz.form(merchant).add("page", "1"));
    }

    @Test
    public void savedSettingsAreTheStoresPage() throws Exception {
        Activity home = biz.openMeTile("商家版");
        biz.tapRow(home.findViewById(R.id.content_view), R.id.titleTextView, "店铺设置");
        Activity settings = biz.open(home);
        biz.waitForText(settings.findViewById(R.id.nameEditText), "老王烧烤");
        ((EditText) settings.findViewById(R.id.nameEditText)).setText("老王烧烤总店");
        ((EditText) settings.findViewById(R.id.jieshaoEditText)).setText("十年老店，炭火现烤");
        // Camera and storage permissions are granted before the picture grid is tapped, so the
        // photo menu can go on to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView pictures = settings.findViewById(R.id.gridviewimg);
        // With no pictures yet, item 0 is the add cell. The popup's first button picks the camera,
        // and biz.camera answers it for the settings activity.
        pictures.performItemClick(null, 0, 0);   // the cell after the last picture adds one
        driver.idle();
        Biz.popup().findViewById(R.id.btn1).performClick();
        biz.camera(settings);
        // Saving before a map place is chosen is refused with a toast asking for the location.
        settings.findViewById(R.id.title_bar_right_text).performClick();
        biz.waitForToast("请选择地图位置");

        // Phone state and location permissions are granted before the map picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        settings.findViewById(R.id.dituTextView).performClick();
        // biz.pick runs the lambda on the map activity the click opened. Pressing Enter with an
        // empty field checks the blank search first, then a real search fills the results list.
        biz.pick(settings, map -> {
            EditText search = map.findViewById(R.id.main_search_address);
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            driver.idle();
            assertEquals(View.GONE, map.findViewById(R.id.main_search_pois).getVisibility());   // a blank search finds nothing
            search.setText("国贸大厦");
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            biz.tapRow(map.findViewById(R.id.main_search_pois), R.id.name, "国贸大厦");
            biz.tapRow(map.findViewById(R.id.main_pois), R.id.name, "国贸大厦");   // the map moved there, not dragged
        });
        biz.waitForText(settings.findViewById(R.id.dituTextView), "国贸大厦");
        settings.findViewById(R.id.title_bar_right_text).performClick();

        // The saved fields are read back from the server only once the settings activity is
        // finishing.
        assertTrue(driver.waitUntil(settings::isFinishing, 5000));
        JsonObject info = info();
        assertEquals("老王烧烤总店", info.get("name").getAsString());
        assertEquals("十年老店，炭火现烤", info.get("desc").getAsString());
        assertEquals("39.9087", info.get("latitude").getAsString());
        // The picture URL starts with the stub server's loopback address, which shows the camera
        // shot was uploaded rather than kept as a local path.
        assertTrue(info.get("banner_wap").getAsString().startsWith("http://127.0.0.1:"));
    }

    @Test
    public void freightTemplateNeedsItsRegionsAndGoesWhenUnused() throws Exception {
        // The template list is started directly instead of through the merchant home.
        Activity list = driver.start(new Intent(RuntimeEnvironment.getApplication(), LogisticsCost.class));
        list.findViewById(R.id.add).performClick();
        Activity add = biz.open(list);
        ListView rules = add.findViewById(R.id.listview);
        Biz.row(rules, R.id.diquTextView, "");
        ((EditText) rules.getChildAt(0).findViewById(R.id.firstEditText)).setText("10");
        ((EditText) rules.getChildAt(0).findViewById(R.id.lastEditText)).setText("5");
        // A rule with a first price and an additional price but no region is refused with the
        // toast 请认真填写.
        add.findViewById(R.id.preservationButton).performClick();
        biz.waitForToast("请认真填写");

        rules.getChildAt(0).findViewById(R.id.diquTextView).performClick();
        // In the region picker the 华北 group is ticked and confirmed. The rule row then shows
        // 北京,天津, while the server later stores all five areas of the group.
        biz.pick(add, region -> {
            biz.waitForRow(region.findViewById(R.id.listview), R.id.regionCheckBox, "华北")
                    .findViewById(R.id.regionCheckBox).performClick();
            region.findViewById(R.id.title_bar_right_text).performClick();
        });
        biz.waitForRow(rules, R.id.diquTextView, "北京,天津");
        // Opening the courier list only checks that a courier row loads; that activity is left
        // open.
        rules.getChildAt(0).findViewById(R.id.wuliuTextView).performClick();   // the couriers it ships by
        biz.waitForRow(biz.open(add).findViewById(R.id.listview), R.id.nameTextView, "顺丰速运");
        // Saving now asks for the template name in a dialog; after confirming, backing out of the
        // add screen must leave the new name in the list.
        add.findViewById(R.id.preservationButton).performClick();
        Dialog name = biz.dialog(R.id.input_text);
        ((EditText) name.findViewById(R.id.input_text)).setText("华北快递");
        name.findViewById(R.id.yes).performClick();
        biz.back(add);

        biz.waitForRow(list.findViewById(R.id.list_view), R.id.titleTextView, "华北快递");
        assertTrue(freights(), freights().contains("\"area_name\":\"北京,天津,河北,山西,内蒙古\""));
        list.findViewById(R.id.guanli).performClick();   // edit mode: rows get a delete
        driver.idle();
        // Deleting a template no product uses removes its row and leaves the server with an empty
        // list.
        Biz.row(list.findViewById(R.id.list_view), R.id.titleTextView, "华北快递").findViewById(R.id.deleteImageView)
                .performClick();
        assertTrue(driver.waitUntil(() -> Biz.row(list.findViewById(R.id.list_view), R.id.titleTextView, "华北快递") == null, 5000));
        assertEquals("{\"list\":[]}", freights());
    }

    @Test
    public void templateInUseIsNotDeleted() throws Exception {
        // Creates a template through the API with one zero-priced rule, then a product that names
        // it in freight_id, so the template is in use.
        backend.post("supply/freight/AddApp", Biz.form(merchant).add("freightName", "全国包邮")
                .add("rules", "[{\"type\":\"1\",\"fullPrice\":\"0\",\"truePrice\":\"0\"}]"));
        // Takes the id of the first template on page 1, the only one this test created.
        String id = JsonParser.parseString(freights()).getAsJsonObject().getAsJsonArray("list").get(0)
                .getAsJsonObject().get("id").getAsString();
        backend.post("supply/product/Insert", Biz.form(merchant).add("product_name", "羊肉串").add("desc", "<p>香</p>")
                .add("image", "[\"http://img.example/1.png\"]").add("category_id", "31").add("freight_id", id)
                .add("spec_price", "[{\"sell_price\":\"5\",\"stock_num\":\"100\",\"spec_group\":\"\",\"spec_group_name\":\"\"}]"));

        Activity list = driver.start(new Intent(RuntimeEnvironment.getApplication(), LogisticsCost.class));
        ListView rows = list.findViewById(R.id.list_view);
        biz.waitForRow(rows, R.id.titleTextView, "全国包邮");
        list.findViewById(R.id.guanli).performClick();
        driver.idle();
        Biz.row(rows, R.id.titleTextView, "全国包邮").findViewById(R.id.deleteImageView).performClick();
        // The delete is refused with a toast, and the template is still on the server afterwards.
        biz.waitForToast("该模板正被商品使用，不能删除");
        assertTrue(freights().contains("全国包邮"));
    }
}
