/*
 * Exercises the chat screens with two chat users in one process. ME (100002) signs in through the
 * login screen with the chat service running. PEER (100001) acts through ChatSession, which swaps
 * who is signed in to the chat SDK and back. Checks are made in the views, read through
 * ChatSession.texts, and in the conversations the chat SDK keeps for either user. Text bodies are
 * compared after ChatEDUtils.decryptTxt with the message's recipient. Sends finish in the
 * background, so a test waits on ChatSession.sent before it signs ME out to look at PEER's side.
 */
package com.quanovio.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.im.model.net.im_chat.ImChatDaoImpl;
import com.quanovio.app.im.ui.dialog.conmenu.ContextMenu;
import com.quanovio.app.im.ui.fragment.con_search.ConversionSearchFragment;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.fragment.conversion.forward.ForwardFragment;
import com.quanovio.app.utils.digest.ChatEDUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import okhttp3.FormBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The conversation list on the chat tab, the chat screen (send, history search, message
 * menu, resend), sharing and forwarding into a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    static final String ME = ChatStartTest.ME;
    static final String PEER = ChatStartTest.PEER;

    @Rule
    public final Backend backend = new Backend();
    @Rule
    public final ChatSession session = new ChatSession();
    private final AppDriver driver = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Peer (100001) and me (100002) registered; me signed in with the chat service running. */
    private Activity signedIn() throws Exception {
        backend.register(PEER, "abc123");
        backend.register(ME, "abc123");
        Activity main = ChatStartTest.signIn(driver, ME);
        ChatSession.runStartedService();
        // The chat service signs 100002 in asynchronously; tests that follow depend on that user
        // being current.
        assertTrue(driver.waitUntil(() -> "100002".equals(EMClient.getInstance().getCurrentUser()), 5000));
        return main;
    }

    @Test
    public void chatTabListsTheConversationWithItsNameAndUnreadCount() throws Exception {
        MainActivity main = (MainActivity) signedIn();
        View empty = main.findViewById(R.id.chat_empty);
        // With no conversations yet, the empty view must show first.
        assertTrue(driver.waitUntil(() -> empty.getVisibility() == View.VISIBLE, 5000));

        ChatSession.peerSays("100001", "100002", "你好");
        ListView list = main.findViewById(R.id.chat_list);
        assertTrue(driver.waitUntil(() -> ChatSession.texts(list, R.id.chat_item_name).contains(PEER), 5000));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(List.of("你好"), ChatSession.texts(list, R.id.chat_item_content));
        // One unread message from the peer, shown as "1".
        assertEquals(List.of("1"), ChatSession.texts(list, R.id.chat_item_unread));

        // ListView positions count headers first, so the first conversation sits at the header
        // count.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity chat = driver.follow(3000);
        assertNotNull(chat);
        ListView messages = chat.findViewById(R.id.lv_con_list);
        assertTrue(driver.waitUntil(() -> ChatSession.texts(messages, R.id.con_chat_content).contains("你好"), 5000));
        // Opening the chat must mark the peer's message read.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("100001").getUnreadMsgCount());
    }

    @Test
    public void sendTextReachesThePeer() throws Exception {
        signedIn();
        Activity chat = driver.start(ConversionFragment.getNoramlIntent(context, "100001", PEER));
        ((EditText) chat.findViewById(R.id.et_cons_content)).setText("晚上好");
        chat.findViewById(R.id.iv_more_send).performClick();
        ListView messages = chat.findViewById(R.id.lv_con_list);
        assertTrue(driver.waitUntil(() -> ChatSession.texts(messages, R.id.con_chat_content).contains("晚上好"), 5000));
        // Waiting for a successful send matters here, because conversationOf signs ME out and
        // would otherwise cut the transfer.
        ChatSession.sent(driver, "100001");

        EMConversation atPeer = ChatSession.conversationOf("100001", "100002");
        // PEER's side must hold exactly the one message.
        assertEquals(1, atPeer.getAllMsgCount());

        // the chat's history search finds it by a part of its text
        Activity search = driver.start(BaseFragment.getStrIntent(context, "100001", ConversionSearchFragment.class.getName()));
        ((EditText) search.findViewById(R.id.con_search_txt)).setText("晚上");
        // The con_search_cancel button is what runs the search over the typed text.
        search.findViewById(R.id.con_search_cancel).performClick();
        ListView found = search.findViewById(R.id.con_search_list);
        assertTrue(driver.waitUntil(() -> ChatSession.texts(found, R.id.con_search_item_message).contains("晚上好"), 5000));
    }

    @Test
    public void forwardTextIntoARecentChat() throws Exception {
        signedIn();
        ChatSession.peerSays("100001", "100002", "你好");
        // Taken before any forward, so it is the peer's original message that is forwarded later.
        EMMessage received = EMClient.getInstance().chatManager().getConversation("100001").getLastMessage();
        forward(ForwardFragment.getTextShareIntent(context, "看看这个"));
        EMMessage last = ChatSession.conversationOf("100001", "100002").getLastMessage();
        // The body is decrypted with the recipient id, 100001, before the text is compared.
        assertEquals("看看这个", ChatEDUtils.decryptTxt(last.getTo(), ((EMTextMessageBody) last.getBody()).getMessage()));

        // a message of the chat, forwarded, reaches the chat as its text
        forward(BaseFragment.getParIntent(context, received, ForwardFragment.class.getName()));
        last = ChatSession.conversationOf("100001", "100002").getLastMessage();
        assertEquals("你好", ChatEDUtils.decryptTxt(last.getTo(), ((EMTextMessageBody) last.getBody()).getMessage()));
    }

    @Test
    public void forwardSearchShowsANameAsItIs() throws Exception {
        MainActivity main = (MainActivity) signedIn();
        // A nickname with angle brackets checks that the name is shown as literal text.
        backend.post("user/user/SetUserInfo", new FormBody.Builder().add("guid", ChatSession.token(backend, PEER)).add("nickname", "Tom <Jerry>"));
        ChatSession.peerSays("100001", "100002", "你好");
        // the chat tab reads the peer's name into the app, where the forward screen searches
        ListView chats = main.findViewById(R.id.chat_list);
        assertTrue(driver.waitUntil(() -> ChatSession.texts(chats, R.id.chat_item_name).contains("Tom <Jerry>"), 5000));
        Activity forward = driver.start(ForwardFragment.getTextShareIntent(context, "看看这个"));
        ListView recent = forward.findViewById(R.id.forward_latest_list);
        assertTrue(driver.waitUntil(() -> ChatSession.texts(recent, R.id.tv_forward_list_item_name).contains("Tom <Jerry>"), 5000));
        ((EditText) forward.findViewById(R.id.forward_search)).setText("Tom");
        // The expected search line is the search_by_nickName format filled with the full name.
        String shown = String.format(context.getString(R.string.search_by_nickName), "Tom <Jerry>");
        assertTrue(driver.waitUntil(() -> ChatSession.texts(recent, R.id.tv_search_item_content).contains(shown), 5000));
    }

    /** Forwards what the forward screen opens with into the chat with the peer, the latest chat. */
    private void forward(Intent intent) {
        // Starts the forward screen with the given intent, picks the first recent chat, confirms,
        // and waits until the message has been sent.
        Activity forward = driver.start(intent);
        ListView recent = forward.findViewById(R.id.forward_latest_list);
        assertTrue(driver.waitUntil(() -> ChatSession.texts(recent, R.id.tv_forward_list_item_name).contains(PEER), 5000));
        // Position 0 is the peer's chat, the only recent one.
        recent.performItemClick(null, 0, 0);
        driver.idle();
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) forward).getSupportFragmentManager()
                .findFragmentById(R.id.fl_content).getChildFragmentManager().getFragments().get(0);
        // The count before the click lets the wait below tell when the forwarded message has been
        // stored.
        int held = EMClient.getInstance().chatManager().getConversation("100001").getAllMsgCount();
        confirm.getDialog().findViewById(R.id.forward_ok).performClick();
        assertTrue(driver.waitUntil(forward::isFinishing, 5000));
        // the forward is sent in the background: wait for it before waiting for its sending to end
        assertTrue(driver.waitUntil(() -> EMClient.getInstance().chatManager().getConversation("100001").getAllMsgCount() > held, 5000));
        // Waits for it to go through, so the next conversationOf does not cut the transfer.
        ChatSession.sent(driver, "100001");
    }

    /** Opens the chat with the peer and sends the text from its input. */
    private Activity send(String text) {
        // Opens the chat with the peer, types the text and taps send, without waiting for the send
        // to finish.
        Activity chat = driver.start(ConversionFragment.getNoramlIntent(context, "100001", PEER));
        ((EditText) chat.findViewById(R.id.et_cons_content)).setText(text);
        chat.findViewById(R.id.iv_more_send).performClick();
        return chat;
    }

    /** The message with the text that is on its way in the chat with chatId, or null. */
    private static EMMessage sendingText(String chatId, String text) {
        // Scans the chat for a text message still in progress whose decrypted body equals the
        // text, and returns the first one found. It returns null when the conversation does not
        // exist yet or nothing matches.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatId);
        for (EMMessage message : conversation == null ? List.<EMMessage>of() : conversation.getAllMessages()) {
            if (message.status() == EMMessage.Status.INPROGRESS && message.getBody() instanceof EMTextMessageBody
                    && text.equals(ChatEDUtils.decryptTxt(message.getTo(), ((EMTextMessageBody) message.getBody()).getMessage()))) {
                return message;
            }
        }
        return null;
    }

    /** The view with the id in the last row of the chat, or null. */
    private View inLastRow(Activity chat, int id) {
        // Lays the list out first, so its children are the rows currently shown; it returns null
        // while none are shown.
        ListView rows = ChatSession.laidOut((ListView) chat.findViewById(R.id.lv_con_list));
        return rows.getChildCount() == 0 ? null : rows.getChildAt(rows.getChildCount() - 1).findViewById(id);
    }

    @Test
    public void revokeFromTheMessageMenuReachesThePeer() throws Exception {
        signedIn();
        Activity chat = send("发错了");
        EMMessage sent = ChatSession.sent(driver, "100001");
        assertTrue(driver.waitUntil(() -> inLastRow(chat, R.id.text_bubble) != null, 5000));
        // copy puts its text on the clipboard
        inLastRow(chat, R.id.text_bubble).performLongClick();
        // The long press starts the menu activity, which the test then starts itself. Robolectric
        // does not return results, so receiveResult passes the menu's result back to the chat.
        Intent copyMenu = driver.waitForStarted(3000);
        ContextMenu copyScreen = (ContextMenu) driver.start(copyMenu);
        copyScreen.copy(null);
        shadowOf(chat).receiveResult(copyMenu, shadowOf(copyScreen).getResultCode(), shadowOf(copyScreen).getResultIntent());
        assertEquals("发错了", ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        inLastRow(chat, R.id.text_bubble).performLongClick();
        Intent menu = driver.waitForStarted(3000);
        Activity menuScreen = driver.start(menu);
        menuScreen.findViewById(R.id.text_menu_revoke).performClick();
        // Revoke must close the menu at once.
        assertTrue(menuScreen.isFinishing());
        shadowOf(chat).receiveResult(menu, shadowOf(menuScreen).getResultCode(), shadowOf(menuScreen).getResultIntent());

        // Steps the clock so the revoke's transfer completes.
        assertTrue(driver.waitUntil(() -> {
            ChatSession.step();
            return ConversionUtils.isRevoke(sent);
        }, 5000));
        assertTrue(driver.waitUntil(() -> ChatSession.texts((ListView) chat.findViewById(R.id.lv_con_list), R.id.tvNotification)
                .contains(context.getString(R.string.revoke_single_msg_me)), 5000));
        // PEER's last message must be revoked as well.
        assertTrue(ConversionUtils.isRevoke(ChatSession.conversationOf("100001", "100002").getLastMessage()));

        // the chat's history search leaves the revoked message out, as its row does
        Activity search = driver.start(BaseFragment.getStrIntent(context, "100001", ConversionSearchFragment.class.getName()));
        ((EditText) search.findViewById(R.id.con_search_txt)).setText("发错");
        search.findViewById(R.id.con_search_cancel).performClick();
        ListView found = search.findViewById(R.id.con_search_list);
        // Waits the full 2 s and passes only if the search never lists anything.
        assertFalse(driver.waitUntil(() -> !ChatSession.texts(found, R.id.con_search_item_message).isEmpty(), 2000));
    }

    @Test
    public void failedMessageIsSentAgainFromItsResendButton() throws Exception {
        signedIn();
        Activity chat = send("网络不好");
        // The app's background send stores the message. The main looper is not run meanwhile: its
        // frames move the clock on, and the transfer would end before the connection drops.
        EMMessage sending = sendingText("100001", "网络不好");
        // Polls in real time with 20 ms sleeps, capped at 5 s.
        for (long end = System.currentTimeMillis() + 5000; sending == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            sending = sendingText("100001", "网络不好");
        }
        assertNotNull(sending);
        EMMessage message = sending;
        EMClient.getInstance().logout(false);   // the connection drops while it is sent
        // Stepping the clock lets the cut transfer end as failed.
        assertTrue(driver.waitUntil(() -> {
            ChatSession.step();
            return message.status() == EMMessage.Status.FAIL;
        }, 5000));
        // Signs back in so the resend can go through.
        ChatSession.login("100002");
        assertTrue(driver.waitUntil(() -> inLastRow(chat, R.id.msg_status) != null
                && inLastRow(chat, R.id.msg_status).getVisibility() == View.VISIBLE, 5000));

        inLastRow(chat, R.id.msg_status).performClick();
        Intent confirm = driver.waitForStarted(3000);
        Activity dialog = driver.start(confirm);
        dialog.findViewById(R.id.resent_ok).performClick();
        // The dialog's result is handed back to the chat, which then resends.
        shadowOf(chat).receiveResult(confirm, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        ChatSession.sent(driver, "100001");
        // Exactly one message at PEER's end: the failed attempt never arrived, and the resend
        // arrived once.
        assertEquals(1, ChatSession.conversationOf("100001", "100002").getAllMsgCount());
    }

    @Test
    public void longPressOnAPictureOpensOnlyItsMenu() throws Exception {
        signedIn();
        File picture = new File(context.getCacheDir(), "picture.png");
        // A one-byte file is written and sent through the chat SDK directly, not through the chat
        // screen. Passing false to createImageSendMessage means the original image is not sent.
        Files.write(picture.toPath(), new byte[] {1});
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createImageSendMessage(picture.getPath(), false, "100001"));
        ChatSession.sent(driver, "100001");
        Activity chat = driver.start(ConversionFragment.getNoramlIntent(context, "100001", PEER));
        assertTrue(driver.waitUntil(() -> inLastRow(chat, R.id.con_chat_picture) != null, 5000));
        View shown = inLastRow(chat, R.id.con_chat_picture);
        // pressed past the long-press time, then let go: the menu opens, and no viewer over it
        shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        shown.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        // The first activity started must be the message menu, and nothing else may follow within
        // 500 ms.
        assertEquals(ContextMenu.class.getName(), driver.waitForStarted(3000).getComponent().getClassName());
        assertNull(driver.waitForStarted(500));
    }

    @Test
    public void peerRevokesAMessageOfADeletedChat() throws Exception {
        signedIn();
        ChatSession.peerSays("100001", "100002", "你好");
        EMClient.getInstance().chatManager().deleteConversation("100001", true);   // as the chat list's delete does
        // The id comes from PEER's copy of the message, the one PEER revokes.
        String id = ChatSession.conversationOf("100001", "100002").getLastMessage().getMsgId();
        ChatSession.peerDoes("100001", () -> new ImChatDaoImpl().sendRevokeMessage(0, "100002", id));
        // the chat service takes the revoke, and what the peer says next still arrives
        ChatSession.peerSays("100001", "100002", "在吗");
        // The count of one means the conversation was recreated holding only the new message: the
        // deleted one does not come back, and the revoke adds nothing.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("100001").getAllMsgCount());
    }
}
