/*
 * Robolectric tests drive the friend circle screens through AppDriver against a Backend rule. Each
 * test seeds posts first: it signs an account in and posts a form from Screens.as, which carries
 * that account's token. It then signs in as ME before any screen opens, and the like that shows
 * ME's name depends on this. Screens.openMeTile reaches the feed, and rows are found by the exact
 * text that one of their views shows. Results are checked both on screen and in what
 * user/fandom/Lists answers.
 */
package com.quanovio.app.social;

import static com.quanovio.app.social.Screens.as;
import static com.quanovio.app.social.Screens.assertToast;
import static com.quanovio.app.social.Screens.popup;
import static com.quanovio.app.social.Screens.type;
import static com.quanovio.app.social.Screens.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.my.MyDynamic;
import com.quanovio.app.my.Publish;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The friend circle from the Me tab: a friend's post is liked and answered, a new post is
 * published; and the rules the posts rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {
    /**
     * Sign-in names that the feed also shows as nicknames and user names, so rows are found by
     * them and the like list is checked for ME.
     */
    private static final String ME = "13812345678";
    private static final String FRIEND = "13900001111";

    /**
     * A JUnit rule on an instance field, so each test method gets its own Backend, as JUnit builds
     * a new test object per method; the driver is likewise made anew.
     */
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();

    @Test
    public void likeReplyAndPublishInTheFriendCircle() throws Exception {
        // The friend's Account is kept because its token signs the seeded post and, at the end,
        // the friend's own view of the list.
        Account friend = backend.signIn(FRIEND, "abc123");
        backend.post("user/fandom/Insert", as(friend).add("content", "周末去爬山").add("is_share", "0"));
        backend.signIn(ME, "abc123");

        Activity feed = Screens.openMeTile(driver, "粉丝圈");
        assertTrue(feed instanceof MyDynamic);
        ListView list = feed.findViewById(R.id.list_view);
        View row = waitForRow(driver, list, R.id.nickname, FRIEND);
        // A post by someone else hides is_owner, the control that deletes a post in
        // onlyTheAuthorDeletesAPostAfterConfirming.
        assertEquals(View.GONE, row.findViewById(R.id.is_owner).getVisibility());

        row.findViewById(R.id.pop).performClick();
        // popup() reads the latest popup window, so it must be called after the pop tap has shown
        // the menu.
        popup().findViewById(R.id.dianzan).performClick();
        // Passes once the zan view holds a text view showing exactly ME, matched the way
        // Screens.row matches text.
        waitForRow(driver, list, R.id.zan, ME);

        // The row is looked up again rather than reused, since a ListView may rebind its views to
        // other positions after the like changes the data.
        waitForRow(driver, list, R.id.nickname, FRIEND).findViewById(R.id.pop).performClick();
        popup().findViewById(R.id.pinglun).performClick();
        // The comment tap shows a second popup, and popup() now returns that input box rather than
        // the menu.
        type(popup(), R.id.chattext, "一起去");
        popup().findViewById(R.id.go).performClick();
        // Checked on the server, polling for up to 5000 ms; holds answers false on an IOException,
        // so a failed request only means another try.
        assertTrue(driver.waitUntil(() -> Screens.holds(backend, "user/fandom/Lists", friend, "一起去"), 5000));

        feed.findViewById(R.id.title_bar_right_img).performClick();
        // Waits until the latest dialog is showing and holds fabiao before tapping it.
        Screens.dialog(driver, R.id.fabiao).findViewById(R.id.fabiao).performClick();
        Activity publish = driver.follow(3000);
        type(publish, R.id.content, "今天天气很好");
        publish.findViewById(R.id.title_bar_right_text).performClick();
        assertToast(driver, "发表成功！");
        assertTrue(publish.isFinishing());
        String seenByFriend = backend.post("user/fandom/Lists", as(friend));
        // The friend's list must carry the new post; the response itself is the failure message.
        assertTrue(seenByFriend, seenByFriend.contains("今天天气很好"));
    }

    @Test
    public void aVideoPostWithoutTextShowsNoneOfAnotherPostsText() throws Exception {
        Account friend = backend.signIn(FRIEND, "abc123");
        backend.post("user/fandom/Insert", as(friend).add("content", "山顶的视频").add("videos", "v1.mp4"));
        // The second post has empty content and is newer than the first.
        backend.post("user/fandom/Insert", as(friend).add("content", "").add("videos", "v2.mp4"));
        backend.signIn(ME, "abc123");

        ListView list = Screens.openMeTile(driver, "粉丝圈").findViewById(R.id.list_view);
        View row = waitForRow(driver, list, R.id.content, "山顶的视频");
        // the list reuses the row for the newer post, which has no text
        View reused = list.getAdapter().getView(list.getPositionForView(row) - 1, row, list);
        // Position p holds the text post and p - 1 the newer empty one; binding p - 1 into the
        // view that showed text must hide content, or the old text would stay on the empty post.
        assertEquals(View.GONE, reused.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void onlyTheAuthorDeletesAPostAfterConfirming() throws Exception {
        Account friend = backend.signIn(FRIEND, "abc123");
        backend.post("user/fandom/Insert", as(friend).add("content", "朋友的动态"));
        Account me = backend.signIn(ME, "abc123");
        backend.post("user/fandom/Insert", as(me).add("content", "我的动态"));

        Activity feed = Screens.openMeTile(driver, "粉丝圈");
        ListView list = feed.findViewById(R.id.list_view);
        // Others' posts hide the delete control, so only the own post's is_owner is tapped.
        assertEquals(View.GONE, waitForRow(driver, list, R.id.content, "朋友的动态").findViewById(R.id.is_owner).getVisibility());
        View mine = waitForRow(driver, list, R.id.content, "我的动态");
        mine.findViewById(R.id.is_owner).performClick();
        // The delete waits for a dialog; tapping info_ok in it lets the delete go ahead.
        Screens.dialog(driver, R.id.info_ok).findViewById(R.id.info_ok).performClick();
        // Screens.row returns null once no shown row holds the text, so this polls until the list
        // drops the post.
        assertTrue(driver.waitUntil(() -> Screens.row(list, R.id.content, "我的动态") == null, 5000));
        assertFalse(backend.post("user/fandom/Lists", as(me)).contains("我的动态"));
    }

    @Test
    public void anEmptyPostIsRefusedWithTheServersInfo() throws Exception {
        backend.signIn(ME, "abc123");
        // Publish is started directly with an empty path extra and nothing is typed, so the
        // content is empty.
        Activity publish = driver.start(new Intent(RuntimeEnvironment.getApplication(), Publish.class).putExtra("path", ""));
        publish.findViewById(R.id.title_bar_right_text).performClick();
        assertToast(driver, "请输入要发表的内容");
        // The screen stays open after the refusal.
        assertFalse(publish.isFinishing());
    }

    @Test
    public void myPictureOpensMyOwnPostsOnly() throws Exception {
        Account friend = backend.signIn(FRIEND, "abc123");
        backend.post("user/fandom/Insert", as(friend).add("content", "朋友的动态"));
        Account me = backend.signIn(ME, "abc123");
        backend.post("user/fandom/Insert", as(me).add("content", "我的动态"));

        Activity feed = Screens.openMeTile(driver, "粉丝圈");
        waitForRow(driver, feed.findViewById(R.id.list_view), R.id.content, "朋友的动态");
        feed.findViewById(R.id.userimg).performClick();
        Activity mine = driver.follow(3000);
        ListView list = mine.findViewById(R.id.list_view);
        waitForRow(driver, list, R.id.content, "我的动态");
        assertEquals("个人动态", ((TextView) mine.findViewById(R.id.title_bar_title)).getText().toString());
        // The user name is filled in after the screen opens, so it is polled rather than read
        // once.
        assertTrue(driver.waitUntil(() -> ((TextView) mine.findViewById(R.id.username)).getText().toString().equals(ME), 5000));
        // Checked only after the own post has shown, so the list has loaded before the friend's
        // post is found missing; row measures the list up to 20000 px high, so these few rows are
        // all laid out.
        assertNull(Screens.row(list, R.id.content, "朋友的动态"));
    }
}
