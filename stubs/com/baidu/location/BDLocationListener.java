/*
 * Stand-in for the Baidu location SDK (not served by any registry here): the receiver of
 * LocationClient fixes.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
