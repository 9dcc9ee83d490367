/*
 * Robolectric tests for red packets and transfers between ME (100002) and PEER (100001), run
 * against a stubbed backend. Setup helpers give one side a wallet balance and a pay password. The
 * app side opens its send screens by posting ConversionFunction events on RxBus, and payAtCashier
 * completes the cashier and passes the result back to the sending screen. Peer actions are
 * backend.post calls made with the peer's token, plus chat messages sent as 100001 through
 * ChatSession.peerDoes. Tests check wallet balances from the Wallet body, and check chat rows
 * through rows, which filters a conversation by MSG_TYPE.
 */
package com.quanovio.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.quanovio.app.AppApplication;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.ContentActivity;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.im.event.ConversionFunction;
import com.quanovio.app.im.model.net.im_chat.ImChatDaoImpl;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.fragment.red_envelopes.detial.RedEnvelopesDetialFragment;
import com.quanovio.app.im.ui.fragment.transfer.detial.TransferDetialFragment;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.mall.PaymentOptions;
import com.quanovio.app.utils.digest.EAICoderUtil;

import okhttp3.FormBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Red packets and transfers: sent from the chat, paid at the cashier from the wallet,
 * drawn or collected by the receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    static final String ME = ChatStartTest.ME;
    static final String PEER = ChatStartTest.PEER;
    /**
     * The plain pay password typed at the cashier; the calls below send it only after
     * getRSAPublicCode has encoded it.
     */
    static final String PAY_PWD = "135790";

    /**
     * JUnit builds a new instance for each test, so the rules, driver and context start fresh
     * every time.
     */
    @Rule
    public final Backend backend = new Backend();
    @Rule
    public final ChatSession session = new ChatSession();
    private final AppDriver driver = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Me (100002) signed in with 100 in the wallet and a pay password; peer is 100001. */
    private Account payer() throws Exception {
        // PEER registers before ME signs in, which gives PEER 100001 and ME 100002.
        backend.register(PEER, "abc123");
        Account me = ChatSession.signIn(backend, ME);
        String pwd = EAICoderUtil.getRSAPublicCode(PAY_PWD);
        // newPwd and rePwd carry the same encoded value, and type pay sets the payment password,
        // not the login one.
        backend.post("user/password/editPwd", new FormBody.Builder().add("guid", me.accessToken)
                .add("oldPwd", "").add("newPwd", pwd).add("rePwd", pwd).add("type", "pay"));
        // With 100 credited, the expected balances follow directly: 100 - 8.88 = 91.12 after the
        // packet, and 100 - 20 = 80.00 after the transfer.
        StubServer.me().credit(ME, 100, "充值");
        return me;
    }

    /**
     * Returns the raw JSON body; callers check it by substring.
     */
    private String wallet(Account account) throws Exception {
        return backend.post("user/money/Wallet", new FormBody.Builder().add("guid", account.accessToken));
    }

    /** Opens the chat with the peer and presses one of its functions (the "+" panel). */
    private Activity chatFunction(int function) {
        driver.start(ConversionFragment.getNoramlIntent(context, "100001", PEER));
        // Per this method's doc comment, the chat screen handles this event as a press on the
        // chosen "+" panel function.
        RxBus.getInstance().post(new ConversionFunction(function));
        Activity screen = driver.follow(3000);
        assertNotNull(screen);
        return screen;
    }

    /** The cashier the screen opened: pays from the wallet with the pay password and hands the result back. */
    private void payAtCashier(Activity from) {
        // The intent the send screen started must target PaymentOptions, and that intent is then
        // started here as the cashier.
        Intent intent = driver.waitForStarted(5000);
        assertEquals(PaymentOptions.class.getName(), intent.getComponent().getClassName());
        Activity cashier = driver.start(intent);
        // The wallet option rows are filled in asynchronously, so pay is pressed only after they
        // appear.
        assertTrue(driver.waitUntil(() -> ((ViewGroup) cashier.findViewById(R.id.ll_wallet)).getChildCount() > 0, 5000));
        cashier.findViewById(R.id.pay).performClick();
        assertTrue(driver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.input_text) != null, 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText(PAY_PWD);
        dialog.findViewById(R.id.yes).performClick();
        // The cashier finishing marks the payment as handled; its result code and intent are read
        // next.
        assertTrue(driver.waitUntil(cashier::isFinishing, 5000));
        // receiveResult matches the intent to the request code `from` used when it started the
        // cashier, then runs its onActivityResult.
        shadowOf(from).receiveResult(intent, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        driver.idle();
    }

    /**
     * Sends a red packet from the chat, pays it from the wallet, and checks the drawn notices: one
     * sent by the peer and one picked up from the server's records.
     */
    @Test
    public void sendARedPacketPaidFromTheWallet() throws Exception {
        Account me = payer();
        Activity packet = chatFunction(ConversionFunction.FUNCTION_ENVELOPES);
        ((EditText) packet.findViewById(R.id.single_read_envelop_et_money_amount)).setText("8.88");
        packet.findViewById(R.id.single_btn_group_put_money).performClick();
        payAtCashier(packet);
        // A paid packet closes its send screen.
        assertTrue(packet.isFinishing());
        ChatSession.sent(driver, "100001");

        // 100 - 8.88 leaves 91.12 in the wallet.
        assertTrue(wallet(me).contains("91.12"));
        // The conversation is taken as 100001 holds it, with 100002, so this checks the packet
        // that reached the peer.
        EMMessage sent = ChatSession.conversationOf("100001", "100002").getLastMessage();
        assertEquals("READ_PACKET_ACTION", sent.getStringAttribute("MSG_TYPE", ""));
        // CUSTOM_MSG_ID carries the server's packet id, which GetInfo reads.
        String id = sent.getStringAttribute("CUSTOM_MSG_ID", "");
        String info = backend.post("user/redpacket/GetInfo", new FormBody.Builder().add("guid", me.accessToken).add("id", id));
        assertTrue(info, info.contains("\"status\":1") && info.contains("\"money\":8.88"));

        // a second packet, which the peer draws and tells of as its app does: the notice is confirmed
        String peer = ChatSession.token(backend, PEER);
        // target 1 sends to one user (groupPacket uses 2 for a group), as one share (count 1) of
        // 1. The regex keeps only the packet id.
        String second = backend.post("user/redpacket/Send", new FormBody.Builder().add("guid", me.accessToken).add("target", "1")
                .add("target_id", "100001").add("type", "1").add("count", "1").add("money", "1").add("remark", "恭喜发财"))
                .replaceAll(".*\"id\":\"([0-9]+)\".*", "$1");
        backend.post("user/cashier/Pay", new FormBody.Builder().add("guid", me.accessToken).add("payname", "red_packet")
                .add("payids", second).add("pay_pwd_set", EAICoderUtil.getRSAPublicCode(PAY_PWD)));
        // The leading 0 sends to a one-to-one chat.
        new ImChatDaoImpl().sendReadPacket(0, "100001", "恭喜发财", second);
        ChatSession.sent(driver, "100001");
        backend.post("user/redpacket/Receive", new FormBody.Builder().add("guid", peer).add("id", second));
        ChatSession.peerDoes("100001", () -> new ImChatDaoImpl().sendReadPacketReceive(0, "100002", "你领取了骆冰的红包", second));
        // The peer's draw notice counts as confirmed once a READ_PACKET_BACK row carries
        // READ_PACKET_HANDLE true.
        assertTrue(driver.waitUntil(() -> rows("100001", "READ_PACKET_BACK").stream()
                .anyMatch(m -> m.getBooleanAttribute("READ_PACKET_HANDLE", false)), 5000));

        // the peer draws the first, and its notice never comes: the app learns of the draw from the
        // records the server keeps waiting, once it looks at the packet; each draw shows once
        backend.post("user/redpacket/Receive", new FormBody.Builder().add("guid", peer).add("id", id));
        // Opening the detail is what makes the app fetch the draw records the server holds.
        driver.start(BaseFragment.getStrIntent(context, id, RedEnvelopesDetialFragment.class.getName()));
        assertTrue(driver.waitUntil(() -> rows("100001", "READ_PACKET_BACK").stream()
                .anyMatch(m -> id.equals(m.getStringAttribute("CUSTOM_MSG_ID", ""))), 5000));
        // A second visit to the same detail must not add another row.
        ListView drawers = driver.start(BaseFragment.getStrIntent(context, id, RedEnvelopesDetialFragment.class.getName()))
                .findViewById(R.id.red_packet_info_list);
        assertTrue(driver.waitUntil(() -> !ChatSession.texts(drawers, R.id.red_packet_item_name).isEmpty(), 5000));
        // Exactly 2: one draw row for each packet, even though the first packet's detail was
        // opened twice.
        assertEquals(2, rows("100001", "READ_PACKET_BACK").size());
    }

    /**
     * Rebuilds the send page while the cashier is open and checks that the packet is still sent
     * once the result arrives.
     */
    @Test
    public void aRedPacketPaidWhileItsPageWasRebuiltIsSent() throws Exception {
        payer();
        driver.start(ConversionFragment.getNoramlIntent(context, "100001", PEER));
        RxBus.getInstance().post(new ConversionFunction(ConversionFunction.FUNCTION_ENVELOPES));
        ActivityController<ContentActivity> page = Robolectric.buildActivity(ContentActivity.class, driver.waitForStarted(3000)).setup();
        ((EditText) page.get().findViewById(R.id.single_read_envelop_et_money_amount)).setText("8.88");
        page.get().findViewById(R.id.single_btn_group_put_money).performClick();
        // A one-element array lets the lambda keep the intent. The started intents are polled
        // until one has a component, which skips any intent that names no class.
        Intent[] pay = new Intent[1];
        assertTrue(driver.waitUntil(() -> (pay[0] = shadowOf(page.get()).getNextStartedActivity()) != null
                && pay[0].getComponent() != null, 5000));
        page.recreate();   // the system rebuilds the page while the cashier is open
        // RESULT_OK with an empty intent goes to the rebuilt page; no real cashier runs and no
        // balance is checked.
        shadowOf(page.get()).receiveResult(pay[0], Activity.RESULT_OK, new Intent());
        driver.idle();
        assertTrue(page.get().isFinishing());
        assertEquals("READ_PACKET_ACTION", ChatSession.sent(driver, "100001").getStringAttribute("MSG_TYPE", ""));
    }

    /** The messages of the type in the chat with chatId. */
    private static java.util.List<EMMessage> rows(String chatId, String type) {
        // Messages without MSG_TYPE read as the empty string, so they never match a named type.
        return EMClient.getInstance().chatManager().getConversation(chatId).getAllMessages().stream()
                .filter(m -> type.equals(m.getStringAttribute("MSG_TYPE", ""))).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Sends a transfer of 20 from the chat, pays it from the wallet, checks its status column is
     * fully laid out, and checks that the peer's collection shows once.
     */
    @Test
    public void sendATransferPaidFromTheWallet() throws Exception {
        Account me = payer();
        Activity transfer = chatFunction(ConversionFunction.FUNCTION_TRANSFER);
        TextView payee = transfer.findViewById(R.id.transfer_sned_name);
        assertTrue(driver.waitUntil(() -> payee.getText().length() > 0, 5000));   // the payee is loaded
        ((EditText) transfer.findViewById(R.id.transfer_sned_balance)).setText("20");
        // Pressing send before the payee loads is avoided by the wait above.
        transfer.findViewById(R.id.transfer_sned_bt).performClick();
        payAtCashier(transfer);
        ChatSession.sent(driver, "100001");

        // 100 - 20 leaves 80.00.
        assertTrue(wallet(me).contains("80.00"));
        EMMessage sent = ChatSession.conversationOf("100001", "100002").getLastMessage();
        assertEquals("TRANSFER_BANLANCE", sent.getStringAttribute("MSG_TYPE", ""));
        // The entered "20" is stored with two decimals as 20.00.
        assertEquals("20.00", sent.getStringAttribute("TRANSFER_BANLANCE_TAG", ""));
        // its row, laid out on the screen, shows the send status whole beside the transfer
        ListView rows = driver.start(ConversionFragment.getNoramlIntent(context, "100001", PEER)).findViewById(R.id.lv_con_list);
        // The last child is the newest row, the transfer just sent. Its status view must be shown,
        // start on the screen, and be wide enough for its whole text.
        TextView[] status = new TextView[1];
        assertTrue(driver.waitUntil(() -> rows.getChildCount() > 0
                && (status[0] = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.send_status)) != null, 5000));
        assertTrue(status[0].isShown() && status[0].length() > 0 && status[0].getLeft() >= 0
                && status[0].getWidth() >= status[0].getPaint().measureText(status[0].getText().toString()));

        // the peer collects it, its app telling of it: the collection shows once
        String id = sent.getStringAttribute("CUSTOM_MSG_ID", "");
        // The transfer is collected through the same Receive endpoint as red packets, using the
        // transfer's id.
        backend.post("user/redpacket/Receive", new FormBody.Builder().add("guid", ChatSession.token(backend, PEER)).add("id", id));
        ChatSession.peerDoes("100001", () -> new ImChatDaoImpl().sendTransferCollect(0, "100002", "已收钱", "20.00", id));
        TextView state = driver.start(BaseFragment.getStrIntent(context, id, TransferDetialFragment.class.getName()))
                .findViewById(R.id.transfer_detial_name);
        assertTrue(driver.waitUntil(() -> state.getText().length() > 0, 5000));
        // One collection row, although both the server record and the peer's message tell of it.
        assertEquals(1, rows("100001", "TRANSFER_MONEY_COLLECTION").size());
    }
    /** The peer (100001) with 50 in the wallet and a pay password, and me (100002) signed in; returns the peer's token. */
    private String peerWithMoney() throws Exception {
        // The roles are the reverse of payer: ME starts with no money, so each amount ME receives
        // is the whole balance checked afterwards.
        backend.register(PEER, "abc123");
        ChatSession.signIn(backend, ME);
        String peer = ChatSession.token(backend, PEER);
        String pwd = EAICoderUtil.getRSAPublicCode(PAY_PWD);
        backend.post("user/password/editPwd", new FormBody.Builder().add("guid", peer)
                .add("oldPwd", "").add("newPwd", pwd).add("rePwd", pwd).add("type", "pay"));
        // 50 for the peer: after sending 20 and 10 it has 20 left, and 30.00 once the 10 comes
        // back.
        StubServer.me().credit(PEER, 50, "充值");
        return peer;
    }

    /** The peer sends me a red packet or a transfer of the money, paid at the cashier, and its message; returns its id. */
    private String peerSends(String peer, boolean transfer, String money) throws Exception {
        // The transfer order names only the payee, amount and remark. The packet order adds target
        // 1 (one user), type 1 and a single share.
        FormBody.Builder order = transfer
                ? new FormBody.Builder().add("target_id", "100002").add("money", money).add("remark", "房租")
                : new FormBody.Builder().add("target", "1").add("target_id", "100002").add("type", "1")
                .add("count", "1").add("money", money).add("remark", "恭喜发财");
        // guid is added to whichever builder was chosen, and the endpoint follows the same flag.
        String id = backend.post(transfer ? "user/redpacket/Transfer" : "user/redpacket/Send", order.add("guid", peer))
                .replaceAll(".*\"id\":\"([0-9]+)\".*", "$1");
        // payname must match the order kind: transfer or red_packet.
        backend.post("user/cashier/Pay", new FormBody.Builder().add("guid", peer).add("payname", transfer ? "transfer" : "red_packet")
                .add("payids", id).add("pay_pwd_set", EAICoderUtil.getRSAPublicCode(PAY_PWD)));
        // The chat message goes out as 100001, so it arrives in ME's chat as a received row.
        ChatSession.peerDoes("100001", transfer
                ? () -> new ImChatDaoImpl().sendTransfer(0, "100002", "房租", money, id)
                : () -> new ImChatDaoImpl().sendReadPacket(0, "100002", "恭喜发财", id));
        return id;
    }

    /** The dialog the chat screen shows, or null. */
    private static DialogFragment dialog(Activity chat) {
        // The dialog lives among the child fragments of the fragment in fl_content; the first
        // DialogFragment found is returned.
        for (Fragment child : ((FragmentActivity) chat).getSupportFragmentManager()
                .findFragmentById(R.id.fl_content).getChildFragmentManager().getFragments()) {
            if (child instanceof DialogFragment) {
                return (DialogFragment) child;
            }
        }
        return null;
    }

    /** Opens the chat with the peer and presses the view with the id in the first row that has one. */
    private Activity pressRow(int id) {
        // Opens the one-to-one chat with 100001.
        return pressRow(ConversionFragment.getNoramlIntent(context, "100001", PEER), id);
    }

    private Activity pressRow(Intent intent, int id) {
        Activity chat = driver.start(intent);
        ListView rows = chat.findViewById(R.id.lv_con_list);
        View[] view = new View[1];
        assertTrue(driver.waitUntil(() -> {
            // Rows can arrive between polls, so each poll lays the list out again before searching
            // it. The search runs top to bottom and stops at the first row holding the view.
            ChatSession.laidOut(rows);
            for (int i = 0; i < rows.getChildCount() && view[0] == null; i++) {
                view[0] = rows.getChildAt(i).findViewById(id);
            }
            return view[0] != null;
        }, 5000));
        view[0].performClick();
        return chat;
    }

    /**
     * Draws a received red packet, checks that it credits the wallet once and behaves as drawn
     * afterwards, then covers a two-share group packet and a packet emptied before ME joins its
     * group.
     */
    @Test
    public void drawingTheRedPacketPaysTheWalletOnce() throws Exception {
        // The peer holds 50 and ME nothing, so ME's balance after the draw equals the packet.
        String peer = peerWithMoney();
        peerSends(peer, false, "5");
        Activity chat = pressRow(R.id.red_packet_parent);
        assertTrue(driver.waitUntil(() -> dialog(chat) != null, 5000));
        // The avatar in the open-packet dialog draws the packet, and the detail page follows.
        dialog(chat).getDialog().findViewById(R.id.iv_avatar).performClick();
        Activity detail = driver.follow(5000);
        assertNotNull(detail);
        ListView drawers = detail.findViewById(R.id.red_packet_info_list);
        assertTrue(driver.waitUntil(() -> ChatSession.texts(drawers, R.id.red_packet_item_name).contains(ME), 5000));
        // 0 + 5 gives 5.00 in ME's wallet.
        assertTrue(wallet(AppApplication.getInstance().getAccount()).contains("5.00"));

        // drawn: pressing it again opens the detail at once
        Activity again = pressRow(R.id.red_packet_parent);
        assertNotNull(driver.follow(5000));
        // A drawn packet goes straight to its detail, with no dialog.
        assertNull(dialog(again));
        // the packet shows once, and the draw notice only as the one this side sent
        assertEquals(1, rows("100001", "READ_PACKET_ACTION").size());
        // Draw notices in this chat may only be ones this side sent, none received.
        assertTrue(rows("100001", "READ_PACKET_BACK").stream().noneMatch(m -> m.direct() == EMMessage.Direct.RECEIVE));

        // a red packet into a group, of two shares: a member draws one from the group chat
        backend.register("13800000003", "abc123");
        // The group is owned by the peer, with ME and 100003 as members.
        String gid = backend.post("user/groupchat/GroupAdd", new FormBody.Builder().add("guid", peer).add("name", "红包群")
                .add("id_str", "100002,100003")).replaceAll(".*\"groupId\":\"([0-9]+)\".*", "$1");
        // 6 split into two shares.
        String id = groupPacket(peer, gid, "2");
        // The leading 1 sends the packet message to the group chat.
        ChatSession.peerDoes("100001", () -> new ImChatDaoImpl().sendReadPacket(1, gid, "恭喜发财", id));
        Activity group = pressRow(ConversionFragment.getGroupIntent(context, gid, "红包群"), R.id.red_packet_parent);
        assertTrue(driver.waitUntil(() -> dialog(group) != null, 5000));
        dialog(group).getDialog().findViewById(R.id.iv_avatar).performClick();
        ListView groupDrawers = driver.follow(5000).findViewById(R.id.red_packet_info_list);
        assertTrue(driver.waitUntil(() -> ChatSession.texts(groupDrawers, R.id.red_packet_item_name).contains(ME), 5000));
        String info = backend.post("user/redpacket/GetInfo", new FormBody.Builder().add("guid", peer).add("id", id));
        // count_rec 1: ME took one of the two shares, and one is left.
        assertTrue(info, info.contains("\"count_rec\":1"));

        // a packet drawn out before the user joins its group reaches it neither as a message nor as a record
        String later = backend.post("user/groupchat/GroupAdd", new FormBody.Builder().add("guid", peer).add("name", "后来群")
                .add("id_str", "100003")).replaceAll(".*\"groupId\":\"([0-9]+)\".*", "$1");
        // A single share in a group where only 100003 is a member so far.
        String drawn = groupPacket(peer, later, "1");
        // 100003 takes the only share, and only after that is ME added.
        backend.post("user/redpacket/QuickReceive", new FormBody.Builder().add("guid", ChatSession.token(backend, "13800000003")).add("id", drawn));
        backend.post("user/groupchat/MemberAdd", new FormBody.Builder().add("guid", peer).add("id", later).add("id_str", "100002"));
        ListView laterDrawers = driver.start(BaseFragment.getStrIntent(context, drawn, RedEnvelopesDetialFragment.class.getName()))
                .findViewById(R.id.red_packet_info_list);
        assertTrue(driver.waitUntil(() -> !ChatSession.texts(laterDrawers, R.id.red_packet_item_name).isEmpty(), 5000));
        // ME can still read the packet's detail, but no conversation exists for the group.
        assertNull(EMClient.getInstance().chatManager().getConversation(later));
    }

    /** The peer's red packet into the group, of count shares, paid at the cashier; returns its id. */
    private String groupPacket(String peer, String gid, String count) throws Exception {
        // target 2 sends into a group, target_id is the group id, and 6 is split over count
        // shares.
        String id = backend.post("user/redpacket/Send", new FormBody.Builder().add("guid", peer).add("target", "2")
                .add("target_id", gid).add("type", "1").add("count", count).add("money", "6").add("remark", "恭喜发财"))
                .replaceAll(".*\"id\":\"([0-9]+)\".*", "$1");
        backend.post("user/cashier/Pay", new FormBody.Builder().add("guid", peer).add("payname", "red_packet")
                .add("payids", id).add("pay_pwd_set", EAICoderUtil.getRSAPublicCode(PAY_PWD)));
        return id;
    }
    /**
     * Collects one transfer and returns a second, checking both wallets and that each row appears
     * once.
     */
    @Test
    public void collectATransferAndSendAnotherBack() throws Exception {
        String peer = peerWithMoney();
        peerSends(peer, true, "20");
        pressRow(R.id.transfer_parent);
        Activity detail = driver.follow(3000);
        // The receive button appears only once the detail has loaded.
        View receive = detail.findViewById(R.id.transfer_receive);
        assertTrue(driver.waitUntil(() -> receive.getVisibility() == View.VISIBLE, 5000));
        receive.performClick();
        TextView state = detail.findViewById(R.id.transfer_detial_name);
        assertTrue(driver.waitUntil(() -> context.getString(R.string.transfer_detial_receive_receive)
                .equals(state.getText().toString()), 5000));
        // ME started empty, so 20.00 is the collected transfer.
        assertTrue(wallet(AppApplication.getInstance().getAccount()).contains("20.00"));

        // The second transfer leaves the peer 50 - 20 - 10 = 20.
        String second = peerSends(peer, true, "10");
        Activity other = driver.start(BaseFragment.getStrIntent(context, second, TransferDetialFragment.class.getName()));
        // The second transfer's tips text must hold exactly one clickable span; clicking it
        // returns the money.
        TextView tips = other.findViewById(R.id.transfer_detial_tips);
        assertTrue(driver.waitUntil(() -> tips.getText() instanceof Spanned
                && ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class).length == 1, 5000));
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tips);
        TextView otherState = other.findViewById(R.id.transfer_detial_name);
        assertTrue(driver.waitUntil(() -> context.getString(R.string.transfer_detial_send_rejct)
                .equals(otherState.getText().toString()), 5000));
        // 20 + 10 returned makes 30.00 in the peer's wallet.
        assertTrue(backend.post("user/money/Wallet", new FormBody.Builder().add("guid", peer)).contains("30.00"));
        // each row once: the two transfers, the collection and the return
        assertEquals(2, rows("100001", "TRANSFER_BANLANCE").size());
        // Only the first transfer was collected, and only the second was returned.
        assertEquals(1, rows("100001", "TRANSFER_MONEY_COLLECTION").size());
        assertEquals(1, rows("100001", "TRANSFER_MONEY_COLLECTION_REJECT").size());
    }
}
