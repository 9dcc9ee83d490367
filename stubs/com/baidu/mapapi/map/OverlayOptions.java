/*
 * Stand-in for the Baidu map SDK (not served by any registry here): the description of
 * something to put on the map; BaiduMap.addOverlay turns it into an Overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
