/*
 * Robolectric tests that place merchant stores on the map through backend posts, then drive the
 * offline-shop home and its industry list through the UI. The locate overloads post a store's
 * settings with a latitude and longitude, city changes the home's city through its chooser, and
 * find walks a view tree to reach a menu label by its text. Each test posts all its data before it
 * starts any activity, so the screens load what the stub server already holds. The first test
 * reaches the home from the main screen, switches city, opens one industry and narrows it by
 * distance; the second starts the home directly and checks which stores stay out.
 */
package com.quanovio.app.merchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.offlineshop.business.BusinessActivity;
import com.quanovio.app.utils.SettingPrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The offline-shop home (reached from the mall's menu, as AdClickUtil opens it) lists the
 * approved stores that have a place on the map; its industry menu opens the list of one industry.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineShopsTest {
    /**
     * The Backend rule wraps every test; JUnit builds a new instance per test, so the driver and
     * the biz helper that shares driver and backend are fresh each time.
     */
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final Biz biz = new Biz(driver, backend);

    /** Puts the store on the map, as its settings screen does (at 建国路8号, or at the point given). */
    private void locate(Account merchant, String name) throws Exception {
        // The default point is the same one the first test stores as the phone's location, so a
        // store placed through this overload sits at zero distance from the phone.
        locate(merchant, name, "39.9087", "116.4605");
    }

    private void locate(Account merchant, String name, String latitude, String longitude) throws Exception {
        // Coordinates are sent as the strings given. The other fields get empty or fixed values,
        // so only the name and the point differ between calls.
        backend.post("supply/supply/SetSupplyInfo", Biz.form(merchant).add("shop_name", name).add("logo_img", "")
                .add("mobileshophome_images", "").add("tel", "13800000000").add("desc", "")
                .add("latitude", latitude).add("longitude", longitude));
    }

    /** Picks the hot city on the city chooser the offline home opens. */
    private void city(Activity home, String name) {
        // The row is tapped only inside the hot-city list, so the name passed here must be one of
        // the hot cities.
        home.findViewById(R.id.business_address).performClick();
        biz.pick(home, cities -> biz.tapRow(cities.findViewById(R.id.hot_city_list), R.id.name, name));
    }

    /** The first view under root with the id whose text holds the text, or null. */
    private static View find(View root, int id, String text) {
        // A match needs the id, a TextView and a substring match, not equality, so a label with
        // extra text around the wanted word still counts.
        if (root.getId() == id && root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        // Depth-first in child index order, so the first match in that order wins; a leaf that
        // does not match ends its branch with null.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeListsStoresOnTheMapAndTheMenuFiltersByIndustry() throws Exception {
        // Two stores are placed at the phone's own point. The second is made with an extra "3",
        // and the asserts further down show that it is then outside the "美食" industry.
        locate(biz.merchant("13800000001", "老王烧烤"), "老王烧烤");
        locate(biz.merchant("13800000002", "小李美发", "3"), "小李美发");
        // Against the phone's 39.9087, 116.4605 this is 0.0813 degrees north and 0.1605 degrees
        // west, about 9 km and 14 km, far past the 1km filter used at the end.
        locate(biz.merchant("13800000003", "张记面馆"), "张记面馆", "39.9900", "116.3000");   // some 15 km off
        // where the app's start located the phone
        SettingPrefUtil.setLatLng(RuntimeEnvironment.getApplication(), new LatLng(39.9087, 116.4605));

        MainActivity main = (MainActivity) driver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.mVpMain.setCurrentItem(2, false);   // the mall tab's menu
        // A one-element array lets the lambda hand back the grid it found, since a lambda may only
        // capture effectively final locals.
        GridView[] menu = new GridView[1];   // the menu's pages are made when the server's menu arrives
        // Waits up to 5000 ms for the grid, its adapter and exactly 8 entries, so index 7 below is
        // the last entry.
        assertTrue(driver.waitUntil(() -> (menu[0] = main.findViewById(R.id.menu_list)) != null
                && menu[0].getAdapter() != null && menu[0].getAdapter().getCount() == 8, 5000));
        // The entry is built through the adapter instead of read from the grid's children, so it
        // does not depend on the grid having laid it out.
        View nearby = menu[0].getAdapter().getView(7, null, menu[0]);
        assertEquals("附近商家", ((TextView) nearby.findViewById(R.id.menu_name)).getText().toString());
        nearby.findViewById(R.id.menu_body).performClick();
        Activity home = biz.open(main);
        assertEquals(BusinessActivity.class, home.getClass());
        ListView liked = home.findViewById(R.id.content_view);
        // Both stores at the phone's point must load. The far store is not awaited on the home.
        biz.waitForRow(liked, R.id.business_name, "老王烧烤");
        biz.waitForRow(liked, R.id.business_name, "小李美发");
        // The pager must be visible before the city switch, and before the menu label is searched
        // for further down.
        assertTrue(driver.waitUntil(() -> home.findViewById(R.id.view_pager).getVisibility() == View.VISIBLE, 5000));
        city(home, "上海市");   // none there
        // The stores are absent from a city with no stores and return when the city is switched
        // back, so the home list follows the chosen city.
        assertTrue(driver.waitUntil(() -> Biz.row(liked, R.id.business_name, "老王烧烤") == null, 5000));
        city(home, "北京市");
        biz.waitForRow(liked, R.id.business_name, "老王烧烤");

        View[] food = new View[1];
        // Searches the whole window, because the label is found by its text, not by a fixed place
        // in the layout.
        assertTrue(driver.waitUntil(() -> (food[0] = find(home.getWindow().getDecorView(), R.id.menu_name, "美食")) != null, 5000));
        ((View) food[0].getParent()).performClick();
        Activity shops = biz.open(home);
        ListView list = shops.findViewById(R.id.list_view);
        // The industry list shows the far store as well as the near one, so it is not cut by
        // distance until a distance is chosen, and the "3" store stays out.
        View row = biz.waitForRow(list, R.id.business_name, "老王烧烤");
        assertTrue(((TextView) row.findViewById(R.id.buiness_type)).getText().toString().contains("美食"));
        biz.waitForRow(list, R.id.business_name, "张记面馆");
        assertNull(Biz.row(list, R.id.business_name, "小李美发"));

        shops.findViewById(R.id.textpop1_lin).performClick();   // 附近: 1km
        biz.tapRow(Biz.popup().findViewById(R.id.value), R.id.nameTextView, "1km");
        // Once 1km is chosen the far store drops out while the store at the phone's point stays.
        assertTrue(driver.waitUntil(() -> Biz.row(list, R.id.business_name, "张记面馆") == null, 5000));
        assertNotNull(Biz.row(list, R.id.business_name, "老王烧烤"));
    }

    @Test
    public void storesOffTheMapOrDisabledAreNotListed() throws Exception {
        locate(biz.merchant("13800000001", "老王烧烤"), "老王烧烤");
        biz.merchant("13800000002", "小李美发");   // approved, but not on the map
        Account disabled = biz.merchant("13800000003", "张记面馆");
        locate(disabled, "张记面馆");
        // The store is disabled after it is placed, so only the disabled flag can keep it off the
        // list.
        StubServer.merchants().disable(disabled.innerAccount, true);

        // Started directly, with no phone location set in this test.
        Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), BusinessActivity.class));
        ListView liked = home.findViewById(R.id.content_view);
        assertNotNull(biz.waitForRow(liked, R.id.business_name, "老王烧烤"));
        // These absences are checked without waiting; the wait on the first store above makes sure
        // the list has already loaded.
        assertNull(Biz.row(liked, R.id.business_name, "小李美发"));
        assertNull(Biz.row(liked, R.id.business_name, "张记面馆"));
    }
}
