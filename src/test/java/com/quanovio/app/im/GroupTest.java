/*
 * Robolectric tests that drive the app's group screens against a stubbed backend, with AppDriver
 * taking over each activity a click starts. Each test follows the same order. It registers
 * accounts, sets up follows and groups through backend.post with the right user's token, then
 * signs in. Only then does it click through the screens and check both what is shown and what the
 * server reports back. The helpers work as follows: friends makes two accounts mutual followers,
 * group creates a group and returns its id, kept reads the phone's stored data, and pressRow
 * selects a list row.
 */
package com.quanovio.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.ContentActivity;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.share.qr.QrCodeUtils;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.model.net.im_chat.ImChatDaoImpl;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.fragment.qrcode.QRCodeFragment;
import com.quanovio.app.lg4e.entity.Account;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.FormBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Groups: create one from friends, join one by its QR code, approve a member's invite, add a
 * friend at once and rename the group from its info page.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * The hard-coded ids below assume PEER registers first (100001) and ME second (100002), then
     * 13800000003 and 13800000004 (100003, 100004).
     */
    static final String ME = ChatStartTest.ME;
    static final String PEER = ChatStartTest.PEER;

    /**
     * JUnit builds a new instance for each test, so these rules, the driver and the context start
     * fresh every time.
     */
    @Rule
    public final Backend backend = new Backend();
    @Rule
    public final ChatSession session = new ChatSession();
    private final AppDriver driver = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Peer (100001) and me (100002) follow each other: friends. Returns the peer's token. */
    private String friends() throws Exception {
        // Registering PEER first is what makes it 100001, the id the follow calls below use.
        backend.register(PEER, "abc123");
        backend.register(ME, "abc123");
        String peer = ChatSession.token(backend, PEER);
        String me = ChatSession.token(backend, ME);
        // One follow in each direction is what makes the two accounts friends; a single follow
        // would leave the create-group list without PEER.
        backend.post("user/fans/Follow", new FormBody.Builder().add("guid", peer).add("id", "100002").add("type", "1"));
        backend.post("user/fans/Follow", new FormBody.Builder().add("guid", me).add("id", "100001").add("type", "1"));
        return peer;
    }

    /** Presses the row whose view with the id shows the text. */
    private static void pressRow(RecyclerView list, int id, String text, int clickable) {
        // Only children that are laid out exist to search, so a row scrolled off the screen is not
        // found and the method throws. The first matching row wins, and the click goes to its
        // clickable view rather than to the text view.
        ChatSession.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                list.getChildAt(i).findViewById(clickable).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Creates a group from the friends list, names it, and checks that the chat opens and the
     * server lists the group for the invited friend.
     */
    @Test
    public void createGroupWithAFriendOpensItsChat() throws Exception {
        // The peer's token is kept for the final check, which reads the group list from the peer's
        // side.
        String peer = friends();
        MainActivity main = (MainActivity) ChatStartTest.signIn(driver, ME);
        ChatSession.runStartedService();
        // the sign-in keeps the friends it fetched on the phone, where the group screen reads them
        assertTrue(driver.waitUntil(() -> !this.<Friends>kept(ImDataRepository.getInstance()::getChatFriends).isEmpty(), 5000));

        ((TopBackBar) main.findViewById(R.id.chat_top_bar)).getRighter().performClick();
        // The top bar's right button opens a popup window, and the create-group entry is inside
        // its content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_create_group).performClick();
        Activity create = driver.follow(2000);
        RecyclerView friends = create.findViewById(R.id.recyclerView);
        // The list shows each friend's phone number as the name, so PEER itself is the text to
        // wait for.
        assertTrue(driver.waitUntil(() -> ChatSession.texts(friends, R.id.tv_friends_name).contains(PEER), 5000));
        pressRow(friends, R.id.tv_friends_name, PEER, R.id.create_group_parent);
        // recyclerView_ico_count confirms the selection and moves on to the naming screen.
        create.findViewById(R.id.recyclerView_ico_count).performClick();

        Activity name = driver.follow(2000);
        ((EditText) name.findViewById(R.id.group_name_edit)).setText("周末爬山");
        ((TopBackBar) name.findViewById(R.id.group_name_topbar)).getRighter().performClick();
        Activity chat = driver.follow(5000);
        assertNotNull("the group chat did not open", chat);
        ChatSession.transfer();
        ListView messages = chat.findViewById(R.id.lv_con_list);
        // Any notification row is enough here; its text is not checked.
        assertTrue(driver.waitUntil(() -> !ChatSession.texts(messages, R.id.tvNotification).isEmpty(), 5000));

        // member_count 2 is the owner plus the one friend picked, and finding the group in the
        // peer's list proves the peer was added.
        String groups = backend.post("user/groupchat/GroupListsMy", new FormBody.Builder().add("guid", peer));
        assertTrue(groups, groups.contains("\"groupName\":\"周末爬山\"") && groups.contains("\"member_count\":2"));
    }

    /** What the app keeps on the phone for the signed-in user, as the query reads it. */
    private <T> List<T> kept(Consumer<NextSubscriber<List<T>>> query) {
        // dealData adds whatever the query delivers into this list, and driver.idle lets a
        // delivery posted to the main looper arrive first. Data that arrives later is missed and
        // the list comes back empty, so callers poll this inside waitUntil.
        List<T> items = new ArrayList<>();
        query.accept(new NextSubscriber<List<T>>() {
            @Override
            public void dealData(List<T> data) {
                items.addAll(data);
            }
        });
        driver.idle();
        return items;
    }

    /** A group the owner makes with the members (IDs); returns its id. */
    private String group(String ownerToken, String name, String members) throws Exception {
        // id_str is a comma-separated list of member ids that excludes the owner. The greedy regex
        // keeps only the digits of groupId; because "." does not cross line breaks, it relies on a
        // one-line JSON body. A body with no groupId is returned whole.
        return backend.post("user/groupchat/GroupAdd", new FormBody.Builder().add("guid", ownerToken)
                .add("name", name).add("id_str", members)).replaceAll(".*\"groupId\":\"([0-9]+)\".*", "$1");
    }

    /**
     * Joins a group by scanning its QR code, then shields the group and checks that new group
     * messages are not stored.
     */
    @Test
    public void joinAGroupByItsQrCode() throws Exception {
        backend.register(PEER, "abc123");
        Account me = ChatSession.signIn(backend, ME);
        backend.register("13800000003", "abc123");
        // The group is owned by 100001 with 100003 as its member, so ME is not yet in it.
        String gid = group(ChatSession.token(backend, PEER), "读书会", "100003");

        String code = QrCodeUtils.getGroupQrCode(gid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));   // the code was made a moment ago
        Activity scan = driver.start(BaseFragment.getEmptyIntent(context, QRCodeFragment.class.getName()));
        QrCodeUtils.createInstance(scan).parseQrCode(code);   // what the scanner does with what it read
        // The scan leads to a confirmation screen that shows the group's name as the server
        // reports it.
        Activity join = driver.follow(5000);
        assertNotNull("the scan opened nothing", join);
        assertEquals("读书会", ((TextView) join.findViewById(R.id.group_invitate_confirm_name)).getText().toString());
        join.findViewById(R.id.group_invitate_confirm_join).performClick();
        Activity chat = driver.follow(5000);
        assertNotNull("the group chat did not open", chat);
        ListView messages = chat.findViewById(R.id.lv_con_list);
        assertTrue(driver.waitUntil(() -> ChatSession.texts(messages, R.id.tvNotification).stream()
                .anyMatch((me.nickName + "通过扫描二维码加入了群聊")::equals), 5000));
        // 3 is the owner 100001, the member 100003 and ME after joining by scan.
        String info = backend.post("user/groupchat/GroupInfo", new FormBody.Builder().add("guid", me.accessToken).add("id", gid));
        assertTrue(info, info.contains("\"member_count\":3"));

        // shielded from the group's info, the group's messages no longer reach me
        ((TopBackBar) chat.findViewById(R.id.conversion_topbar)).getRighter().performClick();
        Activity detail = driver.follow(3000);
        // Waiting for the name ensures the page has loaded the group before the shield switch is
        // pressed.
        assertTrue(driver.waitUntil(() -> "读书会".equals(((TextView) detail.findViewById(R.id.gdetial_name_tips)).getText().toString()), 5000));
        // Clearing the toasts first ensures the success toast checked next comes from this press
        // and not from an earlier one.
        ShadowToast.reset();
        detail.findViewById(R.id.gdetial_shield_slide).performClick();
        assertTrue(driver.waitUntil(() -> context.getString(R.string.operating_successful).equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The count is taken before the peer sends. The leading 1 in sendText targets a group, as
        // the group calls in MoneyTest do, while 0 is used for one-to-one chats.
        int held = EMClient.getInstance().chatManager().getConversation(gid).getAllMsgCount();
        ChatSession.peerDoes("100001", () -> new ImChatDaoImpl().sendText(1, gid, "周六见"));
        assertEquals(held, EMClient.getInstance().chatManager().getConversation(gid).getAllMsgCount());
    }

    /**
     * ME owns a group where a member's invite needs approval. The test approves an invite, renames
     * the group, adds a friend from the info page, and changes the invite setting just before
     * leaving the page.
     */
    @Test
    public void ownerApprovesAnInviteAndRenamesTheGroup() throws Exception {
        backend.register(PEER, "abc123");
        backend.register(ME, "abc123");
        backend.register("13800000003", "abc123");
        backend.register("13800000004", "abc123");   // the owner's friend, whom the owner adds at once
        // ME's token makes ME the owner, and the two follows that follow make 100004 ME's friend.
        String owner = ChatSession.token(backend, ME);
        backend.post("user/fans/Follow", new FormBody.Builder().add("guid", owner).add("id", "100004").add("type", "1"));
        backend.post("user/fans/Follow", new FormBody.Builder().add("guid", ChatSession.token(backend, "13800000004"))
                .add("id", "100002").add("type", "1"));
        // The group starts with owner ME and member 100001.
        String gid = group(owner, "旧名字", "100001");
        // allowinvites lets members invite, and invite_need_confirm holds each invite until the
        // owner approves it.
        backend.post("user/groupchat/GroupUpdate", new FormBody.Builder().add("guid", owner).add("id", gid)
                .add("allowinvites", "1").add("invite_need_confirm", "1"));
        // the member asks to bring 100003 in and tells the group, where only the owner may approve
        String invite = backend.post("user/groupchat/MemberAdd", new FormBody.Builder().add("guid", ChatSession.token(backend, PEER))
                .add("id", gid).add("id_str", "100003")).replaceAll(".*\"invite_id\":\"([0-9]+)\".*", "$1");
        Account me = ChatSession.signInAgain(backend, ME);   // the sign-in brings the groups along
        assertTrue(driver.waitUntil(() -> !this.<ImGroup>kept(ImDataRepository.getInstance()::getJionedGroup).isEmpty(), 5000));
        // This is the group message that names the invite id and ME as the one who must approve;
        // the chat shows it as a pending notice.
        ChatSession.peerDoes("100001", () -> new ImChatDaoImpl().sendInvitateGroupConfim(gid, invite, "100002", "邀请了好友"));
        Activity chat = driver.start(ConversionFragment.getGroupIntent(context, gid, "旧名字"));
        ListView messages = chat.findViewById(R.id.lv_con_list);
        // A one-element array lets the lambda hand the notice back. The loop stops at the first
        // notification whose text ends with the pending suffix.
        TextView[] notice = new TextView[1];
        assertTrue(driver.waitUntil(() -> {
            ChatSession.laidOut(messages);
            for (int i = 0; i < messages.getChildCount() && notice[0] == null; i++) {
                TextView view = messages.getChildAt(i).findViewById(R.id.tvNotification);
                notice[0] = view != null && view.getText().toString().endsWith("未确认") ? view : null;
            }
            return notice[0] != null;
        }, 5000));
        ((Spanned) notice[0].getText()).getSpans(0, notice[0].length(), ClickableSpan.class)[0].onClick(notice[0]);
        // The notice's only clickable span opens the approval screen.
        Activity approve = driver.follow(3000);
        assertNotNull("the invite did not open", approve);
        approve.findViewById(R.id.group_invitate_confirm).performClick();
        // When the last message in the group turns into GROUP_INVITE_CONFIRM, the approval has
        // been announced to the group.
        assertTrue(driver.waitUntil(() -> "GROUP_INVITE_CONFIRM".equals(EMClient.getInstance().chatManager()
                .getConversation(gid).getLastMessage().getStringAttribute("MSG_TYPE", "")), 5000));
        // 3 is ME, 100001 and the approved 100003.
        assertTrue(backend.post("user/groupchat/GroupInfo", new FormBody.Builder().add("guid", me.accessToken).add("id", gid))
                .contains("\"member_count\":3"));

        ((TopBackBar) chat.findViewById(R.id.conversion_topbar)).getRighter().performClick();
        Activity info = driver.follow(3000);
        TextView name = info.findViewById(R.id.gdetial_name_tips);
        assertTrue(driver.waitUntil(() -> "旧名字".equals(name.getText().toString()), 5000));

        info.findViewById(R.id.ll_group_name).performClick();
        // Idling commits the edit dialog fragment, so the lookup below can find it as the first
        // child fragment of the fragment in fl_content.
        driver.idle();
        DialogFragment edit = (DialogFragment) ((FragmentActivity) info).getSupportFragmentManager()
                .findFragmentById(R.id.fl_content).getChildFragmentManager().getFragments().get(0);
        ((EditText) edit.getDialog().findViewById(R.id.dialog_edit_content)).setText("新名字");
        edit.getDialog().findViewById(R.id.dialog_edit_ok).performClick();
        // The page's title updates first, then the server is checked for the stored name.
        assertTrue(driver.waitUntil(() -> "新名字".equals(name.getText().toString()), 5000));
        assertTrue(backend.post("user/groupchat/GroupInfo", new FormBody.Builder().add("guid", me.accessToken).add("id", gid))
                .contains("\"groupName\":\"新名字\""));

        // the owner adds the friend from the info page's add tile, which needs no approval: the other
        // members get the notice as a group invite, which every member's row shows
        GridView members = info.findViewById(R.id.group_person);
        assertTrue(driver.waitUntil(() -> members.getCount() == 5, 5000));   // 3 members, add, remove
        // Position 3 is the add tile, which sits right after the three member tiles (indices 0 to
        // 2).
        members.performItemClick(null, 3, 3);
        Activity pick = driver.follow(2000);
        RecyclerView friends = pick.findViewById(R.id.recyclerView);
        assertTrue(driver.waitUntil(() -> ChatSession.texts(friends, R.id.tv_friends_name).contains("13800000004"), 5000));
        pressRow(friends, R.id.tv_friends_name, "13800000004", R.id.create_group_parent);
        pick.findViewById(R.id.recyclerView_ico_count).performClick();
        assertNotNull("the group chat did not open", driver.follow(5000));
        ChatSession.transfer();
        // This is the group conversation as 100001 holds it, so the check is about what another
        // member received.
        EMMessage told = ChatSession.conversationOf("100001", gid).getLastMessage();
        assertTrue(ConversionUtils.isGroupInvite(told));
        assertEquals(me.nickName + "邀请13800000004加入了群聊", ((EMTextMessageBody) told.getBody()).getMessage());

        // the owner lets only the owner invite and leaves group info before the reply: nothing fails
        ActivityController<ContentActivity> again = Robolectric.buildActivity(ContentActivity.class, info.getIntent()).setup().visible();
        // This is a second instance of the info page built from the same intent; it waits until it
        // shows the saved name.
        TextView renamed = again.get().findViewById(R.id.gdetial_name_tips);
        assertTrue(driver.waitUntil(() -> "新名字".equals(renamed.getText().toString()), 5000));
        // The invite setting opens a bottom dialog. buttom_dialog_top is the owner-only choice,
        // and the page is destroyed at once, before the server replies.
        again.get().findViewById(R.id.gdetial_invite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttom_dialog_top).performClick();
        again.pause().stop().destroy();
        // an exception nothing catches is reported with its stack trace (content)
        assertFalse(driver.waitUntil(() -> StubServer.social().errors().stream().anyMatch(report -> report.containsKey("content")), 2000));
    }
}
