package com.quanovio.app;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quanovio.app.base.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts the app" (README): the Application from the manifest, then the LAUNCHER activity, then
 * each screen it leads to (guide → splash → main tabs, each tab), writing a PNG of each to the folder given
 * by -Dscreenshot.dir (default target/screenshots). Not a test of its own: surefire's default
 * includes skip it; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        AppDriver driver = new AppDriver();
        Activity activity = driver.launch();
        int n = 1;
        while (activity != null && n <= 8) {
            View pager = activity.findViewById(R.id.guide_vp);
            String name = n + "-" + activity.getClass().getSimpleName() + ".png";
            if (pager instanceof ViewPager) {
                // The guide: show its first page, then go to its last and press the entry button.
                System.out.println("screen " + driver.screenshot(dir, n++ + "-guide.png"));
                ((ViewPager) pager).setCurrentItem(((ViewPager) pager).getAdapter().getCount() - 1, false);
                driver.idle();
                System.out.println("screen " + driver.screenshot(dir, n++ + "-guide-last.png"));
                activity.findViewById(R.id.guide_iv_entry).performClick();
            } else if (activity instanceof MainActivity) {
                // the main tabs: each page in turn
                ViewPager tabs = ((MainActivity) activity).mVpMain;
                for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
                    tabs.setCurrentItem(i, false);
                    driver.idle();
                    System.out.println("screen " + driver.screenshot(dir, n + "-MainActivity-tab" + i + ".png"));
                }
                n++;
            } else {
                System.out.println("screen " + driver.screenshot(dir, name));
                n++;
            }
            activity = driver.follow(10000);
        }
    }
}
