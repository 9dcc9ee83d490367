/*
 * Tests for the security screens opened from the settings tile: changing the login password, the
 * real-name check with two camera photos, and adding a bank card after an approved check. security
 * and photo are package-level helpers that SecurityRulesTest uses as well. Each test checks the UI
 * result first and then the stored state, by logging in, by reading the approve info and
 * downloading an uploaded image, or by reading the card list row.
 */
package com.quanovio.app.me;

import static com.quanovio.app.me.MeApp.MOBILE;
import static com.quanovio.app.me.MeApp.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.utils.digest.EAICoderUtil;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * From the Me tab's settings: changing the login password, the real-name check with the
 * ID card photos, and adding a bank card, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final MeApp app = new MeApp(driver, backend);

    static Activity security(MeApp app) {
        return app.click(app.tile("设置"), R.id.onsecurity);
    }

    /** Takes an ID card photo with the camera for the front or back side. */
    static void photo(Activity auth, int side) {
        // The side's button opens a popup, and btn1 in it starts an activity for result. The test
        // answers that request with a 40 by 30 bitmap under "data", the key the standard camera
        // intent uses for a thumbnail.
        auth.findViewById(side).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn1).performClick();
        Intent camera = shadowOf(auth).getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    @Test
    public void changedLoginPasswordSignsIn() throws Exception {
        app.signIn();
        Activity modify = app.click(security(app), R.id.xiugaimima);
        Activity change = app.click(modify, R.id.denglumimaxiugai);
        View root = change.getWindow().getDecorView();
        MeApp.type(root, R.id.oldPwd, PASSWORD);
        MeApp.type(root, R.id.newPwd, "xyz789");
        MeApp.type(root, R.id.reNewPwd, "xyz789");
        change.findViewById(R.id.update).performClick();
        app.assertToast(change.getString(R.string.pwd_update_success));
        assertTrue(change.isFinishing());
        // Logging in with the new password through the backend checks that the change was stored.
        backend.post("user/login/Login", new FormBody.Builder().add("name", MOBILE).add("guid", "")
                .add("passwd", EAICoderUtil.getRSAPublicCode("xyz789")));
    }

    @Test
    public void realNameCheckUploadsBothSidesAndWaitsForTheReview() throws Exception {
        app.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity auth = app.click(security(app), R.id.authent);
        // Waits until the state text has loaded before typing into the form.
        assertTrue(driver.waitUntil(() -> ((TextView) auth.findViewById(R.id.state)).length() > 0, 5000));
        MeApp.type(auth.getWindow().getDecorView(), R.id.name, "张三");
        MeApp.type(auth.getWindow().getDecorView(), R.id.cardno, "11010519491231002X");
        // a 19th digit typed inside the full number is dropped; the number itself stays whole
        ((TextView) auth.findViewById(R.id.cardno)).getEditableText().insert(6, "9");
        assertEquals("11010519491231002X", MeApp.text(auth.getWindow().getDecorView(), R.id.cardno));
        photo(auth, R.id.zimgonclick);
        photo(auth, R.id.bimgonclick);
        auth.findViewById(R.id.approve).performClick();
        app.assertToast(auth.getString(R.string.user_approve_success));
        assertTrue(auth.isFinishing());

        JSONObject state = new JSONObject(app.post("user/approve/GetApproveInfo"));
        assertEquals("0", state.getString("status"));
        JSONArray sides = state.getJSONArray("img_card");
        assertEquals(2, sides.length());
        // Downloading the first stored image URL with OkHttp shows the photo bytes were really
        // saved. try-with-resources closes the response.
        try (Response front = new OkHttpClient().newCall(new Request.Builder().url(sides.getString(0)).build()).execute()) {
            assertTrue(front.body().bytes().length > 0);
        }
    }

    @Test
    public void bankCardAddedFromSecurityIsListed() throws Exception {
        app.signIn();
        // An approved check is set up before the screen opens, so the card list is shown instead
        // of ll_authen.
        app.post("user/user/UserApprove", "truename", "张三", "card_no", "11010519491231002X", "img_card", "a.png,b.png");
        StubServer.me().review(MOBILE, true, "");
        Activity cards = app.click(security(app), R.id.bangdingyinhangka);
        ListView list = cards.findViewById(R.id.listview);
        assertTrue(driver.waitUntil(list::isShown, 5000));
        Activity add = app.click(cards, R.id.bankcard);
        add.findViewById(R.id.yinhangleixing).performClick();
        ListView banks = app.dialog(R.id.listview).findViewById(R.id.listview);
        // The bank dialog lists 5 entries, and the third (index 2) is chosen; its name is copied
        // into the bank field.
        assertTrue(driver.waitUntil(() -> banks.getAdapter().getCount() == 5, 5000));
        banks.getAdapter().getView(2, null, banks).performClick();
        assertEquals("中国工商银行", ((TextView) add.findViewById(R.id.bank)).getText().toString());
        View root = add.getWindow().getDecorView();
        MeApp.type(root, R.id.bankname, "天河支行");
        MeApp.type(root, R.id.bankaddress, "广州");
        MeApp.type(root, R.id.bankcard, "6222020200112233");
        add.findViewById(R.id.add).performClick();
        // Submitting is asynchronous, so the form is awaited until it finishes.
        assertTrue(driver.waitUntil(add::isFinishing, 5000));

        assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() == 2, 5000)); // the card and the footer
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.bankname)).getText().toString());
        // Only the last four digits of 6222020200112233 stay visible; the first twelve are shown
        // as three groups of stars.
        assertEquals("**** **** **** 2233", ((TextView) row.findViewById(R.id.bankcard)).getText().toString());
        assertEquals("张三", ((TextView) row.findViewById(R.id.bankuser)).getText().toString());
    }
}
