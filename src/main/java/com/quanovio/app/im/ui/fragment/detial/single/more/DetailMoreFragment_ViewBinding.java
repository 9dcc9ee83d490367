/*
 * Wires the four views of a DetailMoreFragment from its inflated layout and clears them again. The
 * constructor looks up each id and throws if a view is missing or has another type. unbind nulls
 * the same four fields and may run only once.
 */
package com.quanovio.app.im.ui.fragment.detial.single.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class DetailMoreFragment_ViewBinding<T extends DetailMoreFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DetailMoreFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mDetialMoreTopbar = Utils.findRequiredViewAsType(source, R.id.detial_more_topbar, "field 'mDetialMoreTopbar'", TopBackBar.class);
    target.mDetialMoreRemark = Utils.findRequiredViewAsType(source, R.id.detial_more_remark, "field 'mDetialMoreRemark'", TextView.class);
    target.mDetialMorePremark = Utils.findRequiredViewAsType(source, R.id.detial_more_premark, "field 'mDetialMorePremark'", RelativeLayout.class);
    target.mDetialMoreRemarkName = Utils.findRequiredViewAsType(source, R.id.detial_more_remark_name, "field 'mDetialMoreRemarkName'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mDetialMoreTopbar = null;
    target.mDetialMoreRemark = null;
    target.mDetialMorePremark = null;
    target.mDetialMoreRemarkName = null;
  }
}
