/*
 * Looks up two radio buttons, their radio group and the view pager in the given root, and stores
 * them in MainFragmentActivity's fields. unbind sets the same four fields to null and then drops
 * the target. After that the fields are null, and calling unbind again throws
 * IllegalStateException.
 */
package com.quanovio.app.qq_file.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

/**
 * Binds MainFragmentActivity's radio buttons, radio group and pager by id; every id is required.
 */
public class MainFragmentActivity_ViewBinding<T extends MainFragmentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainFragmentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.top_rg_a = Utils.findRequiredViewAsType(source, R.id.top_rg_a, "field 'top_rg_a'", RadioButton.class);
    target.top_rg_b = Utils.findRequiredViewAsType(source, R.id.top_rg_b, "field 'top_rg_b'", RadioButton.class);
    target.main_top_rg = Utils.findRequiredViewAsType(source, R.id.main_top_rg, "field 'main_top_rg'", RadioGroup.class);
    // The quoted strings only name the field in the error raised when an id is missing or its view
    // is of another type.
    target.main_viewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'main_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top_rg_a = null;
    target.top_rg_b = null;
    target.main_top_rg = null;
    target.main_viewpager = null;

    this.target = null;
  }
}
