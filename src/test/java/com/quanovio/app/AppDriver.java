package com.quanovio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app as Android would under Robolectric: starts the launcher activity from the
 * manifest, then each activity the current one starts, running the main looper while background
 * work (Rx io threads) finishes.
 */
public final class AppDriver {
    private Activity mCurrent;

    /** Starts the manifest's LAUNCHER activity. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    /** Starts the activity the intent names, the way the system would. */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            mCurrent = controller.setup().visible().get();
            idle();
            return mCurrent;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return mCurrent;
    }

    /** Runs the main looper until nothing is due. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits (up to timeoutMs, looping the main thread) for the current activity to start another;
     * returns that intent, or null.
     */
    public Intent waitForStarted(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            Intent next = shadowOf(mCurrent).getNextStartedActivity();
            // system screens (the permission dialog) are not the app's: pass over them
            while (next != null && next.getComponent() == null) {
                next = shadowOf(mCurrent).getNextStartedActivity();
            }
            if (next != null || System.currentTimeMillis() > end) {
                return next;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    /** Loops the main thread until the condition holds (true) or timeoutMs passes (false). */
    public boolean waitUntil(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Follows the next activity the current one starts; null when none starts in time. */
    public Activity follow(long timeoutMs) {
        Intent next = waitForStarted(timeoutMs);
        return next == null ? null : start(next);
    }

    /** Scrolls the list to its last row and, once the refresh's result is gone, pulls it up. */
    public void loadMore(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View pull = (View) list.getParent();
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /** Writes a PNG of the current activity's window, once the layout passes due have run. */
    public File screenshot(File dir, String name) throws IOException {
        idle();
        View root = mCurrent.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File out = new File(dir, name);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
