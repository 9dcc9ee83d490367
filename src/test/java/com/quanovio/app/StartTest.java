/*
 * Checks the start flow under Robolectric with AppDriver. On a first run the launcher shows
 * GuideFragment, whose entry button on the last page clears the first-run flag and starts the
 * splash, which then opens MainActivity. With the flag already false, the launcher shows the
 * splash at once.
 */
package com.quanovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.quanovio.app.base.activity.ContentActivity;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.lg4e.ui.fragment.guide.GuideFragment;
import com.quanovio.app.lg4e.ui.fragment.splash.SplashFragment;
import com.quanovio.app.utils.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher shows the guide on the first run; its entry button leads to the splash, which
 * ends on the main tabs; a later start goes straight to the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Nulls the lazily built singletons after each test, so the second test starts as a new
     * process would.
     */
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    private static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void firstRunGoesGuideSplashMain() {
        AppDriver driver = new AppDriver();
        Activity guide = driver.launch();
        assertTrue(guide instanceof ContentActivity);
        assertTrue(shown(guide) instanceof GuideFragment);

        // the entry button is on the guide's last page
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        // Jumps without smooth scrolling; idle then runs the pending layout before the button is
        // clicked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        driver.idle();
        guide.findViewById(R.id.guide_iv_entry).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(PreferenceManager.isFirst(RuntimeEnvironment.getApplication()));

        Activity splash = driver.follow(1000);
        assertNotNull(splash);
        assertTrue(shown(splash) instanceof SplashFragment);

        // Gives the splash up to ten seconds, looping the main thread, to start MainActivity; null
        // means it started nothing in that time.
        Activity main = driver.follow(10000);
        assertNotNull("the splash opened no screen", main);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartSkipsTheGuide() {
        // Writing isfirst as false before the launch stands for an earlier finished run, so the
        // launcher skips the guide.
        PreferenceManager.edit(RuntimeEnvironment.getApplication()).putBoolean("isfirst", false).apply();
        AppDriver driver = new AppDriver();
        Activity splash = driver.launch();
        assertTrue(shown(splash) instanceof SplashFragment);
        assertEquals(MainActivity.class, driver.follow(10000).getClass());
    }
}
