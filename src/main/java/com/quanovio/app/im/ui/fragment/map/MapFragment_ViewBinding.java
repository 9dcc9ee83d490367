/*
 * Sets MapFragment's mMapView and mMapTopbar from the source view on construction and clears them
 * in unbind.
 */
package com.quanovio.app.im.ui.fragment.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.baidu.mapapi.map.MapView;
import com.quanovio.app.base.view.TopBackBar;

/**
 * Binds the annotated view fields of MapFragment to its inflated layout and releases them in unbind.
 */
public class MapFragment_ViewBinding<T extends MapFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MapFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is of another type,
        // naming the field in the message.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.baidu_map, "field 'mMapView'", MapView.class);
        target.mMapTopbar = Utils.findRequiredViewAsType(source, R.id.map_topbar, "field 'mMapTopbar'", TopBackBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMapView = null;
        target.mMapTopbar = null;

        this.target = null;
    }
}
