/*
 * Checks for an app update. checkVer fetches the server's version through DataRepository and
 * compares it with the installed versionName using isNewer. It then shows either an UpdateDialog,
 * whose presenter opens the download address, or a toast. The listener hears the outcome only
 * after a successful response; a failed request shows a toast and returns without calling it.
 */
package com.quanovio.app.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.lg4e.pojo.AppVersion;
import com.quanovio.app.lg4e.ui.dialog.update.UpdateContract;
import com.quanovio.app.lg4e.ui.dialog.update.UpdateDialog;
import com.quanovio.app.model.DataRepository;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

/**
 * Asks the server for the newest version (basic/version/GetVersion). When it is newer than the
 * installed one, the update dialog lists what it brings and its button opens the download
 * address; otherwise a toast says the app is up to date.
 */
public class AppVerUtil {

    /**
     * Hears whether a newer version was found; may be null.
     */
    public interface CheckListener {
        void onChecked(boolean hasNew);
    }

    private final FragmentActivity mActivity;

    public AppVerUtil(FragmentActivity activity) {
        mActivity = activity;
    }

    public void checkVer(final CheckListener listener) {
        DataRepository.getInstance().getVersion((Consumer<Result<AppVersion>>) result -> {
            // The response can arrive after the activity has begun finishing; toasts and fragment
            // commits then stop here, and the listener is not called.
            if (mActivity.isFinishing()) {
                return;
            }
            // A null result, a failure flag and a missing payload all end here. The server's info
            // text is shown when there is one, else the generic request_failed string.
            if (result == null || !result.isSuccess() || result.getData() == null) {
                Toast.makeText(mActivity, result != null && !TextUtils.isEmpty(result.getInfo())
                        ? result.getInfo() : mActivity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            AppVersion version = result.getData();
            // installedVersion may return null; isNewer then counts every installed part as 0. So
            // server "1.0" is newer, but "0.0" is not.
            boolean hasNew = isNewer(version.version, installedVersion());
            if (hasNew) {
                // A null info list becomes an empty list, so the dialog always gets a non-null
                // ArrayList.
                UpdateDialog dialog = UpdateDialog.newInstance(version.info == null
                        ? new ArrayList<>() : new ArrayList<>(version.info));
                dialog.setPresenter(new UpdateContract.Presenter() {
                    @Override
                    public void getNewApp() {
                        // An empty url leaves the dialog's button with no effect.
                        if (!TextUtils.isEmpty(version.url)) {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url)));
                        }
                    }

                    @Override
                    public void subscribe() {
                    }

                    @Override
                    public void unsubscribe() {
                    }
                });
                // commitAllowingStateLoss adds the dialog even after the activity has saved its
                // state, where a plain commit would throw.
                mActivity.getSupportFragmentManager().beginTransaction()
                        .add(dialog, "update").commitAllowingStateLoss();
            } else {
                Toast.makeText(mActivity, R.string.app_ver_newest, Toast.LENGTH_SHORT).show();
            }
            if (listener != null) {
                listener.onChecked(hasNew);
            }
        });
    }

    private String installedVersion() {
        try {
            // versionName can itself be null when the manifest declares none.
            return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Compares dotted version names part by part as numbers, e.g. "1.10" is newer than "1.9" and
     * "1.2.1" newer than "1.2". A missing or unreadable server version is not newer.
     */
    static boolean isNewer(String server, String installed) {
        if (TextUtils.isEmpty(server)) {
            return false;
        }
        String[] a = server.split("\\.");
        String[] b = installed == null ? new String[0] : installed.split("\\.");
        // Parts past the end of the shorter name count as 0, and the first differing part decides.
        // "2.0" against "2" compares 2=2, then 0=0, so it returns false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x;
            int y;
            // A non-numeric part on either side makes the answer false. "1.0-beta" splits into "1"
            // and "0-beta"; the second part fails to parse.
            try {
                x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
                y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            } catch (NumberFormatException e) {
                return false;
            }
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
