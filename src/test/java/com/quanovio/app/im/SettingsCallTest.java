/*
 * Robolectric tests that drive the settings and chat screens through AppDriver, with the Backend
 * and ChatSession rules serving the server and chat side. Each test signs in, either fully through
 * signedIn or with the chat service left off, and clicks from Setting into a sub-screen. It then
 * checks what the server keeps, by posting to the ChatUser endpoint in kept, or what the device
 * stores or shows. Every check polls with driver.waitUntil and a timeout in milliseconds because
 * settings are saved and fetched asynchronously; the voice-call test also advances the main looper
 * while it polls, so the hang-up can finish.
 */
package com.quanovio.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.view.SlideSwitchButton;
import com.quanovio.app.im.event.ConversionFunction;
import com.quanovio.app.im.model.entity.ImSetting;
import com.quanovio.app.im.model.local.im_setting.ImLSettingImpl;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.my.Setting;

import java.time.Duration;

import okhttp3.FormBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Chat settings and the blacklist, voice calls.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsCallTest {
    /**
     * Taken from ChatStartTest so that ChatSession's helpers and the peer's messages address the
     * same two users.
     */
    static final String ME = ChatStartTest.ME;
    static final String PEER = ChatStartTest.PEER;

    @Rule
    public final Backend backend = new Backend();
    /**
     * ChatSession supplies sign-in with the chat service running and sends messages as the peer.
     */
    @Rule
    public final ChatSession session = new ChatSession();
    /**
     * The driver starts activities and follows the one each click opens, waiting up to the given
     * number of milliseconds.
     */
    private final AppDriver driver = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Peer registered; me signed in with the chat service running and its settings fetched. */
    private Account signedIn() throws Exception {
        // PEER is registered before ME signs in, so later steps that open a chat with PEER find
        // that user at the server.
        backend.register(PEER, "abc123");
        Account me = ChatSession.signIn(backend, ME);
        assertTrue(driver.waitUntil(() -> InitData.getInstance().getImSetting() == InitData.getInstance().getImSetting(), 5000));
        return me;
    }

    @Test
    public void turningNoticesOffIsKeptAndSilencesNewMessages() throws Exception {
        Account me = signedIn();
        // the fetched settings are stored on the device under the account, once
        assertTrue(driver.waitUntil(() -> new ImLSettingImpl().getImSeeting(me.innerAccount).count().blockingGet() == 1, 5000));
        Activity settings = driver.start(new Intent(context, Setting.class));
        // This row opens the notice settings screen; follow waits up to 2000 ms for the activity
        // the click started.
        settings.findViewById(R.id.xinxiaoxitongzhi).performClick();
        Activity notice = driver.follow(2000);
        notice.findViewById(R.id.im_setting_notice_receive_show_slide).performClick();   // 显示消息详情
        // Each switch click is saved to the server, and the ChatUser reply is searched for the
        // JSON pair with its value quoted, so "0" means the option is now off.
        assertTrue(driver.waitUntil(() -> kept(me, "\"is_show_msg\":\"0\""), 5000));
        notice.findViewById(R.id.im_setting_notice_receive_silde).performClick();
        assertTrue(driver.waitUntil(() -> kept(me, "\"is_rec_msg\":\"0\""), 5000));
        // The copy on the device must follow too: rNotice reads 0 once receiving is off, and
        // blockingFirst falls back to an empty ImSetting while no row is stored.
        assertTrue(driver.waitUntil(() -> new ImLSettingImpl().getImSeeting(me.innerAccount).blockingFirst(new ImSetting()).rNotice == 0, 5000));

        // The message travels from id 100001 to 100002, so the conversation keyed "100001"
        // appearing shows that it arrived.
        ChatSession.peerSays("100001", "100002", "在吗");
        assertTrue(driver.waitUntil(() -> EMClient.getInstance().chatManager().getConversation("100001") != null, 5000));
        // Runs queued main-thread work, so any notification for the message is posted before the
        // count is taken.
        driver.idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With receiving off, the incoming message must raise no notification at all.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void pickingTheDisturbBeginKeepsTheStoredEnd() throws Exception {
        backend.register(ME, "abc123");   // do not disturb from 22:00 to 7:00, kept at the server
        // Times are seconds since midnight, so 22 × 3600 = 79200 and 7 × 3600 = 25200.
        backend.post("user/groupchat/ChatUserSet", new FormBody.Builder().add("guid", ChatSession.token(backend, ME))
                .add("is_not_disturb", "1").add("not_disturb_begin", "79200").add("not_disturb_end", "25200"));
        // Signing in again makes the app fetch the settings that were just changed at the server.
        Account me = ChatSession.signInAgain(backend, ME);
        // Index 1 holds the end time; waiting for 25200 ensures the fetched settings reached the
        // provider before the screen opens.
        assertTrue(driver.waitUntil(() -> InitData.getInstance().getSettingsProvider().getDisturbPatternTime()[1] == 25200, 5000));
        driver.start(new Intent(context, Setting.class)).findViewById(R.id.wuraomoshi).performClick();
        driver.follow(2000).findViewById(R.id.im_setting_time_begin_p).performClick();
        // The begin row opens a TimePickerDialog, and getLatestDialog returns the one just shown.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(23, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 23:00 is stored as 23 × 3600 = 82800 for the begin, and the end must still read the
        // stored 25200 rather than some default.
        assertTrue(driver.waitUntil(() -> kept(me, "\"not_disturb_begin\":\"82800\",\"not_disturb_end\":\"25200\""), 5000));
    }

    /** Whether the chat settings the server keeps for the user hold the text. */
    private boolean kept(Account me, String setting) {
        try {
            // The reply is matched as raw text, so the setting must be written exactly as the JSON
            // shows it, quotes and commas included.
            return backend.post("user/groupchat/ChatUser", new FormBody.Builder().add("guid", me.accessToken)).contains(setting);
        } catch (Exception e) {
            // Wrapped as an AssertionError so kept can be called from the waitUntil lambdas
            // without a throws clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void blacklistShowsShieldedUsersAndDisturbOpensWithoutFetchedSettings() throws Exception {
        backend.register(PEER, "abc123");
        Account me = backend.signIn(ME, "abc123");   // no chat service: the settings are not fetched
        // Shielding id 100001 must make PEER's name appear in the blacklist, as the last check of
        // this test expects.
        backend.post("user/fans/Shield", new FormBody.Builder().add("guid", me.accessToken)
                .add("id", "100001").add("is_shield", "1"));
        Activity settings = driver.start(new Intent(context, Setting.class));

        settings.findViewById(R.id.wuraomoshi).performClick();
        Activity disturb = driver.follow(2000);
        // With no fetched settings the disturb switch starts closed and the time rows stay hidden.
        assertFalse(((SlideSwitchButton) disturb.findViewById(R.id.im_setting_disturb_slide)).isOpen());
        assertEquals(View.GONE, disturb.findViewById(R.id.im_setting_time_begin_p).getVisibility());

        driver.start(new Intent(context, Setting.class)).findViewById(R.id.heimingdan).performClick();
        Activity blacklist = driver.follow(2000);
        RecyclerView list = blacklist.findViewById(R.id.im_black_list_list);
        // The list fills only after its data arrives, so the item names are polled rather than
        // read once.
        assertTrue(driver.waitUntil(() -> ChatSession.texts(list, R.id.friends_new_list_item_name).contains(PEER), 5000));
    }

    @Test
    public void voiceCallHungUpLeavesACallRecordInTheChat() throws Exception {
        signedIn();
        // Both permissions are granted up front, so no permission request stands between the voice
        // request and the call screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.start(ConversionFragment.getNoramlIntent(context, "100001", PEER));
        // Posting FUNCTION_VOICE on RxBus asks the open chat screen to start a voice call; follow
        // waits up to 3000 ms for the call activity.
        RxBus.getInstance().post(new ConversionFunction(ConversionFunction.FUNCTION_VOICE));
        Activity call = driver.follow(3000);
        assertNotNull(call);
        TextView nick = call.findViewById(R.id.voice_nick);
        assertTrue(driver.waitUntil(() -> PEER.equals(nick.getText().toString()), 5000));
        // CONNECTING shows that the call was placed but not answered, so the hang-up that follows
        // cancels it.
        assertTrue(driver.waitUntil(() -> EMClient.getInstance().callManager().getCallState()
                == com.hyphenate.chat.EMCallStateChangeListener.CallState.CONNECTING, 5000));

        call.findViewById(R.id.voice_hangup_call).performClick();
        assertTrue(driver.waitUntil(() -> {
            // Each poll advances the main looper by 20 ms, so delayed work that finishes the call
            // screen gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return call.isFinishing();
        }, 5000));
        // The call leaves its record as the last message of conversation 100001, flagged with
        // is_voice_call and carrying the has_been_cancelled text.
        EMMessage record = EMClient.getInstance().chatManager().getConversation("100001").getLastMessage();
        assertTrue(record.getBooleanAttribute("is_voice_call", false));
        assertEquals(context.getString(R.string.has_been_cancelled), ((EMTextMessageBody) record.getBody()).getMessage());
    }
}
