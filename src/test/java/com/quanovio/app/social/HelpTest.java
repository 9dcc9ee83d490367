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

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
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

import stubserver.StubServer;

/**
 * J34: customer service from the Me tab, the FAQ, guide and feedback from its older Me page, the
 * FAQ's answers; feedback with a photo, the beginner's guide and the version check, with the rules
 * they rest on.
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
        assertTrue(driver.waitUntil(() -> "邀请码：100001".contentEquals(code.getText()), 5000));
        more.findViewById(R.id.gongleLinearLayout).performClick();
        assertEquals(Raiders.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        more.findViewById(R.id.fankuiLinearLayout).performClick();
        assertEquals(BugSubmitActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        more.findViewById(R.id.wentiLinearLayout).performClick();
        Activity faq = driver.follow(5000);
        assertTrue(faq instanceof Problem);
        ListView list = faq.findViewById(R.id.list_view);
        View row = waitForRow(driver, list, 0, "如何修改密码");
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity answer = driver.follow(5000);
        assertEquals("<p>在设置里修改</p>", answer.getIntent().getStringExtra("html"));
        assertEquals("如何修改密码", ((TextView) answer.findViewById(R.id.title_bar_title)).getText().toString());
    }

    @Test
    public void feedbackNeedsTenCharactersAndAPhoto() throws Exception {
        backend.signIn(ME, "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity bug = driver.start(new Intent(context, BugSubmitActivity.class));
        type(bug, R.id.note_ev, "应用闪退");
        bug.findViewById(R.id.app_logout).performClick();
        assertToast(driver, "问题描述至少10个字");
        type(bug, R.id.note_ev, "打开购物车时应用闪退了两次");
        bug.findViewById(R.id.app_logout).performClick();
        assertToast(driver, "请添加相关照片！");

        GridView photos = bug.findViewById(R.id.img_gv);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.img).performClick();
        popup().findViewById(R.id.btn1).performClick();
        Intent camera = shadowOf(bug).getNextStartedActivityForResult().intent;
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(bug).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        assertEquals("1/4", ((TextView) bug.findViewById(R.id.img_num_tv)).getText().toString());

        bug.findViewById(R.id.app_logout).performClick();
        assertToast(driver, "反馈成功！");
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
        assertTrue(driver.waitUntil(() -> guide.findViewById(R.id.no).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, guide.findViewById(R.id.refresh_view).getVisibility());
    }

    @Test
    public void aNewerVersionOffersTheUpdate() throws Exception {
        StubServer.social().publishVersion("9.9", "http://site.example/app.apk", "修复闪退");
        backend.signIn(ME, "abc123");
        Activity about = driver.start(new Intent(context, About.class));
        about.findViewById(R.id.ll_check_ver).performClick();
        assertTrue(driver.waitUntil(() -> ((FragmentActivity) about).getSupportFragmentManager()
                .findFragmentByTag("update") instanceof DialogFragment, 5000));
    }
}
