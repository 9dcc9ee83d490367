/*
 * Stand-in for the Baidu map SDK (not served by any registry here): the map controller of a
 * MapView. It keeps the centre and zoom, the markers and the info window, which MapView draws
 * as plain shapes; status changes made by code call no listener, a drag on the view does.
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

    /** Reason given to onMapStatusChangeStart for a drag. */
    static final int REASON_GESTURE = 1;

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
        status = update.applyTo(status);
        mView.refresh();
    }

    /**
     * The stand-in moves at once.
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
