/*
 * Robolectric tests cover the skill exchange and my-skills screens, driven through AppDriver
 * against a Backend rule. Exchanges are seeded with offer, which posts user/skill/ExchangeAdd
 * signed by the given account, before ME signs in and the screens open. Screens, popups and
 * dialogs are worked through the Screens helpers. Outcomes are checked on screen, in toasts and in
 * what user/skill/ExchangeLists answers. Two tests point the app.server system property at a
 * loopback port to make requests fail, and one swaps the RxJava error handler and resets it in
 * finally.
 */
package com.quanovio.app.social;

import static com.quanovio.app.social.Screens.as;
import static com.quanovio.app.social.Screens.assertToast;
import static com.quanovio.app.social.Screens.popup;
import static com.quanovio.app.social.Screens.type;
import static com.quanovio.app.social.Screens.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.my.skill.ExChangeSkillActivity;
import com.quanovio.app.my.skill.SkillCenterActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The skill exchange from the Me tab: a friend's exchange is liked and commented on, and an
 * exchange of one's own is published; my skills; and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillsTest {
    private static final String ME = "13812345678";
    private static final String FRIEND = "13900001111";

    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();

    /**
     * Builds a fresh cell for the position, passing no view to reuse, and reads its skill name, so
     * the check does not depend on which cells are laid out.
     */
    private static String cell(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.skill_name_tv)).getText().toString();
    }

    /**
     * Seeds one exchange for the user: one skill offered, one wanted, no images, and a remark that
     * the list later shows in its content view.
     */
    private void offer(Account user, String goodAt, String want, String remark) throws Exception {
        backend.post("user/skill/ExchangeAdd", as(user).add("skill_goodat_str", goodAt)
                .add("skill_want_str", want).add("img_str", "").add("remark", remark));
    }

    @Test
    public void likeCommentAndPublishAnExchange() throws Exception {
        offer(backend.signIn(FRIEND, "abc123"), "摄影", "吉他", "教摄影换吉他");
        Account me = backend.signIn(ME, "abc123");

        Activity center = Screens.openMeTile(driver, "技能交换");
        ListView list = center.findViewById(R.id.list_view);
        // Rows are found by the friend's name, which the list shows as the nickname.
        waitForRow(driver, list, R.id.nickname, FRIEND).findViewById(R.id.pop).performClick();
        popup().findViewById(R.id.dianzan).performClick();
        waitForRow(driver, list, R.id.zan, ME);

        waitForRow(driver, list, R.id.nickname, FRIEND).findViewById(R.id.pop).performClick();
        popup().findViewById(R.id.pinglun).performClick();
        type(popup(), R.id.chattext, "我会弹吉他");
        popup().findViewById(R.id.go).performClick();
        // Unlike the friend circle, the comment is checked here by its toast; the server check
        // follows later.
        assertToast(driver, "评论成功");

        center.findViewById(R.id.exchange).performClick();
        Activity publish = driver.follow(3000);
        GridView can = publish.findViewById(R.id.skills_can_gv);
        GridView want = publish.findViewById(R.id.skills_want_gv);
        // The want grid is filled by a request; its three cells are waited for before any tap, so
        // the taps land on loaded cells.
        assertTrue(driver.waitUntil(() -> want.getAdapter().getCount() == 3, 5000));
        can.performItemClick(null, 0, 0);   // the add cell
        type(publish, R.id.input_can_skill_etv, "吉他");
        // With no skill saved, the first cell of the can grid opens the input, and the typed name
        // is added with the button.
        publish.findViewById(R.id.add_can_skill_btn).performClick();
        // The want grid offers the friend's offered skill at position 0, which the tap below
        // selects.
        assertEquals("摄影", cell(want, 0));
        want.performItemClick(null, 0, 0);
        type(publish, R.id.note_ev, "弹吉他换摄影课");
        // Trace: can holds 吉他 and want holds 摄影, so the stored exchange lists them under
        // skill_goodat and skill_want, as checked below.
        publish.findViewById(R.id.publish_btn).performClick();
        assertToast(driver, "发布成功");
        assertTrue(publish.isFinishing());
        // the center hears of the new exchange and lists it
        waitForRow(driver, list, R.id.nickname, ME);
        String exchanges = backend.post("user/skill/ExchangeLists", as(me));
        // The exact JSON fragment ties each skill to its side, so swapped sides would not match.
        assertTrue(exchanges, exchanges.contains("\"skill_goodat\":[\"吉他\"],\"skill_want\":[\"摄影\"]"));
        // The earlier comment is part of the list data.
        assertTrue(exchanges, exchanges.contains("我会弹吉他"));

        // a search from the center hands its keyword back and closes
        center.findViewById(R.id.seach_text).performClick();
        Activity search = driver.follow(3000);
        type(search, R.id.seach_edit, "吉他");
        search.findViewById(R.id.search).performClick();
        // The search screen finishes by itself, and its result intent carries the typed text under
        // keyword.
        assertTrue(driver.waitUntil(search::isFinishing, 5000));
        assertEquals("吉他", org.robolectric.Shadows.shadowOf(search).getResultIntent().getStringExtra("keyword"));
    }

    @Test
    public void savedSkillsAreOfferedWhenPublishing() throws Exception {
        offer(backend.signIn(FRIEND, "abc123"), "摄影", "吉他", "教摄影换吉他");
        Account me = backend.signIn(ME, "abc123");
        Activity mine = Screens.openMeTile(driver, "我的技能");
        GridView grid = mine.findViewById(R.id.skills_gv);
        // saving waits for both lists; they have come once the skills others named show
        assertTrue(driver.waitUntil(() -> grid.getAdapter().getCount() == 3, 5000));
        grid.performItemClick(null, 2, 2);   // the add cell
        // a name is capped at six characters: one typed into the middle of a full field is
        // refused, and the text on either side of it stays
        EditText input = mine.findViewById(R.id.input_skill_etv);
        // Six characters fill the field to its cap.
        input.setText("书法绘画篆刻");
        input.getText().insert(2, "与");
        assertEquals("书法绘画篆刻", input.getText().toString());
        // type replaces the whole text, so the field holds just the new name.
        type(mine, R.id.input_skill_etv, "书法");
        mine.findViewById(R.id.add_skill_btn).performClick();
        // Saving only works once both lists have loaded, which the wait above ensures; the screen
        // then closes after its toast.
        mine.findViewById(R.id.title_bar_right_text).performClick();
        assertToast(driver, "保存成功");
        assertTrue(mine.isFinishing());

        // The publish screen is started directly, and its can grid must list the skill just saved.
        Activity publish = driver.start(new Intent(RuntimeEnvironment.getApplication(), ExChangeSkillActivity.class));
        GridView can = publish.findViewById(R.id.skills_can_gv);
        // Two cells: the saved skill at 0 and one more after it.
        assertTrue(driver.waitUntil(() -> can.getAdapter().getCount() == 2, 5000));
        assertEquals("书法", cell(can, 0));
        // nothing wanted yet: refused before anything is sent
        publish.findViewById(R.id.publish_btn).performClick();
        assertToast(driver, "请选择您想学的技能");
        // The friend's exchange names only 摄影 and 吉他, so any 书法 in the list would mean an exchange
        // was sent.
        assertFalse(backend.post("user/skill/ExchangeLists", as(me)).contains("书法"));
    }

    @Test
    public void onlyTheAuthorDeletesAnExchange() throws Exception {
        offer(backend.signIn(FRIEND, "abc123"), "摄影", "吉他", "朋友的交换");
        Account me = backend.signIn(ME, "abc123");
        offer(me, "书法", "摄影", "我的交换");

        Activity center = Screens.openMeTile(driver, "技能交换");
        ListView list = center.findViewById(R.id.list_view);
        // del_tv is hidden on the friend's exchange, and only ME's is tapped.
        assertEquals(View.GONE, waitForRow(driver, list, R.id.content, "朋友的交换").findViewById(R.id.del_tv).getVisibility());
        waitForRow(driver, list, R.id.content, "我的交换").findViewById(R.id.del_tv).performClick();
        Screens.dialog(driver, R.id.info_ok).findViewById(R.id.info_ok).performClick();
        assertToast(driver, "删除成功");
        // Screens.row returns null once the row is gone, so this polls until the list drops it,
        // and the server is checked after.
        assertTrue(driver.waitUntil(() -> Screens.row(list, R.id.content, "我的交换") == null, 5000));
        assertFalse(backend.post("user/skill/ExchangeLists", as(me)).contains("我的交换"));
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
        Account friend = backend.signIn(FRIEND, "abc123");
        // Eleven exchanges, so the first page fills with ten rows and one is left for the next.
        for (int i = 0; i < 11; i++) {
            offer(friend, "摄影", "吉他", "交换" + i);
        }
        backend.signIn(ME, "abc123");
        ListView list = Screens.openMeTile(driver, "技能交换").findViewById(R.id.list_view);
        assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() == 10, 5000));
        String server = System.getProperty("app.server");
        int closed;
        // Binding port 0 takes a free loopback port; the socket closes at the end of the block,
        // leaving that port with no listener, so connecting there is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        System.setProperty("app.server", "http://127.0.0.1:" + closed);   // the connection drops
        // The second page is requested while the address refuses connections, and a failure toast
        // must follow.
        driver.loadMore(list);
        assertToast(driver, "获取数据失败");
        // Restores the address saved above before the retry.
        System.setProperty("app.server", server);
        driver.loadMore(list);
        // Trace: if the failure left the page number unchanged, the retry asks for page two and
        // gets the eleventh row; had it moved on, the retry would ask past the data and the count
        // would stay at ten.
        assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() == 11, 5000));
    }

    @Test
    public void leavingTheCenterWhileItsListLoadsAndThenFailsIsQuiet() throws Exception {
        backend.signIn(ME, "abc123");
        List<Throwable> uncaught = new ArrayList<>();
        // Rx errors that reach no subscriber go to this list instead of the default handler.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept gives up after 5000 ms if the screen sends no request.
            server.setSoTimeout(5000);
            System.setProperty("app.server", "http://127.0.0.1:" + server.getLocalPort());
            // setup runs the screen through create, start and resume, which sends its list request
            // to the socket.
            ActivityController<SkillCenterActivity> center = Robolectric.buildActivity(SkillCenterActivity.class).setup();
            // The log count is taken after setup, so only entries written later count.
            int logged = ShadowLog.getLogsForTag("DataRepositoryBase").size();
            try (Socket pending = server.accept()) {   // the list's request, unanswered
                // The screen is torn down while its request hangs.
                center.pause().stop().destroy();
                // The listening socket closes first, and the accepted one closes at the end of the
                // block; this drops the connection, so the request fails after the screen is gone.
                server.close();
            }
            // A new DataRepositoryBase log entry shows that the failure was handled, and the next
            // check shows none of it reached the Rx error handler.
            assertTrue(driver.waitUntil(() -> ShadowLog.getLogsForTag("DataRepositoryBase").size() > logged, 5000));
            assertEquals(new ArrayList<>(), uncaught);
        } finally {
            // Resets the global Rx handler so it does not carry over into other tests.
            RxJavaPlugins.reset();
        }
    }
}
