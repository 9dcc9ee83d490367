/*
 * Stand-in for the Baidu map SDK (not served by any registry here): how the own-position layer
 * looks. The stand-in map draws no own-position layer, so it is accepted and ignored.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
