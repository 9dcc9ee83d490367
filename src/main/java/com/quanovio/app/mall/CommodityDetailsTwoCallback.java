/*
 * Callback with no arguments, signalling that one click happened.
 */
package com.quanovio.app.mall;

public interface CommodityDetailsTwoCallback {
    public void onClicks();
}
