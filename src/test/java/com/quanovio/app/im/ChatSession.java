package com.quanovio.app.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.quanovio.app.AppApplication;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.im.model.net.im_chat.ImChatDaoImpl;
import com.quanovio.app.im.model.sevices.EaseService;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.utils.digest.EAICoderUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Chat;

/**
 * Test helper for the chat jobs. Runs the chat service the sign-in starts (Robolectric only records
 * started services), lets another user write through the app's own sending code (the chat SDK
 * holds one signed-in user at a time), joins the backend's groups to the chat SDK (the members it
 * delivers group messages to), and after each test leaves the chat SDK, a process-wide singleton,
 * as a new process would find it.
 */
public class ChatSession extends ExternalResource {

    @Override
    protected void before() {
        Chat.imGroups = EMClient.getInstance().groupManager()::setMembers;
    }

    @Override
    protected void after() {
        Chat.imGroups = null;
        EMClient client = EMClient.getInstance();
        client.logout(true);
        try {
            clear(client);
            clear(client.chatManager());
            clear(client.groupManager());
            clear(client.callManager());
            Field state = client.callManager().getClass().getDeclaredField("mState");
            state.setAccessible(true);
            state.set(client.callManager(), EMCallStateChangeListener.CallState.IDLE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Empties every map and list the object holds. */
    private static void clear(Object object) throws IllegalAccessException {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(object);
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            }
        }
    }

    /** Registers the user and signs it in (see signInAgain). */
    public static Account signIn(Backend backend, String mobile) throws IOException {
        backend.register(mobile, "abc123");
        return signInAgain(backend, mobile);
    }

    /**
     * Signs a registered user in at the server and the app, as after a password login, then
     * starts the chat service as the sign-in does and runs it.
     */
    public static Account signInAgain(Backend backend, String mobile) throws IOException {
        Account account = login(backend, mobile);
        AppApplication.getInstance().setAccount(account);
        EaseService.startEaseService(RuntimeEnvironment.getApplication(), account.innerAccount, account.accessToken);
        runStartedService();
        shadowOf(Looper.getMainLooper()).idle();
        return account;
    }

    /**
     * Lays a list out at 1000x2000 px, so that its children are the rows it shows; the window's
     * next layout pass puts it back in its place.
     */
    public static <T extends ViewGroup> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.requestLayout();
        return list;
    }

    /** The texts of the shown views with the id in the rows the list shows. */
    public static List<String> texts(ViewGroup list, int id) {
        laidOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** Runs the chat service that the app last started, as the system would. */
    public static EaseService runStartedService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent == null) {
            throw new AssertionError("the app started no chat service");
        }
        return Robolectric.buildService(EaseService.class, intent).create().startCommand(0, 1).get();
    }

    /**
     * Waits (up to 5 s) until the last message of the chat with chatId is one this user sent that
     * went through, the app sending it from a background thread; returns it. The clock moves in
     * small steps meanwhile, so that what the app does on the main thread once a send has started
     * comes before the end of the transfer, as with a real network.
     */
    public static EMMessage sent(AppDriver driver, String chatId) {
        EMMessage[] last = new EMMessage[1];
        boolean done = driver.waitUntil(() -> {
            step();
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatId);
            last[0] = conversation == null ? null : conversation.getLastMessage();
            return last[0] != null && last[0].direct() == EMMessage.Direct.SEND
                    && last[0].status() == EMMessage.Status.SUCCESS;
        }, 5000);
        if (!done) {
            throw new AssertionError("nothing sent to " + chatId);
        }
        return last[0];
    }

    /** Moves the clock on by 10 ms (a tenth of a chat SDK transfer) on the main looper. */
    public static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Lets the chat SDK's transfers (100 ms) that have started finish on the main looper. */
    public static void transfer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user peer sends text to the user to, the way the app sends it. Whoever is signed in to
     * the chat SDK is signed out for that moment and back in after, and then gets what waits.
     */
    public static void peerSays(String peer, String to, String text) {
        peerDoes(peer, () -> new ImChatDaoImpl().sendText(0, to, text));
    }

    /** The user peer does something in the chat SDK (another device); see peerSays. */
    public static void peerDoes(String peer, Runnable action) {
        EMClient client = EMClient.getInstance();
        String current = client.getCurrentUser();
        if (current != null) {
            client.logout(false);
        }
        login(peer);
        action.run();
        transfer();
        client.logout(false);
        if (current != null) {
            login(current);
        }
    }

    /** Signs the user in at the server (not in the app); returns its token. */
    public static String token(Backend backend, String mobile) throws IOException {
        return login(backend, mobile).accessToken;
    }

    private static Account login(Backend backend, String mobile) throws IOException {
        String data = backend.post("user/login/Login", new FormBody.Builder()
                .add("name", mobile).add("guid", "").add("passwd", EAICoderUtil.getRSAPublicCode("abc123")));
        return new Gson().fromJson(data, Account.class);
    }

    /** The conversation that user holds with the chat id (after getting what waited for it). */
    public static EMConversation conversationOf(String user, String with) {
        EMClient client = EMClient.getInstance();
        String current = client.getCurrentUser();
        client.logout(false);
        login(user);
        EMConversation conversation = client.chatManager().getConversation(with);
        client.logout(false);
        if (current != null) {
            login(current);
        }
        return conversation;
    }

    /** Signs the user in to the chat SDK (the connection comes back). */
    public static void login(String user) {
        EMClient.getInstance().login(user, "token", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
