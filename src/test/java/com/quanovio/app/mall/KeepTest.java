/*
 * Tests the collection screen's two tabs, the browsing history with its delete, and the personal
 * QR code read back by the scanner. Data is seeded on the server through Shopper.post calls; each
 * screen is then started and its lists awaited. Where a screen writes to the server, the result is
 * also checked there. The QR test saves MyQR's bitmap as a PNG in the cache and hands its file Uri
 * to the scanner as the album's result.
 */
package com.quanovio.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.im.ui.fragment.qrcode.QRCodeFragment;
import com.quanovio.app.my.Collection;
import com.quanovio.app.my.History;
import com.quanovio.app.my.MyQR;
import com.quanovio.app.my.PersonalData;
import com.quanovio.app.my.fragment.CollectionFragment1;
import com.quanovio.app.my.fragment.CollectionFragment2;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Mall;

/** Favourites and browsing history (its ranking: HelpTest); my QR code and scanning it. */
@RunWith(RobolectricTestRunner.class)
public class KeepTest {
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();
    private final Shopper shopper = new Shopper(backend, driver);

    private static ListView listOf(Fragment page) {
        // getView is the fragment's root and stays null until the fragment has made it, so this
        // helper is only called after the collection activity has started.
        return page.getView().findViewById(R.id.list_view);
    }

    @Test
    public void collectionListsTheFavouredItemAndShop() throws Exception {
        Mall.Product tea = shopper.open().publish("明前龙井", 88, 5);
        // Favours affiliate item 3002; together with the product favoured next, the 商品 tab should
        // list two entries.
        shopper.post("buyer/tbk/TaobaoAddFav", "num_iid", "3002");
        // as the product's detail page favours it
        shopper.post("user/favorite/SetFavorite", "favType", "0", "favId", String.valueOf(tea.id()));
        // favType 1 with the seller id favours the shop, the single entry expected in the shop
        // tab.
        shopper.post("user/favorite/SetFavorite", "favType", "1", "favId", Shopper.SELLER);
        Activity collection = driver.start(new Intent(context, Collection.class));
        java.util.List<Fragment> pages = new java.util.ArrayList<>();
        // Fragments are filtered by class, so any other fragment the manager holds is ignored. The
        // two pages keep the manager's order: index 0 lists 2 entries and index 1 lists 1.
        for (Fragment page : ((FragmentActivity) collection).getSupportFragmentManager().getFragments()) {
            if (page instanceof CollectionFragment1 || page instanceof CollectionFragment2) {
                pages.add(page);
            }
        }
        assertEquals(2, pages.size());
        assertTrue(driver.waitUntil(() -> listOf(pages.get(0)).getAdapter().getCount() == 2, 5000));
        ((android.widget.RadioGroup) collection.findViewById(R.id.tabs)).check(R.id.tab_shop);
        assertTrue(driver.waitUntil(() -> listOf(pages.get(1)).getAdapter().getCount() == 1, 5000));
        // the favoured mall product (newest, on top) opens as an item, with its monthly sales
        listOf(pages.get(0)).performItemClick(null, 0, 0);
        Activity item = driver.follow(1000);
        TextView title = item.findViewById(R.id.titleTextView);
        assertTrue(driver.waitUntil(() -> "明前龙井".equals(title.getText().toString()), 5000));
        assertEquals("月销0", ((TextView) item.findViewById(R.id.yuexiaoTextView)).getText().toString());
        // the Me tab's 收藏商品 counts what the 商品 tab lists
        MainActivity main = (MainActivity) driver.start(new Intent(context, MainActivity.class));
        // Index 4 is the Me tab, and false sets it without the page animation.
        main.mVpMain.setCurrentItem(4, false);
        // contentEquals compares directly with the CharSequence that getText returns; the expected
        // 2 matches the two entries in the 商品 tab.
        assertTrue(driver.waitUntil(() -> "2".contentEquals(((TextView) main.findViewById(R.id.soucangnumTextView)).getText()), 5000));
    }

    @Test
    public void historyListsWhatWasViewedAndDeletesIt() throws Exception {
        shopper.open();
        // publish returns the product, and its id feeds viewProduct, which records the view on the
        // server.
        viewProduct(shopper.publish("明前龙井", 88, 5).id());
        Activity history = driver.start(new Intent(context, History.class));
        ListView list = history.findViewById(R.id.list_view);
        assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() == 1, 5000));
        // the day it was seen heads the row
        assertTrue(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.time)).getText()
                .toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        View edit = history.findViewById(R.id.title_bar_right_text);
        // This is a layout check: the edit text must start at or to the right of where the back
        // arrow ends.
        assertTrue(edit.getLeft() >= history.findViewById(R.id.title_bar_left).getRight());   // not over the back arrow
        edit.performClick();   // edit
        // In edit mode, all selects every row and delete removes them; the list must then be empty
        // and the server's history page 1 must no longer name the product.
        history.findViewById(R.id.all).performClick();
        history.findViewById(R.id.delete).performClick();
        assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() == 0, 5000));
        assertFalse(shopper.post("user/history/getHistoryList", "page", "1").contains("明前龙井"));
    }

    /** What opening the product detail records. */
    private void viewProduct(int productId) throws Exception {
        // It only fetches the detail on the server side and opens no screen.
        shopper.post("supply/product/GetProductDetail", "id", String.valueOf(productId));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // as the app's start runs: pictures decoded for real
    public void myQrCodeScannedOpensMyProfile() throws Exception {
        shopper.open();
        Activity qr = driver.start(new Intent(context, MyQR.class));
        // The image is read right after start, so MyQR must set it while it is being created.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
        File picture = new File(context.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless and ignores the quality argument, so the saved picture keeps the
            // bitmap's exact pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the scanner reads the picture chosen through its album button
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity scanner = driver.start(QRCodeFragment.getIntent(context));
        scanner.findViewById(R.id.qrcode_pic).performClick();
        // The album is opened for a result, and the intent it was started with is fed back with
        // RESULT_OK and the file Uri, the way a picker would return it.
        Intent album = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Reading the code must start PersonalData within a second.
        assertEquals(PersonalData.class.getName(), driver.waitForStarted(1000).getComponent().getClassName());
    }
}
