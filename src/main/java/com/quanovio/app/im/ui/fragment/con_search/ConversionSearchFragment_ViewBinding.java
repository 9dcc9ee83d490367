/*
 * Connects a ConversionSearchFragment to its layout. The constructor looks up each of the seven
 * views by id, checks its type and stores it in the matching fragment field, and unbind sets those
 * fields back to null.
 */
package com.quanovio.app.im.ui.fragment.con_search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class ConversionSearchFragment_ViewBinding<T extends ConversionSearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ConversionSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the view is missing or has another type, so a
    // layout change fails here instead of as a later null.
    target.mConSearchTxt = Utils.findRequiredViewAsType(source, R.id.con_search_txt, "field 'mConSearchTxt'", EditText.class);
    target.mConSearchClear = Utils.findRequiredViewAsType(source, R.id.con_search_clear, "field 'mConSearchClear'", ImageButton.class);
    target.mConSearchCancel = Utils.findRequiredViewAsType(source, R.id.con_search_cancel, "field 'mConSearchCancel'", TextView.class);
    target.mConSearchList = Utils.findRequiredViewAsType(source, R.id.con_search_list, "field 'mConSearchList'", ListView.class);
    target.mConSearchBack = Utils.findRequiredViewAsType(source, R.id.con_search_back, "field 'mConSearchBack'", ImageButton.class);
    target.mPageUp = Utils.findRequiredViewAsType(source, R.id.page_up, "field 'mPageUp'", TextView.class);
    target.mPageDown = Utils.findRequiredViewAsType(source, R.id.page_down, "field 'mPageDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so the bindings are released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mConSearchTxt = null;
    target.mConSearchClear = null;
    target.mConSearchCancel = null;
    target.mConSearchList = null;
    target.mConSearchBack = null;
    target.mPageUp = null;
    target.mPageDown = null;

    this.target = null;
  }
}
