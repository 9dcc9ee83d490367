package com.quanovio.app.my.reevaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.ui.view.TitleBarView;

/**
 * Binds the two views of ReEvaluationActivity and clears them again on unbind.
 */
public class ReEvaluationActivity_ViewBinding<T extends ReEvaluationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReEvaluationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if a view is missing from the layout or has another type.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListview = null;
    target.mTitleBar = null;

    this.target = null;
  }
}
