/*
 * Builds and immediately shows a full-width popup at the bottom of the given window, dimming that
 * window to half alpha until the popup closes. The callback is read only when a button is tapped,
 * so setOnClickPhoto may be called after the constructor has already shown the menu; without a
 * callback the two photo buttons only close it.
 */
package com.quanovio.app.my.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import com.quanovio.app.R;
import com.quanovio.app.utils.AllUtils;

/**
 * A bottom menu to get a photo, shown as soon as it is made, with the window behind it dimmed:
 * the first button calls OnClickGallery, the second OnClickPhotoGraph, cancel only closes. Each
 * choice closes the menu.
 */
public class GetPhotoPop {

    public interface OnClickPhoto {
        void OnClickGallery();

        void OnClickPhotoGraph();
    }

    private final PopupWindow popupWindow;
    private OnClickPhoto onClickPhoto;

    public GetPhotoPop(Activity activity, final Window window) {
        View view = LayoutInflater.from(activity).inflate(R.layout.personaldata_pop, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        // A background is set so that an outside touch or the back key can close the focusable
        // popup on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Every way of closing, whether a button, back or an outside touch, passes here and undims
        // the window.
        popupWindow.setOnDismissListener(() -> AllUtils.backgroundAlpha(1f, window));
        view.findViewById(R.id.btn1).setOnClickListener(v -> {
            // Closing first undims the window before the chosen callback runs.
            popupWindow.dismiss();
            if (onClickPhoto != null) {
                onClickPhoto.OnClickGallery();
            }
        });
        view.findViewById(R.id.btn2).setOnClickListener(v -> {
            popupWindow.dismiss();
            if (onClickPhoto != null) {
                onClickPhoto.OnClickPhotoGraph();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> popupWindow.dismiss());
        AllUtils.backgroundAlpha(0.5f, window);
        popupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setOnClickPhoto(OnClickPhoto onClickPhoto) {
        this.onClickPhoto = onClickPhoto;
    }
}
