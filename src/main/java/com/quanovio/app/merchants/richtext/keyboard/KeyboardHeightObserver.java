/*
 * Callback that receives the keyboard height together with an orientation value.
 */
package com.quanovio.app.merchants.richtext.keyboard;

public interface KeyboardHeightObserver {
    public void onKeyboardHeightChanged(int height, int orientation);
}
