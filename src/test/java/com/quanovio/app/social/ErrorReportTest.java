package com.quanovio.app.social;

import static com.quanovio.app.social.Screens.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.fragment.mall.model.ConfigBean;
import com.quanovio.app.base.model.http.NetworkInterceptor;
import com.quanovio.app.my.Raiders;
import com.quanovio.app.utils.FileUtils;
import com.quanovio.app.utils.PreferenceManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/**
 * The requests the app makes are logged on the phone, and the next start uploads the log and
 * removes what it sent; an uncaught exception is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theRequestLogIsUploadedAtTheNextStart() throws Exception {
        StubServer.social().addGuide("新手必看", "<p>从这里开始</p>");
        backend.signIn("13812345678", "abc123");
        driver.start(new Intent(context, Raiders.class));
        waitForRow(driver, driver.current().findViewById(R.id.list_view), 0, "新手必看");
        File log = new File(FileUtils.SDPATH + "/xsy/log.xml");
        assertTrue(log.exists());
        new File(log.getPath() + ".sending").delete();   // no upload an earlier test's start began is pending

        PreferenceManager.edit(context).putBoolean("isfirst", false).apply();
        // the first start's upload is refused (the server is down): its entries wait for the next start
        StubServer.stop();
        driver.launch();
        assertTrue(driver.waitUntil(() -> !ShadowLog.getLogsForTag("ErrorPush").isEmpty(), 5000));
        backend.restart();
        ConfigBean later = new ConfigBean();
        later.problem = "logged meanwhile";
        synchronized (StubServer.social()) {   // the server takes the upload once this is logged
            driver.launch();
            NetworkInterceptor.saveTxt(later);
        }
        assertTrue(driver.waitUntil(() -> !StubServer.social().logs().isEmpty(), 5000));
        String sent = StubServer.social().logs().get(0);
        assertTrue(sent, sent.contains("beginner") && !sent.contains(later.problem));
        // what was sent is gone; what was logged meanwhile stays for the next upload
        assertTrue(read(log), driver.waitUntil(() -> !read(log).contains("beginner") && read(log).contains(later.problem), 5000));
        // the splash goes on to the main tabs as before
        assertEquals(MainActivity.class, driver.follow(10000).getClass());

        // an exception that nothing catches is reported with its stack trace
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "worker");
        worker.start();
        worker.join();
        assertTrue("no report", driver.waitUntil(() -> StubServer.social().errors().stream().anyMatch(report ->
                "worker".equals(report.get("operate")) && report.get("content").contains("IllegalStateException: boom")), 5000));
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
