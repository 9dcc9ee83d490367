/*
 * Robolectric tests of product publishing and the catalogue screens of one merchant store. The
 * @Before creates the store; tests seed freight templates and specs through backend posts, drive
 * the screens, then check results on screen and in the raw JSON of the product list that products
 * returns. field, confirm and answer act on a grid cell and on the latest confirm or input dialog;
 * answer idles the driver after pressing yes, so the dialog's result has run before the next step.
 * Spec screens open with category id "21", the same cid the specs are seeded under.
 */
package com.quanovio.app.merchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.webkit.WebView;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.merchants.fragment.CommodityManagementFragment2;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Publishing a product with its category, spec prices, description and freight; managing
 * the products, the store categories and the spec library; the rules these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final Biz biz = new Biz(driver, backend);
    private Account merchant;

    @Before
    public void store() throws Exception {
        merchant = biz.merchant("13800000001", "老王数码");
    }

    private String products() throws Exception {
        // Only the first page is fetched, and callers search its raw JSON text rather than parse
        // it.
        return backend.post("supply/product/Lists", Biz.form(merchant).add("page", "1"));
    }

    private static EditText field(GridView grid, int index) {
        // getChildAt counts the grid's laid-out children, so the index is only valid once the grid
        // has drawn that cell, and the cell must hold an editEditText.
        return grid.getChildAt(index).findViewById(R.id.editEditText);
    }

    private void confirm() {
        // Presses OK in the latest dialog that holds an info_ok view.
        biz.dialog(R.id.info_ok).findViewById(R.id.info_ok).performClick();
    }

    /** Types into the latest input dialog and presses its yes. */
    private void answer(String text) {
        // Takes the latest dialog that holds an input_text view.
        Dialog dialog = biz.dialog(R.id.input_text);
        ((EditText) dialog.findViewById(R.id.input_text)).setText(text);
        dialog.findViewById(R.id.yes).performClick();
        driver.idle();
    }

    @Test
    public void publishedProductIsOnSale() throws Exception {
        // The template is posted before the screens open, so the freight dialog can list it. Its
        // one rule has type "1" and both prices at "0".
        backend.post("supply/freight/AddApp", Biz.form(merchant).add("freightName", "全国包邮")
                .add("rules", "[{\"type\":\"1\",\"fullPrice\":\"0\",\"truePrice\":\"0\"}]"));
        // The values go as a bracketed list of bare words, without quotes.
        backend.post("supply/product/InsertSpecAndSpecValue", Biz.form(merchant).add("spec_name", "颜色")
                .add("spec_value_data", "[黑色, 白色]").add("cid", "21"));
        Activity home = biz.openMeTile("商家版");
        biz.tapRow(home.findViewById(R.id.content_view), R.id.titleTextView, "商品管理");
        Activity manage = biz.open(home);
        manage.findViewById(R.id.add).performClick();
        Activity release = biz.open(manage);

        // The camera and storage permissions are granted ahead of the image tap that follows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        release.findViewById(R.id.imgRelativeLayout).performClick();
        Biz.popup().findViewById(R.id.btn1).performClick();
        biz.camera(release);
        ((EditText) release.findViewById(R.id.nameEditText)).setText("新款手机");
        release.findViewById(R.id.leimu).performClick();
        // Searching the word lists matching category paths, and the row with the full path "数码>手机"
        // is the one picked.
        biz.pick(release, category -> {
            ((EditText) category.findViewById(R.id.leimuEditText)).setText("手机");
            category.findViewById(R.id.searchButton).performClick();
            biz.tapRow(category.findViewById(R.id.listview), R.id.nameTextView, "数码>手机");
        });
        release.findViewById(R.id.guige).performClick();
        biz.pick(release, specs -> {
            ListView groups = specs.findViewById(R.id.listview);
            // The value grid sits inside the group's row. Ticking a value adds a price row titled
            // with that value to the second list, listviews.
            GridView values = biz.waitForRow(groups, R.id.nameTextView, "颜色").findViewById(R.id.gridview);
            biz.tapRow(values, R.id.valueCheckBox, "黑色");
            GridView prices = biz.waitForRow(specs.findViewById(R.id.listviews), R.id.titleTextView, "黑色")
                    .findViewById(R.id.gridview);
            // Cells 1 and 3 take the price and the stock. The listing assert below finds them as
            // "sell_price":"1999.00" and "stock_num":"10".
            field(prices, 1).setText("1999");
            field(prices, 3).setText("10");
            specs.findViewById(R.id.okButton).performClick();
        });
        release.findViewById(R.id.shangpinmiaoshu).performClick();
        biz.pick(release, editor -> {
            try {
                // The editor page's JavaScript interface is registered as "android". Its onChange
                // is called by reflection with HTML, as if the page had sent it, and setAccessible
                // lets the call reach a method that is not public. A reflection failure fails the
                // test as an AssertionError.
                Object page = shadowOf((WebView) editor.findViewById(R.id.wv_container)).getJavascriptInterface("android");
                Method onChange = page.getClass().getMethod("onChange", String.class);
                onChange.setAccessible(true);
                onChange.invoke(page, "<p>全网通 8+256G</p>");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            editor.findViewById(R.id.title_bar_right_text).performClick();
        });
        release.findViewById(R.id.yunfei).performClick();
        View freight = biz.waitForRow(biz.dialog(R.id.listview).findViewById(R.id.listview), R.id.titleTextView, "全国包邮");
        // The template is chosen by clicking the editLinearLayout inside its row, not the row
        // itself.
        freight.findViewById(R.id.editLinearLayout).performClick();
        release.findViewById(R.id.okButton).performClick();

        biz.waitForToast("发布成功！");
        assertTrue(release.isFinishing());
        String listed = products();
        // The listing is also the failure message, so a failed match prints the whole JSON.
        assertTrue(listed, listed.contains("\"product_name\":\"新款手机\"") && listed.contains("\"sell_price\":\"1999.00\"")
                && listed.contains("\"stock_num\":\"10\""));
        // A fresh management screen must list the new product after the release screen has
        // finished.
        Activity again = driver.start(new Intent(manage, CommodityManagementActivity.class));
        biz.waitForRow(again.findViewById(R.id.list_view), R.id.nameTextView, "新款手机");
    }

    @Test
    public void specRowsCombineOneValueOfEveryGroup() throws Exception {
        // Three groups with one value each, all under cid 21.
        String[][] picks = {{"颜色", "黑色"}, {"尺码", "L"}, {"材质", "棉"}};
        for (String[] pick : picks) {
            backend.post("supply/product/InsertSpecAndSpecValue", Biz.form(merchant).add("spec_name", pick[0])
                    .add("spec_value_data", "[" + pick[1] + "]").add("cid", "21"));
        }
        Activity specs = driver.start(new Intent(RuntimeEnvironment.getApplication(), Specifications.class)
                .putExtra("id", "21"));
        for (String[] pick : picks) {
            biz.tapRow(biz.waitForRow(specs.findViewById(R.id.listview), R.id.nameTextView, pick[0])
                    .findViewById(R.id.gridview), R.id.valueCheckBox, pick[1]);
        }
        // One value from each of three groups gives 1 × 1 × 1 = 1 row, titled with the values
        // joined by commas in group order.
        biz.waitForRow(specs.findViewById(R.id.listviews), R.id.titleTextView, "黑色,L,棉");
    }

    @Test
    public void unshelvedProductMovesToTheOffShelfTab() throws Exception {
        biz.product(merchant, "旧款手机", 999, 5);
        Activity manage = driver.start(new Intent(RuntimeEnvironment.getApplication(), CommodityManagementActivity.class));
        ListView onSale = manage.findViewById(R.id.list_view);
        biz.waitForRow(onSale, R.id.nameTextView, "旧款手机");
        manage.findViewById(R.id.title_bar_right_text).performClick();   // edit: rows get a checkbox
        driver.idle();
        // The row is read again after the idle, when the edit mode's checkbox is in place.
        Biz.row(onSale, R.id.nameTextView, "旧款手机").findViewById(R.id.selectCheckBox).performClick();
        manage.findViewById(R.id.xiajiaButton).performClick();
        confirm();

        // Polls the server listing; an exception from the post only counts as not yet.
        assertTrue(driver.waitUntil(() -> {
            try {
                // Only one product exists in this test, so any "is_show":"0" in the listing
                // belongs to it.
                return products().contains("\"is_show\":\"0\"");
            } catch (Exception e) {
                return false;
            }
        }, 5000));
        manage.findViewById(R.id.tv_guid2).performClick();   // the off-shelf tab reloads when shown again
        // The off-shelf tab is found as a CommodityManagementFragment2 in a new screen; the test
        // fails if none is there.
        Activity again = driver.start(new Intent(manage, CommodityManagementActivity.class));
        for (Fragment page : ((FragmentActivity) again).getSupportFragmentManager().getFragments()) {
            if (page instanceof CommodityManagementFragment2) {
                biz.waitForRow(page.getView().findViewById(R.id.list_view), R.id.nameTextView, "旧款手机");
                return;
            }
        }
        throw new AssertionError("no off-shelf tab");
    }

    @Test
    public void storeCategoriesNestThreeLevelsAndGoWithTheirSubcategories() throws Exception {
        Activity top = driver.start(new Intent(RuntimeEnvironment.getApplication(), Classification.class));
        top.findViewById(R.id.add).performClick();
        answer("手机");
        ListView list = top.findViewById(R.id.list_view);
        // Clicking a row's name asks for a subcategory, which then shows in the same list.
        biz.waitForRow(list, R.id.nameTextView, "手机").findViewById(R.id.nameTextView).performClick();
        answer("智能手机");
        biz.waitForRow(list, R.id.nameTextView, "智能手机");

        // The arrow opens the next level as a new screen.
        Biz.row(list, R.id.nameTextView, "智能手机").findViewById(R.id.nextImageView).performClick();
        Activity second = biz.open(top);
        second.findViewById(R.id.add).performClick();
        answer("安卓");
        biz.waitForRow(second.findViewById(R.id.list_view), R.id.nameTextView, "安卓")
                .findViewById(R.id.nextImageView).performClick();
        Activity third = biz.open(second);
        third.findViewById(R.id.add).performClick();
        answer("旗舰");
        biz.waitForRow(third.findViewById(R.id.list_view), R.id.nameTextView, "旗舰");
        assertEquals(View.GONE, Biz.row(third.findViewById(R.id.list_view), R.id.nameTextView, "旗舰")
                .findViewById(R.id.nextImageView).getVisibility());   // three levels at most

        top.findViewById(R.id.fenlei).performClick();   // edit mode
        driver.idle();
        // Only the subcategory is ticked. The asserts below show the top-level list empty, both on
        // screen and on the server.
        Biz.row(list, R.id.nameTextView, "智能手机").findViewById(R.id.selectCheckBox).performClick();
        top.findViewById(R.id.ok).performClick();
        confirm();
        assertTrue(driver.waitUntil(() -> Biz.row(list, R.id.nameTextView, "智能手机") == null
                && top.findViewById(R.id.no).getVisibility() == View.VISIBLE, 5000));
        // Compared as the exact string "[]", so any top-level category left makes it fail.
        assertEquals("[]", backend.post("supply/category/Lists", Biz.form(merchant).add("parent_id", "0")));
    }

    @Test
    public void specLibraryTakesNewSpecsAndValues() throws Exception {
        Activity add = driver.start(new Intent(RuntimeEnvironment.getApplication(), AddCommoditySpecification.class)
                .putExtra("id", "21"));
        // Saving with both fields blank is refused before anything is sent.
        add.findViewById(R.id.title_bar_right_text).performClick();
        biz.waitForToast("不能为空！");

        ListView rows = add.findViewById(R.id.listview);
        ((EditText) Biz.row(rows, R.id.titleTextView, "规格名").findViewById(R.id.editEditText)).setText("内存");
        ((EditText) Biz.row(rows, R.id.titleTextView, "规格值").findViewById(R.id.editEditText)).setText("8G");
        // Saves the name and first value typed into the spec library.
        add.findViewById(R.id.title_bar_right_text).performClick();
        biz.waitForToast("操作成功！");

        Activity library = driver.start(new Intent(RuntimeEnvironment.getApplication(), CommoditySpecification.class));
        ListView specs = library.findViewById(R.id.listview);
        // The button on the spec's row asks for one more value.
        biz.waitForRow(specs, R.id.nameTextView, "内存").findViewById(R.id.addguigezhiButton).performClick();
        answer("16G");
        assertTrue(driver.waitUntil(() -> {
            // The row is looked up on each poll, since the list may be rebuilt after the value is
            // added.
            View row = Biz.row(specs, R.id.nameTextView, "内存");
            return row != null && Biz.row(row.findViewById(R.id.gridview), R.id.valueCheckBox, "16G") != null;
        }, 5000));
        // The spec was saved under category 21 only; category 22 must not list it.
        assertTrue(backend.post("supply/product/GetSpecByCategory", Biz.form(merchant).add("category_id", "21"))
                .contains("\"name\":\"8G\""));
        assertFalse(backend.post("supply/product/GetSpecByCategory", Biz.form(merchant).add("category_id", "22"))
                .contains("内存"));
    }

    @Test
    public void unknownCategoryWordFindsNothing() {
        Activity category = driver.start(new Intent(RuntimeEnvironment.getApplication(), ProductCategory.class));
        ((EditText) category.findViewById(R.id.leimuEditText)).setText("家装");
        category.findViewById(R.id.searchButton).performClick();
        // An unknown word gives a toast instead of an empty result list.
        biz.waitForToast("暂无此类目！");
    }
}
