/*
 * Binds a RichEditorActivity's views to its fields and connects seven clickable views to its
 * handler methods, then undoes all of it in unbind. The constructor first looks up four views by
 * id and stores them on the target. For each clickable view it then keeps the view in a private
 * field and sets a debouncing listener that calls the matching method on the target. unbind clears
 * the target's fields and every listener, and nulls target. A second unbind call throws because
 * target is already null.
 */
package com.quanovio.app.merchants;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.ui.view.TitleBarView;

public class RichEditorActivity_ViewBinding<T extends RichEditorActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here to detect that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each of the seven private View fields is set only in the constructor, so unbind can later
   * remove that view's listener.
   */
  private View ivActionView;

  private View ivActionTxtColorView;

  private View ivActionTxtBgColorView;

  private View ivActionLineHeightView;

  private View ivActionInsertImageView;

  private View ivActionInsertLinkView;

  private View ivActionTableView;

  @UiThread
  public RichEditorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butterknife's Utils throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'mWebView'", WebView.class);
    target.flAction = Utils.findRequiredViewAsType(source, R.id.fl_action, "field 'flAction'", FrameLayout.class);
    target.llActionBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_action_bar_container, "field 'llActionBarContainer'", LinearLayout.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
    // The local view is reused for each clickable id, and the quoted text names the handler method
    // in the error for a missing id.
    view = Utils.findRequiredView(source, R.id.iv_action, "method 'onClickAction'");
    ivActionView = view;
    // Butterknife's debouncing listener drops further clicks on any debounced view until a reset
    // posted to the main thread has run, so a fast double tap calls onClickAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_txt_color, "method 'onClickTextColor'");
    ivActionTxtColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_txt_bg_color, "method 'onClickHighlight'");
    ivActionTxtBgColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHighlight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_line_height, "method 'onClickLineHeight'");
    ivActionLineHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLineHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_insert_image, "method 'onClickInsertImage'");
    ivActionInsertImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_insert_link, "method 'onClickInsertLink'");
    ivActionInsertLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_table, "method 'onClickInsertTable'");
    ivActionTableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertTable();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes a second unbind fail fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, activity code sees null for these four views.
    target.mWebView = null;
    target.flAction = null;
    target.llActionBarContainer = null;
    target.titleBarView = null;

    // The anonymous listeners capture the final target, so detaching them stops a view that
    // outlives the binding from keeping the activity reachable.
    ivActionView.setOnClickListener(null);
    ivActionView = null;
    ivActionTxtColorView.setOnClickListener(null);
    ivActionTxtColorView = null;
    ivActionTxtBgColorView.setOnClickListener(null);
    ivActionTxtBgColorView = null;
    ivActionLineHeightView.setOnClickListener(null);
    ivActionLineHeightView = null;
    ivActionInsertImageView.setOnClickListener(null);
    ivActionInsertImageView = null;
    ivActionInsertLinkView.setOnClickListener(null);
    ivActionInsertLinkView = null;
    ivActionTableView.setOnClickListener(null);
    ivActionTableView = null;

    // Cleared last, so an exception in the steps above leaves unbind callable again.
    this.target = null;
  }
}
