/*
 * Tests for the profile screen reached by tapping the Me tab's avatar: nickname, gender and
 * address edits, the avatar crop, the delivery address list and the address chooser. personalData
 * opens that screen. pick walks the region picker one level at a time, looking each name up in the
 * newest level's list. addAddress seeds addresses straight through the API, so the list tests
 * start from known rows. UI steps are polled for up to 5000 ms, and the stored state is then read
 * back with app.post.
 */
package com.quanovio.app.me;

import static com.quanovio.app.me.MeApp.MOBILE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.quanovio.app.AppDriver;
import com.quanovio.app.Backend;
import com.quanovio.app.R;
import com.quanovio.app.mall.ChoiceAddress;
import com.quanovio.app.my.PersonalData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the Me tab's avatar: editing the profile, and the delivery addresses with the
 * region picker, against the backend stand-in; then the address list's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final Backend backend = new Backend();
    private final AppDriver driver = new AppDriver();
    private final MeApp app = new MeApp(driver, backend);

    /**
     * The avatar tap starts an activity, and app.follow returns it. The assertion stops the test
     * early if anything other than PersonalData opened.
     */
    private Activity personalData() {
        app.meTab().getView().findViewById(R.id.img_head_logo).performClick();
        Activity profile = app.follow();
        assertTrue(profile instanceof PersonalData);
        return profile;
    }

    /** In the region picker, taps the named area of each level in turn (the list shown last). */
    private void pick(Activity picker, String... names) {
        // Each level's list fills asynchronously, so every name is waited for before it is tapped.
        // After the last name the picker must be finishing, so passing too few names fails here.
        for (String name : names) {
            assertTrue(driver.waitUntil(() -> indexIn(list(picker), name) >= 0, 5000));
            ListView list = list(picker);
            int at = indexIn(list, name);
            // No row view is needed; the index is passed as both position and id. driver.idle then
            // runs the queued work, so the next level is in place before the next lookup.
            list.performItemClick(null, at, at);
            driver.idle();
        }
        assertTrue(picker.isFinishing());
    }

    /**
     * The newest level is taken to be the last fragment the manager reports, and its R.id.list
     * holds that level's names.
     */
    private static ListView list(Activity picker) {
        List<Fragment> levels = ((FragmentActivity) picker).getSupportFragmentManager().getFragments();
        return levels.get(levels.size() - 1).getView().findViewById(R.id.list);
    }

    /**
     * A linear search with equals, so adapter items must be the name strings themselves. For items
     * [A, B, C] and name B it returns 1. A null adapter, meaning the list is not filled yet, gives
     * -1, which keeps pick's wait polling.
     */
    private static int indexIn(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void nicknameAndGenderChangedOnTheProfile() throws Exception {
        app.signIn();
        Activity profile = personalData();
        profile.findViewById(R.id.nicheng).performClick();
        // The nickname opens an input dialog; app.dialog finds the dialog that holds input_text so
        // text can be typed into it.
        Dialog dialog = app.dialog(R.id.input_text);
        MeApp.type(dialog.getWindow().getDecorView(), R.id.input_text, "小明");
        dialog.findViewById(R.id.yes).performClick();
        app.assertToast(profile.getString(R.string.person_info_update_success));
        assertTrue(driver.waitUntil(() -> "小明".equals(MeApp.text(profile.getWindow().getDecorView(), R.id.nick)), 5000));

        profile.findViewById(R.id.woman_rb).performClick();
        // The gender save is asynchronous, so the server is polled. Any exception while posting or
        // parsing counts as not yet, and polling continues until the 5000 ms run out.
        assertTrue(driver.waitUntil(() -> {
            try {
                return "1".equals(new JSONObject(app.post("user/user/getUserInfo")).getString("sex"));
            } catch (Exception e) {
                return false;
            }
        }, 5000));
        // The nickname must still be stored after the gender update, so saving one field must not
        // reset the other.
        assertEquals("小明", new JSONObject(app.post("user/user/getUserInfo")).getString("nickname"));

        profile.findViewById(R.id.addressdetil).performClick();
        Dialog address = app.dialog(R.id.input_text);
        MeApp.type(address.getWindow().getDecorView(), R.id.input_text, "天河路1号");
        address.findViewById(R.id.yes).performClick();
        assertTrue("address", driver.waitUntil(() -> "天河路1号".equals(MeApp.text(profile.getWindow().getDecorView(), R.id.addressdetil)), 5000));
    }

    @Test
    public void aCroppedAvatarIsReadFromItsFileWhenTheCropperReturnsNoIntent() throws Exception {
        app.signIn();
        // Camera and storage permissions are granted to the application before the avatar flow
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity profile = personalData();
        profile.findViewById(R.id.gerenziliao).performClick();
        // The avatar row shows a popup window, and btn2 in it starts the first activity for
        // result. The test answers that request with a content URI as the chosen picture, which
        // makes the screen start the crop request.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn2).performClick();
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        // asked for no returned data, the cropper writes the picture to the given file only
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Creates the output directory, so the FileOutputStream below does not fail on a missing
        // parent.
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // Any decodable image will do; here it is a 40 by 40 JPEG at quality 90.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Null result data is the case under test: the screen must read the cropped file itself,
        // upload it, and leave a non-empty logo on the server.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        app.assertToast(profile.getString(R.string.person_info_update_success));
        assertTrue(new JSONObject(app.post("user/user/getUserInfo")).getString("logo").length() > 0);
    }

    @Test
    public void newAddressWithItsFourRegionsIsListed() throws Exception {
        app.signIn();
        // The address list activity stays underneath the add form, so its rows are the ones
        // checked once the add finishes.
        Activity addresses = app.click(personalData(), R.id.shouhuodizhi);
        Activity add = app.click(addresses, R.id.xinzeng);
        View root = add.getWindow().getDecorView();
        // The add form is pre-filled with the signed-in mobile.
        assertEquals(MOBILE, MeApp.text(root, R.id.mobile));
        MeApp.type(root, R.id.name, "张三");
        MeApp.type(root, R.id.detail, "天河路1号");

        Activity area = app.click(add, R.id.dizhi);
        // The first picker takes three levels and the town picker one; the result is handed back
        // to the form each time, which joins the first three names with hyphens.
        pick(area, "广东省", "广州市", "天河区");
        app.returnResult(area, add);
        assertEquals("广东省-广州市-天河区", MeApp.text(root, R.id.dizhi));
        Activity town = app.click(add, R.id.town);
        pick(town, "石牌街道");
        app.returnResult(town, add);

        add.findViewById(R.id.xinzeng).performClick();
        app.assertToast(add.getString(R.string.addr_add_success));
        ListView rows = addresses.findViewById(R.id.listview);
        // The first address ever added shows as default even though the form never asked for it.
        assertTrue(driver.waitUntil(() -> rows.getAdapter().getCount() == 1, 5000));
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("张三", MeApp.text(row, R.id.name));
        // The row joins the four region names with no separator and puts the detail in
        // parentheses.
        assertEquals("广东省广州市天河区石牌街道(天河路1号)", MeApp.text(row, R.id.area));
        assertTrue(((CheckBox) row.findViewById(R.id.default_adrr)).isChecked());
    }

    /**
     * Inserts one address through the API with is_default "0". The region names, codes and detail
     * are the same on every call, so rows differ only by contact.
     */
    private void addAddress(String name) throws Exception {
        app.post("user/address/insert", "contact", name, "tel", MOBILE, "address", "天河路1号", "zipcode", "",
                "province", "广东省", "city", "广州市", "county", "天河区", "town", "石牌街道",
                "province_code", "440000", "city_code", "440100", "county_code", "440106",
                "town_code", "440106001", "is_default", "0");
    }

    @Test
    public void addressesMoveTheDefaultAndEmptyToTheEmptyView() throws Exception {
        app.signIn();
        addAddress("张三");
        addAddress("李四");
        Activity addresses = app.click(personalData(), R.id.shouhuodizhi);
        ListView rows = addresses.findViewById(R.id.listview);
        assertTrue(driver.waitUntil(() -> rows.getAdapter().getCount() == 2, 5000));
        // Each getView call builds a fresh row view, and clicking its default_adrr acts on the
        // second address. The server is then polled until its second entry has is_default 1.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.default_adrr).performClick();
        assertTrue(driver.waitUntil(() -> {
            try {
                return new JSONArray(app.post("user/address/lists")).getJSONObject(1).getInt("is_default") == 1;
            } catch (Exception e) {
                return false;
            }
        }, 5000));

        // Deletes the first row twice, confirming each time. left is the row count expected after
        // that delete, first 1 then 0. It is copied into count because a lambda can capture only
        // effectively final locals.
        for (int left = 1; left >= 0; left--) {
            rows.getAdapter().getView(0, null, rows).findViewById(R.id.delete).performClick();
            app.dialog(R.id.info_ok).findViewById(R.id.info_ok).performClick();
            int count = left;
            assertTrue(driver.waitUntil(() -> rows.getAdapter().getCount() == count, 5000));
        }
        // Once the list is empty, nodata is shown and the server holds no address.
        assertEquals(View.VISIBLE, addresses.findViewById(R.id.nodata).getVisibility());
        assertEquals(0, new JSONArray(app.post("user/address/lists")).length());
    }

    @Test
    public void aChosenAddressGoesBackToTheOrder() throws Exception {
        app.signIn();
        addAddress("张三");
        // The server assigns the id, so it is read back to compare with the chooser's result.
        String id = new JSONArray(app.post("user/address/lists")).getJSONObject(0).getString("id");
        Activity choice = driver.start(new Intent(RuntimeEnvironment.getApplication(), ChoiceAddress.class));
        ListView rows = choice.findViewById(R.id.listview);
        assertTrue(driver.waitUntil(() -> rows.getAdapter().getCount() == 1, 5000));
        // Tapping a row finishes the chooser with the address id in the result. Info returns the
        // contact under "name", though it was inserted as "contact".
        rows.performItemClick(null, 0, 0);
        assertTrue(choice.isFinishing());
        assertEquals(id, shadowOf(choice).getResultIntent().getStringExtra("id"));
        assertEquals("张三", new JSONObject(app.post("user/address/Info", "id", id)).getString("name"));
    }
}
