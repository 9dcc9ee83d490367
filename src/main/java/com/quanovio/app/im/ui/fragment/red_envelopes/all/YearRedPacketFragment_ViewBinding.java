/*
 * Binds the fragment's top bar and list from the inflated layout, and clears both on unbind.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.ui.view.ListView;

public class YearRedPacketFragment_ViewBinding<T extends YearRedPacketFragment> implements Unbinder {
  protected T target;

  @UiThread
  public YearRedPacketFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another type; the string names
    // the field in that error.
    target.mYearRedPacketTopbar = Utils.findRequiredViewAsType(source, R.id.year_red_packet_topbar, "field 'mYearRedPacketTopbar'", TopBackBar.class);
    target.mRedPacketYearList = Utils.findRequiredViewAsType(source, R.id.red_packet_year_list, "field 'mRedPacketYearList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mYearRedPacketTopbar = null;
    target.mRedPacketYearList = null;

    this.target = null;
  }
}
