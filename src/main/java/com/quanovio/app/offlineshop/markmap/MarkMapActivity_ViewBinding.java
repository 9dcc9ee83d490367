/*
 * Finds the Baidu MapView, the title TextView and the back ImageView of MarkMapActivity in the
 * given root, and assigns them to its fields. unbind sets the same three fields to null and then
 * the target, so a second unbind throws IllegalStateException.
 */
package com.quanovio.app.offlineshop.markmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.quanovio.app.R;

/**
 * Binds the map, title and back button of MarkMapActivity by id onto its fields.
 */
public class MarkMapActivity_ViewBinding<T extends MarkMapActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MarkMapActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.main_bdmap, "field 'mMapView'", MapView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the references are dropped here; this class does not call any lifecycle method of the
    // map view.
    target.mMapView = null;
    target.titleBar = null;
    target.imgBack = null;

    this.target = null;
  }
}
