/*
 * Tests the affiliate item flow and the announcement pages against the stub server. The first test
 * opens a category list and taps a row's chanpin view to reach YunDuodetails. It then favours the
 * item, checking both the label and the server's favourites list, and follows the share view to
 * ShareDetails to check the share text's shape. The second test lists the announcements, taps the
 * first and checks the HTML the web view was loaded with. clickable is used where several views
 * share an id and only one of them has a click listener.
 */
package com.quanovio.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.NoticeBean;
import com.quanovio.app.my.NoticeDetailWeb;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** An affiliate item: favoured, then its share code; announcements. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();
    private final Shopper shopper = new Shopper(backend, driver);

    /** The view with that id that has a click listener. */
    private static android.view.View clickable(android.view.View view, int id) {
        // This is a depth-first walk that checks a view before its children and visits children in
        // index order, so the first match in that order wins; when nothing matches it returns
        // null, and the caller's performClick would then throw.
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = clickable(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void itemFromAListIsFavouredAndSharedWithACode() throws Exception {
        shopper.open();
        // Category 32 in class mode is expected to hold one item, the one the rest of the test
        // opens.
        Activity list = driver.start(new Intent(context, CommodityList.class)
                .putExtra("fromActivity", "class").putExtra("cid", "32"));
        ListView found = list.findViewById(R.id.list_view);
        assertTrue(driver.waitUntil(() -> found.getAdapter().getCount() == 1, 5000));
        // The click goes to the row's chanpin view, not to the list's item click.
        found.getAdapter().getView(0, null, found).findViewById(R.id.chanpin).performClick();

        Activity item = driver.follow(1000);
        assertEquals(YunDuodetails.class, item.getClass());
        TextView title = item.findViewById(R.id.titleTextView);
        assertTrue(driver.waitUntil(() -> "明前龙井 250克".equals(title.getText().toString()), 5000));
        // Favouring is checked twice: the label must turn 已收藏, and the server's TaobaoFavList page
        // 1 must name the item.
        item.findViewById(R.id.product_collection).performClick();
        TextView fav = item.findViewById(R.id.shoucangTextView);
        assertTrue(driver.waitUntil(() -> "已收藏".equals(fav.getText().toString()), 5000));
        assertTrue(shopper.post("buyer/tbk/TaobaoFavList", "page", "1").contains("明前龙井 250克"));

        clickable(item.getWindow().getDecorView(), R.id.fenxiangTextView).performClick();   // not the list rows'
        Activity share = driver.follow(1000);
        assertEquals(ShareDetails.class, share.getClass());
        TextView code = share.findViewById(R.id.koulingTextView1);
        // By default Java's \w matches only ASCII letters, digits and underscore, so the code
        // between the two ￥ signs must be made of those.
        assertTrue(driver.waitUntil(() -> code.getText().toString().matches("复制这条信息￥\\w+￥，"), 5000));
    }

    @Test
    public void announcementsListThenShowOne() {
        Activity notices = driver.start(new Intent(context, GongGaoListActivity.class));
        ListView list = notices.findViewById(R.id.list_view);
        // The adapter is set only once the announcements load, which is why it is null-checked;
        // two notices are expected.
        assertTrue(driver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        // The first item is taken before the click, so its title can be compared at the end.
        NoticeBean.DataBean first = (NoticeBean.DataBean) list.getAdapter().getItem(0);
        // A freshly built row view with position 0 and id 0 is passed, which fires the list's item
        // click listener.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity notice = driver.follow(1000);
        assertEquals(NoticeDetailWeb.class, notice.getClass());
        // The shadow records the last loadDataWithBaseURL call and stays null until the notice
        // page loads its HTML; that HTML is then searched for 初八.
        assertTrue(driver.waitUntil(() -> shadowOf((android.webkit.WebView) notice.findViewById(R.id.web))
                .getLastLoadDataWithBaseURL() != null, 5000));
        assertTrue(shadowOf((android.webkit.WebView) notice.findViewById(R.id.web)).getLastLoadDataWithBaseURL()
                .data.contains("初八"));
        assertEquals("商城春节发货安排", first.getTitle());
    }
}
