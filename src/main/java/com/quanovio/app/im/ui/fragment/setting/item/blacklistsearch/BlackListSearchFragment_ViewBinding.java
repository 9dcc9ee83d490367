/*
 * Connects BlackListSearchFragment's @BindView fields to views in its inflated layout and clears
 * them again on unbind. The constructor looks each view up by id in the source view. unbind sets
 * every field back to null and detaches the target, so one binding can be unbound only once.
 */
package com.quanovio.app.im.ui.fragment.setting.item.blacklistsearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class BlackListSearchFragment_ViewBinding<T extends BlackListSearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BlackListSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mBlackSearchBack = Utils.findRequiredViewAsType(source, R.id.black_search_back, "field 'mBlackSearchBack'", ImageView.class);
    target.mBlackSearchButton = Utils.findRequiredViewAsType(source, R.id.black_search_button, "field 'mBlackSearchButton'", Button.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.black_search_content, "field 'mSearchContent'", EditText.class);
    target.mBlackSearchSearchText = Utils.findRequiredViewAsType(source, R.id.black_search_searchText, "field 'mBlackSearchSearchText'", TextView.class);
    target.mBlackOnlineSearch = Utils.findRequiredViewAsType(source, R.id.black_online_search, "field 'mBlackOnlineSearch'", LinearLayout.class);
    // No cast is needed because this field is declared as a plain View.
    target.mBlackSearchLine = Utils.findRequiredView(source, R.id.black_search_line, "field 'mBlackSearchLine'");
    target.mBlackSearchList = Utils.findRequiredViewAsType(source, R.id.black_search_list, "field 'mBlackSearchList'", ListView.class);
    target.mBlackSearchEmpty = Utils.findRequiredViewAsType(source, R.id.black_search_empty, "field 'mBlackSearchEmpty'", TextView.class);
  }

  /**
   * Subclasses that override this must call super. A second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBlackSearchBack = null;
    target.mBlackSearchButton = null;
    target.mSearchContent = null;
    target.mBlackSearchSearchText = null;
    target.mBlackOnlineSearch = null;
    target.mBlackSearchLine = null;
    target.mBlackSearchList = null;
    target.mBlackSearchEmpty = null;

    this.target = null;
  }
}
