package com.quanovio.app.me;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.fragment.me.MeFragment2;
import com.quanovio.app.utils.digest.EAICoderUtil;

import java.io.IOException;

import okhttp3.FormBody;

import org.json.JSONObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The "me" tests' common steps: the Me tab of the main screen and its tiles, the dialogs the
 * screens open, results handed back between screens, and a user set up through the server's own
 * paths (real-name check reviewed by the operator, pay password, money).
 */
final class MeApp {
    static final String MOBILE = "13812345678";
    static final String PASSWORD = "abc123";
    static final String PAY_PASSWORD = "654321";

    private final AppDriver mDriver;
    private final Backend mBackend;
    private String mGuid;
    private Activity mMain;

    MeApp(AppDriver driver, Backend backend) {
        mDriver = driver;
        mBackend = backend;
    }

    /** Registers and signs the user in; returns the token the app holds. */
    String signIn() throws IOException {
        mGuid = mBackend.signIn(MOBILE, PASSWORD).accessToken;
        return mGuid;
    }

    /** Signs in a user whose real-name check passed, with a pay password and money in the wallet. */
    void signInWithMoney(double money) throws IOException {
        signIn();
        post("user/user/UserApprove", "truename", "张三", "card_no", "11010519491231002X", "img_card", "a.png,b.png");
        StubServer.me().review(MOBILE, true, "");
        String pay = EAICoderUtil.getRSAPublicCode(PAY_PASSWORD);
        post("user/password/editPwd", "oldPwd", "", "newPwd", pay, "rePwd", pay, "type", "pay");
        StubServer.me().credit(MOBILE, money, "充值");
    }

    /** Registers another user; returns its token (the app stays with the signed-in user). */
    String otherUser(String mobile) throws IOException {
        mBackend.register(mobile, PASSWORD);
        String account = mBackend.post("user/login/Login", new FormBody.Builder().add("name", mobile)
                .add("guid", "").add("passwd", EAICoderUtil.getRSAPublicCode(PASSWORD)));
        return new com.google.gson.JsonParser().parse(account).getAsJsonObject().get("accessToken").getAsString();
    }

    /** Posts to the server as the user with this token; returns the reply's data as JSON. */
    String postAs(String guid, String path, String... fields) throws IOException {
        String own = mGuid;
        mGuid = guid;
        try {
            return post(path, fields);
        } finally {
            mGuid = own;
        }
    }

    /** Posts to the server as the signed-in user; returns the reply's data as JSON. */
    String post(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder().add("guid", mGuid);
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return mBackend.post(path, form);
    }

    /** Opens the main screen on the Me tab. */
    MeFragment2 meTab() {
        mMain = mDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((MainActivity) mMain).mVpMain.setCurrentItem(4, false);
        mDriver.idle();
        return meTabOf(mMain);
    }

    /** The main screen opened last. */
    Activity main() {
        return mMain;
    }

    static MeFragment2 meTabOf(Activity main) {
        for (Fragment page : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (page instanceof MeFragment2) {
                return (MeFragment2) page;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** Taps the Me tab's tile with this title (grid or list, whichever shows); returns the screen it opens. */
    Activity tile(String title) {
        View root = meTab().getView();
        AdapterView<?> tiles = root.findViewById(R.id.top_gridview);
        if (tiles.getVisibility() != View.VISIBLE) {
            tiles = root.findViewById(R.id.top_listview);
        }
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            TextView label = tiles.getAdapter().getView(i, null, tiles).findViewById(R.id.title);
            if (title.contentEquals(label.getText())) {
                tiles.performItemClick(null, i, i);
                return follow();
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** Clicks a view of the current screen and follows the screen it opens. */
    Activity click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return follow();
    }

    Activity follow() {
        Activity next = mDriver.follow(5000);
        assertNotNull("no screen opened", next);
        return next;
    }

    /** Hands the result a finished screen set to the screen that started it for a result. */
    void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        mDriver.idle();
    }

    /** The main balance of the signed-in user, or of the user with this token. */
    String balance(String guid) throws Exception {
        String wallet = guid == null ? post("user/money/Wallet") : postAs(guid, "user/money/Wallet");
        return new JSONObject(wallet).getJSONObject("userWallet").getString("money");
    }

    /** Binds a bank card of the signed-in user. */
    void addCard(String number) throws IOException {
        post("user/bank/Insert", "id", "", "bank_id", "3", "bankcard", number, "bankname", "天河支行", "bankaddress", "广州");
    }

    /** The wallet screen from the Me tab, once its balances are in. */
    Activity wallet() {
        Activity wallet = tile("钱包");
        waitForRows(wallet.findViewById(R.id.wallet_conf), 2);
        return wallet;
    }

    void waitForRows(AdapterView<?> list, int count) {
        assertTrue("rows: " + (list.getAdapter() == null ? 0 : list.getAdapter().getCount()),
                mDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count, 5000));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The dialog shown last, once it is showing and holds a view with this id. */
    Dialog dialog(int id) {
        assertTrue("no dialog", mDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, 5000));
        return ShadowDialog.getLatestDialog();
    }

    /** Types the pay password into the password dialog and confirms it. */
    void enterPayPassword(String password) {
        Dialog dialog = dialog(R.id.input_text);
        type(dialog.getWindow().getDecorView(), R.id.input_text, password);
        dialog.findViewById(R.id.yes).performClick();
    }

    void assertToast(String text) {
        assertTrue("no toast " + text + " (last: " + ShadowToast.getTextOfLatestToast() + ")",
                mDriver.waitUntil(() -> ShadowToast.showedToast(text), 5000));
    }
}
