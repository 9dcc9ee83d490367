/*
 * Stand-in for the Baidu map SDK (not served by any registry here): the description of a
 * Marker.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng mPosition;
    private BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    /**
     * The stand-in map draws markers in the order they were added, so this is accepted and
     * ignored.
     */
    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    /**
     * The stand-in map moves no marker by touch, so this is accepted and ignored.
     */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    @Override
    Overlay create() {
        if (mPosition == null) {
            throw new IllegalArgumentException("marker's position can not be null");
        }
        return new Marker(mPosition, mIcon);
    }
}
