/*
 * Tests the mall's browsing screens: the mall tab inside MainActivity, a category page, product
 * lists in class and keyword mode, sorting and search. Most tests start a screen against the stub
 * server and wait on titles, which reads only ProductEntity items from a list's adapter. Header
 * rows and a not-yet-set adapter therefore count as no titles. Search is checked in two ways:
 * opening a result list, and being opened for a result, where it must finish and hand back the
 * word.
 */
package com.quanovio.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The mall tab, categories and product lists, search. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    /** The titles a product list shows (header rows left out). */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter stops the loop at once and returns an empty list, so callers can wait on
        // its size before loading has set the adapter.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only ProductEntity items count; items of any other type, such as header rows, are
            // skipped.
            if (adapter.getItem(i) instanceof ProductEntity) {
                titles.add(((ProductEntity) adapter.getItem(i)).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void mallTabShowsMenuAndItemsAndItsMenuOpensTheCart() throws Exception {
        backend.signIn("13800000001", "abc123");
        MainActivity main = (MainActivity) driver.start(new Intent(context, MainActivity.class));
        // Page 2 of the main pager is the mall tab, and false sets it without the scroll
        // animation.
        main.mVpMain.setCurrentItem(2, false);
        ListView list = main.findViewById(R.id.content_view);
        // the header, then the six items of the feed two a row
        assertTrue(driver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4, 5000));
        // A one-element array lets the lambda keep the grid it finds, since a captured local must
        // be effectively final.
        GridView[] menu = new GridView[1];   // the menu's pages are made when the server's menu arrives
        assertTrue(driver.waitUntil(() -> (menu[0] = main.findViewById(R.id.menu_list)) != null
                && menu[0].getAdapter() != null && menu[0].getAdapter().getCount() == 8, 5000));
        // the message icon opens the chat page with the token over https only
        main.findViewById(R.id.shoping_car).performClick();
        assertTrue(driver.waitForStarted(1000).getStringExtra("url").startsWith("https://"));
        // Position 4, the fifth of the eight menu entries, must be the cart, and its menu_body is
        // the view that takes the click.
        View cart = menu[0].getAdapter().getView(4, null, menu[0]);
        assertEquals("购物车", ((android.widget.TextView) cart.findViewById(R.id.menu_name)).getText().toString());
        cart.findViewById(R.id.menu_body).performClick();
        Activity shown = driver.follow(1000);
        assertEquals(ShoppingCart.class, shown.getClass());
        // the mall's top bar fades with the scroll, and 结算 stays drawn
        assertEquals(255, shown.findViewById(R.id.settlement).getBackground().getAlpha());
    }

    @Test
    public void categoryShowsSubCategoriesAndItsItemsThenAList() throws Exception {
        backend.signIn("13800000001", "abc123");
        Activity category = driver.start(new Intent(context, Category.class));
        ListView items = category.findViewById(R.id.content_view);
        // Two products are expected on the category page; one of them is 纯棉短袖T恤 男款, the only one
        // left after the first sub-category is chosen.
        assertTrue(driver.waitUntil(() -> titles(items).size() == 2, 5000));
        assertTrue(titles(items).contains("纯棉短袖T恤 男款"));
        GridView subs = category.findViewById(R.id.gridview);
        assertEquals(2, subs.getAdapter().getCount());
        // Clicking the built sub-category view opens a product list for that sub-category.
        subs.getAdapter().getView(0, null, subs).performClick();   // 男装

        Activity list = driver.follow(1000);
        ListView found = list.findViewById(R.id.list_view);
        assertTrue(driver.waitUntil(() -> titles(found).size() == 1, 5000));
        assertEquals("纯棉短袖T恤 男款", titles(found).get(0));
    }

    @Test
    public void sortingByPriceOrBySalesReordersTheList() {
        // Category 3 in class mode lists two products, whose order the two sorts then change.
        Activity list = driver.start(new Intent(context, CommodityList.class)
                .putExtra("fromActivity", "class").putExtra("cid", "3"));
        ListView found = list.findViewById(R.id.list_view);
        assertTrue(driver.waitUntil(() -> titles(found).size() == 2, 5000));
        list.findViewById(R.id.top_text1_lin).performClick();
        // Each sort shows a dialog while it reloads; the latest dialog closing marks the reordered
        // list as ready.
        assertTrue(driver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertEquals("每日坚果 30袋", titles(found).get(0));
        // The third sort header then puts the other product first.
        list.findViewById(R.id.top_text3_lin).performClick();
        assertTrue(driver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertEquals("明前龙井 250克", titles(found).get(0));
    }

    @Test
    public void searchListsTheMatchesAndTheWordTurnsHot() throws Exception {
        Activity search = driver.start(new Intent(context, Search.class));
        ((android.widget.EditText) search.findViewById(R.id.seach_edit)).setText("充电宝");
        // The search button opens a list activity for the typed word, where a single match is
        // expected.
        search.findViewById(R.id.search).performClick();
        Activity list = driver.follow(1000);
        ListView found = list.findViewById(R.id.list_view);
        assertTrue(driver.waitUntil(() -> titles(found).size() == 1, 5000));
        assertEquals("快充充电宝 10000毫安", titles(found).get(0));

        // A second Search is started to read what the first left behind: the word must head the
        // history list and become the only hot entry.
        Activity again = driver.start(new Intent(context, Search.class));
        ListView history = again.findViewById(R.id.seach_history_list);
        assertEquals("充电宝", history.getAdapter().getItem(0));
        android.widget.AdapterView<?> hot = again.findViewById(R.id.seach_hot_list);
        assertTrue(driver.waitUntil(() -> hot.getAdapter().getCount() == 1
                && "充电宝".equals(hot.getAdapter().getItem(0)), 5000));
    }

    @Test
    public void aSearchOpenedForAResultClosesWithTheWord() {
        // Both result types must behave the same way, and the type is the assertion message, so a
        // failure names it.
        for (String type : new String[] {Search.TYPE_SHOP, Search.TYPE_PRODUCT}) {
            Activity search = driver.start(new Intent(context, Search.class).putExtra(Search.KEY_TYPE, type));
            ((android.widget.EditText) search.findViewById(R.id.seach_edit)).setText("龙井");
            search.findViewById(R.id.search).performClick();
            // When opened with KEY_TYPE, the search button finishes the activity instead of
            // opening a list, and its result intent carries the word under KEY_INPUT_KEYWORD.
            assertTrue(type, search.isFinishing());
            assertEquals("龙井", org.robolectric.Shadows.shadowOf(search).getResultIntent()
                    .getStringExtra(Search.KEY_INPUT_KEYWORD));
        }
    }

    @Test
    public void aSearchWithoutMatchesShowsTheEmptyView() {
        // Keyword mode with a word that matches nothing must make the nodata view visible.
        Activity list = driver.start(new Intent(context, CommodityList.class)
                .putExtra("fromActivity", "keyword").putExtra("keyword", "不存在的东西"));
        View empty = list.findViewById(R.id.nodata);
        assertTrue(driver.waitUntil(() -> empty.getVisibility() == View.VISIBLE, 5000));
    }
}
