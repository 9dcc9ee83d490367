/*
 * Butter Knife binding for LoadMoreFooter. The constructor finds the progress wheel and text view
 * inside source, stores them in the target's fields and routes a debounced click on the text view
 * to onBtnTextClick. unbind undoes all of this and works only once.
 */
package com.quanovio.app.im.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.quanovio.app.R;

public class LoadMoreFooter_ViewBinding<T extends LoadMoreFooter> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields are nulled.
   */
  private View tvTextView;

  @UiThread
  public LoadMoreFooter_ViewBinding(final T target, View source) {
    this.target = target;

    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    View view;
    // Throws if the id is missing; the description names both the field and the method for that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'onBtnTextClick'");
    target.tvText = Utils.castView(view, R.id.tv_text, "field 'tvText'", TextView.class);
    tvTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressWheel = null;
    target.tvText = null;

    tvTextView.setOnClickListener(null);
    tvTextView = null;

    this.target = null;
  }
}
