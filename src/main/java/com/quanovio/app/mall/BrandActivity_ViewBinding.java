/*
 * Connects the brand screen's views to the activity. The constructor looks up each required view
 * by id and stores it in the target's field. The three clickable views get debounced listeners
 * that all call target.onViewClicked. Those three views are also kept here, so unbind can detach
 * their listeners. unbind clears every target field and then drops target, so binding and
 * unbinding happen once each, in that order.
 */
package com.quanovio.app.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanovio.app.R;

/**
 * Binds the brand screen's search bar to its fields and routes back, search and the cart button
 * to target.onViewClicked; unbind reverses this.
 */
public class BrandActivity_ViewBinding<T extends BrandActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewBack;

  private View viewSeachImg;

  private View viewShopingCar;

  @UiThread
  public BrandActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, with a message naming the field and method.
    // castView throws when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops taps that follow too closely on one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clicks go to one method; the view passed lets it tell them apart.
        target.onViewClicked(p0);
      }
    });
    // The search text and its container are bound as fields only and get no listener.
    target.seachText = Utils.findRequiredViewAsType(source, R.id.seach_text, "field 'seachText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.seach_img, "field 'seachImg' and method 'onViewClicked'");
    target.seachImg = Utils.castView(view, R.id.seach_img, "field 'seachImg'", ImageView.class);
    viewSeachImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shoping_car, "field 'shopingCar' and method 'onViewClicked'");
    target.shopingCar = Utils.castView(view, R.id.shoping_car, "field 'shopingCar'", TextView.class);
    viewShopingCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here instead of hitting null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.seachText = null;
    target.seachImg = null;
    target.search = null;
    target.shopingCar = null;

    // Removing the listeners stops later clicks from reaching a target whose fields are now null.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSeachImg.setOnClickListener(null);
    viewSeachImg = null;
    viewShopingCar.setOnClickListener(null);
    viewShopingCar = null;

    this.target = null;
  }
}
