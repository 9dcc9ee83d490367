/*
 * Shows short, centered toasts that use a custom layout with its image hidden, either from a
 * string resource or a plain string. One Toast is built lazily from the application context on
 * first use and then reused, so each call only replaces the text and shows it again.
 */
package com.quanovio.app.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;

public class ToastViewUtil {

    /**
     * Read from the application once, when the class is loaded, so AppApplication must already
     * exist before the first call.
     */
    private static Context mContext = AppApplication.getInstance().getApplicationContext();
    private static Toast mToastView;

    /**
     * Builds the toast only on the first call; later calls return the same instance with its
     * layout, duration and gravity already set.
     */
    private static Toast getToastView() {
        if (mToastView == null) {
            View toastView = LayoutInflater.from(mContext)
                    .inflate(R.layout.toast_view2, null);
            //ImageView 不显示
            toastView.findViewById(R.id.toast_img).setVisibility(View.GONE);
            mToastView = new Toast(mContext);
            mToastView.setDuration(Toast.LENGTH_SHORT);
            mToastView.setView(toastView);
            mToastView.setGravity(Gravity.CENTER, 0, 0);
        }
        return mToastView;
    }

    public static void showToast(@StringRes int stringId) {
        mToastView = getToastView();
        if (mToastView != null) {
            TextView textView = (TextView) getToastView().getView().findViewById(R.id.toast_text);
            // The resource id is resolved through the application context, so the text follows the
            // app's current resources.
            textView.setText(mContext.getString(stringId));
            mToastView.show();
        }
    }

    public static void showToast(String msg) {
        mToastView = getToastView();
        if (mToastView != null) {
            TextView textView = (TextView) getToastView().getView().findViewById(R.id.toast_text);
            textView.setText(msg);
            mToastView.show();
        }
    }
}
