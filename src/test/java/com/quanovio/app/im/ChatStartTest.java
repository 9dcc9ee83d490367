/*
 * Drives the app under Robolectric to check what happens around signing in to the chat SDK. A
 * message the peer sends while the user is away must show as a single notification once the user
 * signs in. An incoming-call broadcast must open the call screen only when someone is signed in.
 * Connectivity broadcasts must add a header to the chat list and then take it away again. The
 * Backend and ChatSession rules wrap each test, with ChatSession resetting the chat SDK singleton
 * afterwards, and AppDriver starts activities and polls conditions while the main looper runs.
 */
package com.quanovio.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.fragment.voice_chat.VoiceOnlineFragment;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The sign-in starts the chat service, which signs the user in to the chat SDK and shows
 * what waited for the user as a notification; incoming calls and the network receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatStartTest {
    /**
     * The mobiles are the sign-in names; the other chat tests reuse them, and the chat ids 100001
     * and 100002 used everywhere depend on PEER being registered before ME.
     */
    static final String ME = "13800000002";
    static final String PEER = "13800000001";

    @Rule
    public final Backend backend = new Backend();
    @Rule
    public final ChatSession session = new ChatSession();
    private final AppDriver driver = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Signs in through the login screen, as the user does; returns the main screen. */
    static Activity signIn(AppDriver driver, String mobile) {
        // Goes through the real login screen and its button, so the whole sign-in path runs;
        // follow then waits up to 8 s for the activity the login opens.
        Activity login = driver.start(LoginFragment.getIntent(RuntimeEnvironment.getApplication()));
        ((EditText) login.findViewById(R.id.weichat_login_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.weichat_login_pwd)).setText("abc123");
        login.findViewById(R.id.weichat_login).performClick();
        return driver.follow(8000);
    }

    @Test
    public void signInStartsChatAndNotifiesWhatWaited() throws Exception {
        backend.register(PEER, "abc123");   // 100001
        backend.register(ME, "abc123");     // 100002
        // Sent before ME signs in, so the message is waiting in the chat SDK and is what the
        // sign-in has to notify about.
        ChatSession.peerSays("100001", "100002", "你好");

        Activity main = signIn(driver, ME);
        assertEquals(MainActivity.class, main.getClass());
        // Under Robolectric the sign-in only records the service start; running it is what signs
        // 100002 in to the chat SDK, which the next line waits for.
        ChatSession.runStartedService();
        assertTrue(driver.waitUntil(() -> "100002".equals(EMClient.getInstance().getCurrentUser()), 5000));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected for the one waiting message.
        assertTrue("no notification", driver.waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1, 5000));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.txt), shadowOf(notification).getContentText());
        // Tapping the notification must lead to the conversation list, which its intent names
        // through the CLASS extra.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ConversionFragment.class.getName(), open.getStringExtra("CLASS"));
    }

    @Test
    public void incomingCallOpensTheCallScreenOnlyWhenSignedIn() throws Exception {
        // The same incoming-call intent is sent twice: first with nobody signed in, then after ME
        // has signed in.
        Intent incoming = new Intent(EMClient.getInstance().callManager().getIncomingCallBroadcastAction())
                .putExtra("from", "100001").putExtra("type", "voice");
        context.sendBroadcast(incoming);
        driver.idle();
        // With no signed-in user the broadcast must start no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        backend.register(PEER, "abc123");
        ChatSession.signIn(backend, ME);
        context.sendBroadcast(incoming);
        driver.idle();
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the phone plays its ringtone
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertEquals(VoiceOnlineFragment.class.getName(), screen.getStringExtra("CLASS"));
        Activity call = driver.start(screen);
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_coming_call).getVisibility());
        // Answering must turn the state line into the in-call text within 5 s.
        call.findViewById(R.id.voice_answer_call).performClick();
        TextView state = call.findViewById(R.id.voice_call_state);
        assertTrue(driver.waitUntil(() -> context.getString(R.string.in_the_call).equals(state.getText().toString()), 5000));
    }

    @Test
    public void lostNetworkShowsOnTheChatTab() throws Exception {
        // Signs in at the backend only and then starts MainActivity directly, without the login
        // screen; the chat list's single header at start is the baseline for the counts below.
        backend.signIn(ME, "abc123");
        MainActivity main = (MainActivity) driver.start(new Intent(context, MainActivity.class));
        ListView list = main.findViewById(R.id.chat_list);
        assertTrue(driver.waitUntil(() -> list.getHeaderViewsCount() == 1, 5000));

        // Losing the network adds a second header, and getting it back returns the list to one
        // header.
        context.sendBroadcast(network(NetworkInfo.State.DISCONNECTED));
        assertTrue(driver.waitUntil(() -> list.getHeaderViewsCount() == 2, 5000));
        context.sendBroadcast(network(NetworkInfo.State.CONNECTED));
        assertTrue(driver.waitUntil(() -> list.getHeaderViewsCount() == 1, 5000));
    }

    /**
     * Builds the legacy CONNECTIVITY_ACTION broadcast that carries a mobile NetworkInfo in the
     * given state. ShadowNetworkInfo.newInstance is needed because the platform gives no public
     * way to construct a NetworkInfo.
     */
    private static Intent network(NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, state);
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
    }
}
