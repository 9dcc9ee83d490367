/*
 * Builds a ready-to-show popup around a bubble layout. The window sizes itself to the bubble. The
 * caller still has to place and show it.
 */
package com.quanovio.app.im.ui.view.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Wraps a BubbleLayout in a focusable PopupWindow that closes on a touch outside it.
 */
public class BubblePopupHelper {

    private BubblePopupHelper() {
    }

    /**
     * Focusable lets the popup take key events, so back dismisses it. Outside-touchable dismisses
     * it on a tap beyond the bubble.
     */
    public static PopupWindow create(Context context, BubbleLayout bubbleLayout) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(bubbleLayout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The transparent background leaves only the bubble's own shape visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popupWindow;
    }
}
