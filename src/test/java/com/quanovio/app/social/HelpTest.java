/*
 * Tests the help screens reached from the Me tab. These are the customer service contact; the
 * older Me page with its invite code and its guide, feedback and FAQ links; and the ranking and
 * one-time invite-code change that a member rank opens. It also tests the feedback form's rules,
 * the empty guide and the update check. Each test seeds the stub server, signs in one user and
 * drives activities through Screens and the AppDriver. It checks views, toasts, started intents
 * and what the server received.
 */
package com.quanovio.app.social;

import static com.quanovio.app.social.Screens.assertToast;
import static com.quanovio.app.social.Screens.popup;
import static com.quanovio.app.social.Screens.type;
import static com.quanovio.app.social.Screens.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.my.About;
import com.quanovio.app.my.BugSubmitActivity;
import com.quanovio.app.my.Problem;
import com.quanovio.app.my.Raiders;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Mall;
import stubserver.StubServer;

/**
 * Customer service from the Me tab, the FAQ, guide and feedback from its older Me page, the
 * FAQ's answers; feedback with a photo, the beginner's guide and the version check, with the rules
 * they rest on; the ranking and the invite-code change that a raised member level opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    private static final String ME = "13812345678";

    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void serviceContactAndAnswersOfTheFaq() throws Exception {
        // The service account and hours are seeded; the copy button must put that account on the
        // clipboard.
        StubServer.social().setService("quanovio_kefu", "9:00-18:00", "");
        StubServer.social().addQa("如何修改密码", "<p>在设置里修改</p>");
        backend.signIn(ME, "abc123");

        Activity service = Screens.openMeTile(driver, "客服");
        TextView hours = service.findViewById(R.id.timeTextView);
        assertTrue(driver.waitUntil(() -> "9:00-18:00".contentEquals(hours.getText()), 5000));
        service.findViewById(R.id.fuzhiTextView).performClick();
        assertToast(driver, "复制完成");
        assertEquals("quanovio_kefu", ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // the Me tab's 更多 tile opens the older Me page: once the user's info is in, it opens the
        // beginner's guide, the feedback and the FAQ
        Activity more = Screens.openMeTile(driver, "更多");
        TextView code = more.findViewById(R.id.yaoqingTextView);
        // The invite code 100001 is the user's code on the stub server; the links are tapped only
        // after it appears.
        assertTrue(driver.waitUntil(() -> "邀请码：100001".contentEquals(code.getText()), 5000));
        more.findViewById(R.id.gongleLinearLayout).performClick();
        // The guide and feedback links are checked only through the next started intent, without
        // running those activities; the FAQ is followed into the running Problem activity.
        assertEquals(Raiders.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        more.findViewById(R.id.fankuiLinearLayout).performClick();
        assertEquals(BugSubmitActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        more.findViewById(R.id.wentiLinearLayout).performClick();
        Activity faq = driver.follow(5000);
        assertTrue(faq instanceof Problem);
        ListView list = faq.findViewById(R.id.list_view);
        View row = waitForRow(driver, list, 0, "如何修改密码");
        // Clicking through the ListView runs its item listener, which opens the answer with the
        // HTML in the html extra and the question as its title.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity answer = driver.follow(5000);
        assertEquals("<p>在设置里修改</p>", answer.getIntent().getStringExtra("html"));
        assertEquals("如何修改密码", ((TextView) answer.findViewById(R.id.title_bar_title)).getText().toString());
    }

    @Test
    public void aRaisedLevelOpensTheRankingAndChangesTheInviteCodeOnce() throws Exception {
        Account me = backend.signIn(ME, "abc123");
        // Rank 2 must show as VIP2 and make the ranking row visible.
        StubServer.accounts().setRank(ME, 2);
        // Both sign-ups use the user's code 100001, so the user ends with 2 fans.
        backend.register("13900000001", "abc123", "100001");   // two sign up with the user's code
        backend.register("13900000002", "abc123", "100001");
        // the user paid an order of 2 × 10: the ranking's buyer
        backend.post("user/address/insert", Screens.as(me).add("contact", "张三").add("tel", ME).add("address", "建国路1号")
                .add("province_code", "110000").add("city_code", "110100").add("county_code", "110105")
                .add("town_code", "110105001").add("is_default", "1"));
        // A product priced 10 with stock 5; its ext id comes from product_ext Info with an empty
        // spec.
        String product = String.valueOf(StubServer.mall().addProduct("100001", "茶", 10, 5).id());
        String ext = new JsonParser().parse(backend.post("basic/product_ext/Info", Screens.as(me).add("id", product)
                .add("spec", ""))).getAsJsonObject().get("product_ext_id").getAsString();
        // Create returns the order id as a quoted string, so the quotes are stripped before
        // parsing. The stub mall then marks the order paid, which gives the ranking 2 × 10 =
        // ￥20.00.
        String order = backend.post("buyer/order/Create", Screens.as(me).add("op_ids", ext).add("num", "2").add("address_id", ""));
        StubServer.mall().setStatus(StubServer.mall().order(Integer.parseInt(order.replace("\"", ""))), Mall.PAID);

        Activity more = Screens.openMeTile(driver, "更多");
        assertTrue(driver.waitUntil(() -> more.findViewById(R.id.paihangLinearLayout).getVisibility() == View.VISIBLE, 5000));
        assertEquals("VIP2", ((TextView) more.findViewById(R.id.ranknameTextView)).getText().toString());
        more.findViewById(R.id.paihangLinearLayout).performClick();
        Activity ranking = driver.follow(5000);
        TextView top = ranking.findViewById(R.id.nameTextView);
        // The top buyer's name must end with the user's code 100001.
        assertTrue(driver.waitUntil(() -> top.getText().toString().endsWith("100001"), 5000));
        assertEquals("￥20.00", ((TextView) ranking.findViewById(R.id.moneyTextView)).getText().toString());

        more.findViewById(R.id.xiugaiTextView).performClick();
        Dialog change = Screens.dialog(driver, R.id.input_text);
        ((TextView) change.findViewById(R.id.input_text)).setText("tea2024");
        // The dialog's input holds the new code; after confirming, the code view must show it.
        change.findViewById(R.id.yes).performClick();
        TextView code = more.findViewById(R.id.yaoqingTextView);
        assertTrue(driver.waitUntil(() -> "邀请码：tea2024".contentEquals(code.getText()), 5000));
        // changed once: the page opened again offers no second change, and the fans stay
        Activity again = Screens.openMeTile(driver, "更多");
        assertTrue(driver.waitUntil(() -> again.findViewById(R.id.paihangLinearLayout).getVisibility() == View.VISIBLE, 5000));
        // Opening the page again hides the change button and still shows both fans.
        assertEquals(View.GONE, again.findViewById(R.id.xiugaiTextView).getVisibility());
        assertEquals("2", ((TextView) again.findViewById(R.id.fensiTextView)).getText().toString());
    }

    @Test
    public void feedbackNeedsTenCharactersAndAPhoto() throws Exception {
        backend.signIn(ME, "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity bug = driver.start(new Intent(context, BugSubmitActivity.class));
        // A 4-character description is refused as under 10 characters; the 13-character one passes
        // that check but is then refused without a photo.
        type(bug, R.id.note_ev, "应用闪退");
        bug.findViewById(R.id.app_logout).performClick();
        assertToast(driver, "问题描述至少10个字");
        type(bug, R.id.note_ev, "打开购物车时应用闪退了两次");
        bug.findViewById(R.id.app_logout).performClick();
        assertToast(driver, "请添加相关照片！");

        GridView photos = bug.findViewById(R.id.img_gv);
        // Cell 0 of the photo grid is built through the adapter and its image is clicked; the
        // popup's first button starts the camera for a result.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.img).performClick();
        popup().findViewById(R.id.btn1).performClick();
        Intent camera = shadowOf(bug).getNextStartedActivityForResult().intent;
        // A 40×30 bitmap comes back in the data extra, and the counter then reads 1/4.
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(bug).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        assertEquals("1/4", ((TextView) bug.findViewById(R.id.img_num_tv)).getText().toString());

        bug.findViewById(R.id.app_logout).performClick();
        assertToast(driver, "反馈成功！");
        // On success the activity finishes and the server holds exactly one feedback, whose img
        // points under /uploads/.
        assertTrue(bug.isFinishing());
        List<Map<String, String>> sent = StubServer.social().feedback();
        assertEquals(1, sent.size());
        assertEquals("打开购物车时应用闪退了两次", sent.get(0).get("desc"));
        assertTrue(sent.get(0).get("img"), sent.get(0).get("img").contains("/uploads/"));
    }

    @Test
    public void anEmptyGuideShowsTheEmptyView() throws Exception {
        backend.signIn(ME, "abc123");
        Activity guide = driver.start(new Intent(context, Raiders.class));
        // With no guide entries seeded, the empty view shows and the refresh layout is hidden.
        assertTrue(driver.waitUntil(() -> guide.findViewById(R.id.no).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, guide.findViewById(R.id.refresh_view).getVisibility());
    }

    @Test
    public void aNewerVersionOffersTheUpdate() throws Exception {
        // The app treats a published 9.9 as newer, so the version check must show a DialogFragment
        // tagged update.
        StubServer.social().publishVersion("9.9", "http://site.example/app.apk", "修复闪退");
        backend.signIn(ME, "abc123");
        Activity about = driver.start(new Intent(context, About.class));
        about.findViewById(R.id.ll_check_ver).performClick();
        assertTrue(driver.waitUntil(() -> ((FragmentActivity) about).getSupportFragmentManager()
                .findFragmentByTag("update") instanceof DialogFragment, 5000));
    }
}
