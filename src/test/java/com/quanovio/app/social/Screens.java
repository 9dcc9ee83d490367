package com.quanovio.app.social;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.lg4e.entity.Account;

import okhttp3.FormBody;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the social tests do on screen: open a tile of the Me tab, find a list row by its text, work
 * the latest popup or dialog, and post a form as a given user.
 */
final class Screens {
    private Screens() {
    }

    /** Opens the main tabs, goes to the Me tab and taps the tile with the label; returns the screen it opens. */
    static Activity openMeTile(AppDriver driver, String label) {
        MainActivity main = (MainActivity) driver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.mVpMain.setCurrentItem(4, false);
        driver.idle();
        GridView tiles = main.findViewById(R.id.top_gridview);
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            if (label.equals(tiles.getAdapter().getItem(i))) {
                tiles.performItemClick(null, i, i);
                Activity next = driver.follow(5000);
                assertNotNull(label + " opened nothing", next);
                return next;
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** The shown row of the list that holds the text in the view with the given id (0: anywhere), or null. */
    static View row(ListView list, int id, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = id == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(id);
            if (view != null && shows(view, text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the view, or a text view inside it, shows exactly the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for the row holding the text, as row() finds it. */
    static View waitForRow(AppDriver driver, ListView list, int id, String text) {
        View[] found = new View[1];
        assertTrue("no row " + text, driver.waitUntil(() -> (found[0] = row(list, id, text)) != null, 5000));
        return found[0];
    }

    static View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The dialog shown last, once it is showing and holds a view with this id. */
    static Dialog dialog(AppDriver driver, int id) {
        assertTrue("no dialog", driver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, 5000));
        return ShadowDialog.getLatestDialog();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    static void assertToast(AppDriver driver, String text) {
        assertTrue("no toast " + text + ", last: " + ShadowToast.getTextOfLatestToast(),
                driver.waitUntil(() -> ShadowToast.showedToast(text), 5000));
    }

    /** Whether the data the server answers the user on the path holds the text. */
    static boolean holds(Backend backend, String path, Account user, String text) {
        try {
            return backend.post(path, as(user)).contains(text);
        } catch (IOException e) {
            return false;
        }
    }

    /** A form signed with the user's token. */
    static FormBody.Builder as(Account user) {
        return new FormBody.Builder().add("guid", user.accessToken);
    }
}
