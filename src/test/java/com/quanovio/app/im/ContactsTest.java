/*
 * Checks the contacts side of the app. It covers a fan appearing on the contacts tab, importing
 * the phone book, and an online search that leads to a profile where the user follows back. It
 * also covers setting a remark and shielding from a profile, and an online search that finds no
 * one. Results are read from the screens, from the server through backend.post, and from the app's
 * database and content-change notifications. Several steps end by waiting a full 2 s for an error
 * report with a content key on StubServer.social(), which is how the app reports an uncaught
 * exception, and pass only if none arrives.
 */
package com.quanovio.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanovio.app.AppApplication;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.ContentActivity;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.event.Search;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.model.db.dao.LocalContactDao;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.fragment.detial.single.DetailFragment;
import com.quanovio.app.im.ui.fragment.search.SearchFragment;

import java.time.Duration;

import okhttp3.FormBody;

import org.greenrobot.greendao.database.Database;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Contacts and adding friends, a user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * Same mobiles as ChatStartTest, so registering PEER first again gives it 100001 and ME
     * 100002.
     */
    static final String ME = ChatStartTest.ME;
    static final String PEER = ChatStartTest.PEER;

    @Rule
    public final Backend backend = new Backend();
    @Rule
    public final ChatSession session = new ChatSession();
    private final AppDriver driver = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    /** The relation the server keeps between the users: 1 friends, 2 a follows b, 3 b follows a, 0 none. */
    static String relation(Backend backend, String token, String other) throws Exception {
        // Fetches the relation, then keeps only the number after "relation":. For example,
        // {"data":{"relation":1,"x":2}} becomes "1". If the response has no relation field,
        // replaceAll matches nothing and the whole response comes back, so an assert on it shows
        // what the server said.
        String data = backend.post("user/fans/Fetch", new FormBody.Builder().add("guid", token).add("uid", other));
        return data.replaceAll(".*\"relation\":([0-9.]+).*", "$1");
    }

    @Test
    public void fanShowsInContactsAndSearchOnlineFollowsBack() throws Exception {
        backend.register(PEER, "abc123");
        backend.register(ME, "abc123");
        String peer = ChatSession.token(backend, PEER);
        // PEER follows 100002 (ME) before ME signs in, so ME already has a fan when the contacts
        // tab loads.
        backend.post("user/fans/Follow", new FormBody.Builder().add("guid", peer).add("id", "100002").add("type", "1"));
        MainActivity main = (MainActivity) ChatStartTest.signIn(driver, ME);
        ChatSession.runStartedService();

        // Page 1 of the main pager is where the contacts pager lives. Its page 2 holds the fans
        // list read next. Passing false skips the scroll animation, so one idle is enough to show
        // the page.
        main.mVpMain.setCurrentItem(1, false);
        driver.idle();
        ViewPager tabs = main.findViewById(R.id.conntact_vp);
        tabs.setCurrentItem(2, false);
        RecyclerView fans = main.findViewById(R.id.fans_new_re_list);
        // ChatSession.texts lays the RecyclerView out on each poll, so rows bound after the fetch
        // become children and can be read.
        assertTrue(driver.waitUntil(() -> ChatSession.texts(fans, R.id.friends_new_list_item_name).contains(PEER), 5000));

        ((TopBackBar) main.findViewById(R.id.contact_top_bar)).getRighter().performClick();
        // The top bar's right button opens the invite screen, which follow returns.
        Activity invite = driver.follow(2000);
        // 手机联系人 shows the phone book, then the users found in it; leaving before those are
        // shown leaves no exception uncaught
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers PhoneBook for the contacts authority, so the app's phone-book query gets the
        // single row with PEER's mobile.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneBook());
        invite.findViewById(R.id.new_invitation_contatc).performClick();
        // Built with Robolectric's controller rather than driver.start, so the test can later
        // pause, stop and destroy it while its work is still held up.
        ActivityController<ContentActivity> phoneBook = Robolectric.buildActivity(ContentActivity.class,
                driver.waitForStarted(2000)).setup().visible();
        RecyclerView contacts = phoneBook.get().findViewById(R.id.lcoal_contact_recyclerView);
        assertTrue(driver.waitUntil(() -> ChatSession.texts(contacts, R.id.tv_lcoal_contact_desc).contains("老王"), 5000));
        // the app's work reaches the database only when the test lets go of it (once each turn
        // of the wait): once the users found are saved, the screen closes before the list is
        // read again for them
        Database db = DBHelper.getDatabase();
        // The transaction is begun on the test thread, and each poll ends it and begins it again.
        // The app's database work gets through only in that gap. A count of 1 means PEER's mobile
        // from PhoneBook was saved as a registered user.
        db.beginTransaction();
        assertTrue(driver.waitUntil(() -> {
            db.endTransaction();
            db.beginTransaction();
            return DBHelper.getInstance().getLocalContactDao().queryBuilder()
                    .where(LocalContactDao.Properties.IsRegister.eq(1)).count() == 1;
        }, 10000));
        // The screen is destroyed while the transaction still holds the app's next database step.
        // Ending it only afterwards makes that step run against a screen that is already gone.
        driver.idle();
        phoneBook.pause().stop().destroy();
        db.endTransaction();
        // Waits the whole 2 s; the assertion passes only if no error report with a content key
        // arrives.
        assertFalse(driver.waitUntil(() -> StubServer.social().errors().stream().anyMatch(report -> report.containsKey("content")), 2000));

        invite.findViewById(R.id.search).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));   // the slide before the search opens
        Activity search = driver.follow(2000);
        ((EditText) search.findViewById(R.id.search_content)).setText(PEER);
        View online = search.findViewById(R.id.search_searchText);
        // The online-search entry appears only once the field has text.
        assertTrue(driver.waitUntil(() -> online.getVisibility() == View.VISIBLE, 5000));
        online.performClick();
        Activity detail = driver.follow(5000);
        TextView name = detail.findViewById(R.id.detial_id);
        assertTrue(driver.waitUntil(() -> PEER.equals(name.getText().toString()), 5000));

        detail.findViewById(R.id.detial_focus).performClick();
        String me = AppApplication.getInstance().getAccount().accessToken;
        // After the follow, the button's text changes to the unfocus string, which means the
        // server accepted it.
        assertTrue(driver.waitUntil(() -> context.getString(R.string.unfocus)
                .equals(((TextView) detail.findViewById(R.id.detial_focus)).getText().toString()), 5000));
        // PEER already followed ME, so ME following back must make the relation 1, friends.
        assertEquals("1", relation(backend, me, "100001"));
        // the profile of the user found, with no chat yet, searches the chat's history all the same
        detail.findViewById(R.id.detial_content).performClick();
        // The history search of a chat that does not exist yet must still start an activity.
        assertTrue(driver.waitForStarted(2000) != null);
    }

    @Test
    public void profileSetsRemarkAndShields() throws Exception {
        backend.register(PEER, "abc123");
        String me = backend.signIn(ME, "abc123").accessToken;
        // Opens the profile through the controller so that the final step can destroy it.
        ActivityController<ContentActivity> screen = Robolectric.buildActivity(ContentActivity.class,
                DetailFragment.getIntent(context, "100001", PEER)).setup().visible();
        Activity detail = screen.get();
        TextView name = detail.findViewById(R.id.detial_id);
        assertTrue(driver.waitUntil(() -> PEER.equals(name.getText().toString()), 5000));

        detail.findViewById(R.id.detial_ck_nick_name).performClick();
        driver.idle();
        // The remark dialog is the first child fragment of the fragment hosted in fl_content.
        DialogFragment edit = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentById(R.id.fl_content).getChildFragmentManager().getFragments().get(0);
        ((EditText) edit.getDialog().findViewById(R.id.dialog_edit_content)).setText("老王");
        edit.getDialog().findViewById(R.id.dialog_edit_ok).performClick();
        TextView remark = detail.findViewById(R.id.detial_nickName);
        assertTrue(driver.waitUntil(() -> "老王".equals(remark.getText().toString()), 5000));
        // The remark must reach the server as well as the screen.
        assertTrue(backend.post("user/fans/Fetch", new FormBody.Builder().add("guid", me).add("uid", "100001"))
                .contains("\"remarkName\":\"老王\""));
        // the remark is kept on the phone, a change of the friends there: the screen reads that
        // from the phone, and does not fetch it (and keep it, another change) again and again
        int changes = shadowOf(context.getContentResolver()).getNotifiedUris().size();
        // Allows up to three more change notifications in 2 s. If the count stood at 4, reaching 8
        // would fail the test, which would show the screen re-fetching and re-saving in a loop.
        assertFalse(driver.waitUntil(() -> shadowOf(context.getContentResolver()).getNotifiedUris().size() > changes + 3, 2000));

        // a chat with the user names it by the remark; the profile opened from the chat keeps the
        // nickname on its name line while the screens read the user again after each change
        ChatSession.login("100002");
        // ME was signed in to the chat SDK just before, for the chat screen; its title must show
        // the remark, not the nickname.
        TopBackBar bar = driver.start(ConversionFragment.getNoramlIntent(context, "100001", PEER)).findViewById(R.id.conversion_topbar);
        TextView title = bar.findViewById(R.id.top_back_bar_middle);
        assertTrue(driver.waitUntil(() -> "老王".equals(title.getText().toString()), 5000));
        bar.getRighter().performClick();
        TextView nickName = driver.follow(3000).findViewById(R.id.detial_id);
        assertTrue(driver.waitUntil(() -> PEER.equals(nickName.getText().toString()), 5000));
        // Each of the five friend-change notifications is followed by 500 ms in which the
        // profile's name line must keep PEER's nickname.
        for (int i = 0; i < 5; i++) {
            context.getContentResolver().notifyChange(Uri.parse("content://friends"), null);
            assertFalse(driver.waitUntil(() -> !PEER.equals(nickName.getText().toString()), 500));
        }

        // The shield switch is on the first profile screen, which is still open.
        detail.findViewById(R.id.detial_shield_slide).performClick();
        assertTrue(driver.waitUntil(() -> context.getString(R.string.operating_successful)
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The shield list the server returns must now contain 100001.
        assertTrue(backend.post("user/fans/ShieldLists", new FormBody.Builder().add("guid", me)).contains("\"100001\""));

        // a change on its way when the screen closes finds nothing left to do: no exception goes
        // uncaught (the app reports each with its stack trace, content)
        context.getContentResolver().notifyChange(Uri.parse("content://friends"), null);
        screen.pause().stop().destroy();
        assertFalse(driver.waitUntil(() -> StubServer.social().errors().stream().anyMatch(report -> report.containsKey("content")), 2000));
    }

    /** The phone book: the peer's mobile under another name. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true tells the content resolver the provider is ready.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {1, "老王", PEER, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, null});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only: it names no type and ignores inserts, deletes and
            // updates.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void onlineSearchThatFindsNobodySaysSo() throws Exception {
        backend.signIn(ME, "abc123");
        // The search parameters are sent in the intent; the contact search type makes the screen
        // offer the online search.
        Search search = new Search(0, 0);
        search.mSearchType = SearchFragment.PARAM_SEARCH_CONTACT;
        Activity screen = driver.start(BaseFragment.getParIntent(context, search, SearchFragment.class.getName()));
        ((EditText) screen.findViewById(R.id.search_content)).setText("13999999999");
        View online = screen.findViewById(R.id.search_searchText);
        assertTrue(driver.waitUntil(() -> online.getVisibility() == View.VISIBLE, 5000));
        online.performClick();
        // The failure must be shown as the search_online_error toast within 5 s.
        assertTrue(driver.waitUntil(() -> context.getString(R.string.search_online_error)
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
