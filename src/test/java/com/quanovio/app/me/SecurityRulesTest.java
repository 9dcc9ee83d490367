/*
 * Tests the rules behind the security screens opened through SecurityTest.security: the pay
 * password, the two-step mobile rebind, social account binding, resubmitting a refused real-name
 * check, and bank cards. Every test signs in first. SMS codes are read from backend.smsCode
 * through code. Review outcomes are set with StubServer.me().review before a screen opens. Server
 * state is then checked with app.post, or by logging in through backend.post with the RSA-coded
 * password.
 */
package com.quanovio.app.me;

import static com.quanovio.app.me.MeApp.MOBILE;
import static com.quanovio.app.me.MeApp.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.my.BindAccount;
import com.quanovio.app.utils.digest.EAICoderUtil;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The rules the security jobs rest on: the pay password's old one, the two-step mobile change,
 * WeChat binding of the signed-in user, a refused real-name check sent again, and bank cards
 * behind the check, their default and deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityRulesTest {
    /**
     * The number the second step rebinds to; logging in with it at the end shows the server moved
     * the account.
     */
    private static final String NEW_MOBILE = "13900000001";
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final MeApp app = new MeApp(driver, backend);

    /**
     * The code exists only once the screen's request has reached the backend, so it is polled. If
     * none arrives within 5000 ms the test fails with "no SMS code".
     */
    private String code(String mobile) {
        assertTrue("no SMS code", driver.waitUntil(() -> backend.smsCode(mobile) != null, 5000));
        return backend.smsCode(mobile);
    }

    /**
     * Fills the old password and the new one twice, then presses set. An empty old value stands
     * for a user with no pay password yet. The screen is returned so the caller can check its
     * toast and whether it closed.
     */
    private Activity payPassword(String old, String password) {
        Activity pay = app.click(app.click(SecurityTest.security(app), R.id.xiugaimima), R.id.zhifumimaxiugai);
        View root = pay.getWindow().getDecorView();
        MeApp.type(root, R.id.oldPwd, old);
        MeApp.type(root, R.id.newPwd, password);
        MeApp.type(root, R.id.reNewPwd, password);
        pay.findViewById(R.id.set).performClick();
        return pay;
    }

    @Test
    public void thePayPasswordIsSetOnceThenChangedOnlyWithTheOldOne() throws Exception {
        app.signIn();
        // The first set, with no old password, succeeds. The second, with a wrong old one, shows
        // the error toast and leaves the screen open.
        Activity first = payPassword("", "654321");
        app.assertToast(first.getString(R.string.pwd_update_success));
        Activity again = payPassword("111111", "123456");
        app.assertToast("原支付密码错误");
        assertTrue(!again.isFinishing());
    }

    /** The bind-account screen once its rows (mobile, WeChat, QQ) are in. */
    private ListView bindRows(Activity bindAccount) {
        ListView rows = bindAccount.findViewById(R.id.list);
        // Waits for exactly three rows; the tests then rely on this order, with row 0 as the
        // mobile and row 1 as the social account.
        assertTrue(driver.waitUntil(() -> rows.getAdapter().getCount() == 3, 5000));
        return rows;
    }

    @Test
    public void changingTheMobileFirstChecksTheBoundOne() throws Exception {
        app.signIn();
        Activity accounts = app.click(SecurityTest.security(app), R.id.bangdingzhanghao);
        ListView rows = bindRows(accounts);
        // Step one sends a code to the bound MOBILE. Once it is entered, bind_next reveals
        // bind_btn for the second step.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.bind).performClick();
        Activity bind = app.follow();
        View root = bind.getWindow().getDecorView();
        bind.findViewById(R.id.get_code).performClick();
        MeApp.type(root, R.id.code, code(MOBILE));
        bind.findViewById(R.id.bind_next).performClick();
        assertTrue(driver.waitUntil(() -> bind.findViewById(R.id.bind_btn).isShown(), 5000));

        MeApp.type(root, R.id.phone, NEW_MOBILE);
        bind.findViewById(R.id.get_code).performClick();
        // The toast count is taken before the confirmation dialog is accepted, so the wait below
        // can only pass on a toast raised after sending.
        int toasts = ShadowToast.shownToastCount();
        app.dialog(R.id.info_ok).findViewById(R.id.info_ok).performClick();
        // the screen says the code was sent (in the one toast it reuses) before it is typed in
        assertTrue(driver.waitUntil(() -> ShadowToast.shownToastCount() > toasts, 5000));
        MeApp.type(root, R.id.code, code(NEW_MOBILE));
        bind.findViewById(R.id.bind_btn).performClick();
        app.assertToast(bind.getString(R.string.bind_mobile_success));
        // Signs in with the new number and the unchanged password, RSA-coded as the app sends it.
        backend.post("user/login/Login", new FormBody.Builder().add("name", NEW_MOBILE).add("guid", "")
                .add("passwd", EAICoderUtil.getRSAPublicCode(PASSWORD)));
    }

    @Test
    public void weChatBindsTheSignedInUserAndUnbinds() throws Exception {
        app.signIn();
        Activity accounts = app.click(SecurityTest.security(app), R.id.bangdingzhanghao);
        ListView rows = bindRows(accounts);
        // what the screen does once WXEntryActivity hands it WeChat's code
        ((BindAccount) accounts).getWeiXinInfo("wx-openid-1");
        app.assertToast(accounts.getString(R.string.bind_success));
        // After binding, row 1 shows the openid in bind_status and its button switches to the
        // unbind text. Unbinding is confirmed in a dialog and leaves the server's second social
        // entry at status 0.
        assertTrue(driver.waitUntil(() -> "wx-openid-1".equals(MeApp.text(rows.getAdapter().getView(1, null, rows), R.id.bind_status)), 5000));
        View weixin = rows.getAdapter().getView(1, null, rows);
        assertEquals(accounts.getString(R.string.un_bind_btn_text), MeApp.text(weixin, R.id.bind));

        weixin.findViewById(R.id.bind).performClick();
        app.dialog(R.id.info_ok).findViewById(R.id.info_ok).performClick();
        app.assertToast(accounts.getString(R.string.unbind_success));
        assertEquals(0, new JSONArray(app.post("user/login/GetSocialBindList")).getJSONObject(1).getInt("status"));
    }

    @Test
    public void aRefusedRealNameCheckShowsTheCommentAndIsSentAgain() throws Exception {
        app.signIn();
        // The check is submitted through the API and then refused with a comment, before the auth
        // screen is opened.
        app.post("user/user/UserApprove", "truename", "张三", "card_no", "11010519491231002X", "img_card", "a.png,b.png");
        StubServer.me().review(MOBILE, false, "照片不清晰");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity auth = app.click(SecurityTest.security(app), R.id.authent);
        // The comment appears only after the screen has loaded the review, and approve stays
        // enabled so the check can be sent again.
        assertTrue(driver.waitUntil(() -> auth.findViewById(R.id.comments).isShown(), 5000));
        assertEquals(auth.getString(R.string.user_approve_comments, "照片不清晰"), MeApp.text(auth.getWindow().getDecorView(), R.id.comments));
        assertTrue(auth.findViewById(R.id.approve).isEnabled());

        MeApp.type(auth.getWindow().getDecorView(), R.id.name, "张三");
        MeApp.type(auth.getWindow().getDecorView(), R.id.cardno, "11010519491231002X");
        SecurityTest.photo(auth, R.id.zimgonclick);
        SecurityTest.photo(auth, R.id.bimgonclick);
        auth.findViewById(R.id.approve).performClick();
        app.assertToast(auth.getString(R.string.user_approve_success));
        // A resubmitted check is back at status "0", the same as a first submission.
        assertEquals("0", new JSONObject(app.post("user/approve/GetApproveInfo")).getString("status"));
    }

    @Test
    public void bankCardsWaitForTheRealNameCheck() throws Exception {
        app.signIn();
        Activity cards = app.click(SecurityTest.security(app), R.id.bangdingyinhangka);
        // Without a real-name check, ll_authen shows the suggestion text and the card list stays
        // hidden.
        assertTrue(driver.waitUntil(() -> cards.findViewById(R.id.ll_authen).isShown(), 5000));
        assertEquals(cards.getString(R.string.user_approve_suggest_no), MeApp.text(cards.getWindow().getDecorView(), R.id.approve_suggest));
        assertTrue(!cards.findViewById(R.id.listview).isShown());
    }

    @Test
    public void anotherCardBecomesDefaultAndDeletingTheDefaultPassesItOn() throws Exception {
        app.signInWithMoney(0);
        app.addCard("6222020200112233");
        app.addCard("6222020200114455");
        Activity cards = app.click(SecurityTest.security(app), R.id.bangdingyinhangka);
        ListView list = cards.findViewById(R.id.listview);
        // 3 rows are the two added cards plus the list's footer row.
        assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() == 3, 5000));
        cards.findViewById(R.id.title_bar_right_text).performClick();   // edit
        // Makes the second card default, waits for its morenimg, then deletes that same default
        // card. That leaves 2 rows, one card plus the footer, and the server marks the first card
        // as the new default.
        list.getAdapter().getView(1, null, list).findViewById(R.id.setdefault).performClick();
        assertTrue(driver.waitUntil(() -> list.getAdapter().getView(1, null, list).findViewById(R.id.morenimg).getVisibility() == View.VISIBLE, 5000));

        list.getAdapter().getView(1, null, list).findViewById(R.id.delete).performClick();
        app.dialog(R.id.info_ok).findViewById(R.id.info_ok).performClick();
        assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() == 2, 5000));
        JSONArray left = new JSONObject(app.post("user/bank/Lists")).getJSONArray("list");
        assertEquals(1, left.length());
        assertEquals("6222020200112233", left.getJSONObject(0).getString("bankcard"));
        assertEquals("1", left.getJSONObject(0).getString("is_default"));
    }
}
