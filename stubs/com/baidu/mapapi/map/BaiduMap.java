/*
 * Stand-in for the Baidu map SDK (not served by any registry here): the map controller of a
 * MapView. It keeps the centre and zoom, the markers and the info window, which MapView draws
 * as plain shapes; a status change, made by code or by a drag on the view, calls the listener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Reason given to onMapStatusChangeStart for a drag, and for a move made by code. */
    static final int REASON_GESTURE = 1;
    static final int REASON_CODE = 3;

    private final MapView mView;
    MapStatus status = new MapStatus(new LatLng(0, 0), 12);
    final List<Marker> markers = new ArrayList<>();
    InfoWindow infoWindow;
    OnMapStatusChangeListener statusListener;
    OnMarkerClickListener markerListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    public void setMapType(int type) {
    }

    public void showMapPoi(boolean show) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        OnMapStatusChangeListener listener = statusListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
            listener.onMapStatusChangeStart(status, REASON_CODE);
        }
        status = update.applyTo(status);
        mView.refresh();
        if (listener != null) {
            listener.onMapStatusChange(status);
            listener.onMapStatusChangeFinish(status);
        }
    }

    /**
     * The stand-in moves at once, and reports the move as setMapStatus does.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        if (overlay instanceof Marker) {
            markers.add((Marker) overlay);
        }
        mView.refresh();
        return overlay;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        mView.showInfoView(window.view);
    }

    /**
     * Removes every marker and the info window.
     */
    public void clear() {
        markers.clear();
        infoWindow = null;
        mView.showInfoView(null);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }
}
