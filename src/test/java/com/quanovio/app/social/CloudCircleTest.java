/*
 * Tests the main screen's cloud circle tab, covering its list, its empty view and a failed
 * refresh, and sharing an article into the user's friend circle. Articles are seeded on the stub
 * server before sign-in. The tab is reached by starting MainActivity and moving its pager, while
 * the share test starts the article activity directly with the article's id. Results are checked
 * in the views, in toasts and by listing the user's posts on the server.
 */
package com.quanovio.app.social;

import static com.quanovio.app.social.Screens.as;
import static com.quanovio.app.social.Screens.assertToast;
import static com.quanovio.app.social.Screens.type;
import static com.quanovio.app.social.Screens.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.fragment.GartaRoFragment;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.my.GartaRoCircle;
import com.quanovio.app.my.MyDynamic;
import com.quanovio.app.ui.view.PullToRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The cloud circle tab lists the articles and opens one; an article is shared into the
 * friend circle through the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudCircleTest {
    private static final String ME = "13812345678";

    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();

    /** The cloud circle tab's page of the main tabs. */
    private View circleTab() {
        // Page 3 of the main pager is taken as the cloud circle. The pager switches without smooth
        // scrolling and the driver idles so the page's fragment is attached; the fragment is then
        // found by type, and the test fails if none is.
        MainActivity main = (MainActivity) driver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.mVpMain.setCurrentItem(3, false);
        driver.idle();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof GartaRoFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no cloud circle tab");
    }

    @Test
    public void theTabListsArticlesAndOpensOne() throws Exception {
        StubServer.social().addArticle("春季新品上市", "", "<p>新品介绍</p>");
        backend.signIn(ME, "abc123");
        View tab = circleTab();
        ListView list = tab.findViewById(R.id.list_view);
        // Tapping the row must open GartaRoCircle, whose title loads asynchronously and is polled
        // for up to five seconds.
        waitForRow(driver, list, R.id.titleTextView, "春季新品上市").performClick();
        Activity article = driver.follow(3000);
        assertTrue(article instanceof GartaRoCircle);
        TextView title = article.findViewById(R.id.titleTextView);
        assertTrue(driver.waitUntil(() -> "春季新品上市".contentEquals(title.getText()), 5000));

        // a refresh that fails (the server is down) ends, showing the failure
        PullToRefreshLayout pull = tab.findViewById(R.id.refresh_view);
        StubServer.stop();
        // autoRefresh starts the refresh without a gesture; with the server stopped, the header's
        // state text must turn to 刷新失败.
        pull.autoRefresh();
        TextView state = pull.findViewById(R.id.ptr_state_text);
        assertTrue(driver.waitUntil(() -> "刷新失败".contentEquals(state.getText()), 5000));
    }

    @Test
    public void anEmptyCircleShowsTheEmptyView() throws Exception {
        backend.signIn(ME, "abc123");
        View tab = circleTab();
        // With no articles seeded, the empty view shows and the refresh layout is hidden.
        assertTrue(driver.waitUntil(() -> tab.findViewById(R.id.no).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, tab.findViewById(R.id.refresh_view).getVisibility());
    }

    @Test
    public void anArticleSharedIntoTheFriendCircle() throws Exception {
        int id = StubServer.social().addArticle("春季新品上市", "", "<p>新品介绍</p>");
        Account me = backend.signIn(ME, "abc123");
        Activity article = driver.start(new Intent(RuntimeEnvironment.getApplication(), GartaRoCircle.class)
                .putExtra("id", String.valueOf(id)));
        article.findViewById(R.id.title_bar_right_text).performClick();
        // The share sheet is a dialog holding share_my_circle. Tapping it opens the publish
        // screen, where the article's title and plain text are joined by a space.
        Screens.dialog(driver, R.id.share_my_circle).findViewById(R.id.share_my_circle).performClick();

        Activity publish = driver.follow(3000);
        assertEquals("春季新品上市 新品介绍", ((TextView) publish.findViewById(R.id.sharetext)).getText().toString());
        type(publish, R.id.content, "推荐给大家");
        publish.findViewById(R.id.title_bar_right_text).performClick();
        assertToast(driver, "发表成功！");
        String posts = backend.post("user/fandom/Lists", as(me));
        // The post is stored as a share whose text carries qrtype=cloud_circle and the article's
        // id.
        assertTrue(posts, posts.contains("\"is_share\":\"1\"") && posts.contains("qrtype=cloud_circle&id=" + id));

        Activity feed = driver.start(new Intent(RuntimeEnvironment.getApplication(), MyDynamic.class));
        // The user's own feed then lists the share with the same text.
        waitForRow(driver, feed.findViewById(R.id.list_view), R.id.sharetext, "春季新品上市 新品介绍");
    }
}
