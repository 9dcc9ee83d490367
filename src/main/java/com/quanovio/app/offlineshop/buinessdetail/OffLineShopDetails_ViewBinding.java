/*
 * Fills fifteen view fields of OffLineShopDetails from source and wires seven of them, back,
 * businessShare, businessCommandNum, businessCollection, gotopay, shopaddress and callPhone, to
 * onViewClicked, which receives the tapped view and must dispatch on its id. The constructor runs
 * on the UI thread before the activity touches these fields; unbind() nulls the fields, detaches
 * the listeners and then drops the target, after which a second call throws.
 */
package com.quanovio.app.offlineshop.buinessdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.bannervew.ImageCycleView;
import com.quanovio.app.my.view.Stars;
import com.quanovio.app.ui.view.NoScrollListView;

/**
 * Binds the views of OffLineShopDetails and sends the taps of its seven buttons to
 * onViewClicked; unbind() reverses every assignment made here.
 */
public class OffLineShopDetails_ViewBinding<T extends OffLineShopDetails> implements Unbinder {
  protected T target;
  /**
   * The clickable views, held so that unbind() can take their listeners off; the display-only
   * fields need no such handle.
   */
  private View backView;
  private View businessShareView;
  private View gotopayView;
  private View shopaddressView;
  private View callPhoneView;
  private View businessCommandNumView;
  private View businessCollectionView;

  @UiThread
  public OffLineShopDetails_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a button is looked up once with findRequiredView, which
    // fails if the id is absent, then cast with castView, which fails naming the field if the view
    // has another type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Each button gets its own debouncing listener, so taps in quick succession are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_share, "field 'businessShare' and method 'onViewClicked'");
    target.businessShare = Utils.castView(view, R.id.business_share, "field 'businessShare'", ImageView.class);
    businessShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and type-checked in one step by findRequiredViewAsType.
    target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
    target.businessScore = Utils.findRequiredViewAsType(source, R.id.business_score, "field 'businessScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.business_command_num, "field 'businessCommandNum' and method 'onViewClicked'");
    target.businessCommandNum = Utils.castView(view, R.id.business_command_num, "field 'businessCommandNum'", TextView.class);
    businessCommandNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // top is typed as RelativeLayout, so its layout element must be one or a subclass of it.
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.businessName = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);
    target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
    target.consumption = Utils.findRequiredViewAsType(source, R.id.consumption, "field 'consumption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.business_collection, "field 'businessCollection' and method 'onViewClicked'");
    target.businessCollection = Utils.castView(view, R.id.business_collection, "field 'businessCollection'", ImageView.class);
    businessCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commandList = Utils.findRequiredViewAsType(source, R.id.command_list, "field 'commandList'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.gotopay, "field 'gotopay' and method 'onViewClicked'");
    target.gotopay = Utils.castView(view, R.id.gotopay, "field 'gotopay'", Button.class);
    gotopayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopaddress, "field 'shopaddress' and method 'onViewClicked'");
    target.shopaddress = Utils.castView(view, R.id.shopaddress, "field 'shopaddress'", TextView.class);
    shopaddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_phone, "field 'callPhone' and method 'onViewClicked'");
    target.callPhone = Utils.castView(view, R.id.call_phone, "field 'callPhone'", ImageView.class);
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewPager, the last field bound, must be an ImageCycleView; a layout with another type at
    // view_pager fails here rather than when the activity first uses it.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ImageCycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the check; after the first unbind() the field is null and this
    // throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's fields are null, so its code running after unbind() must not use
    // them.
    target.back = null;
    target.businessShare = null;
    target.stars1 = null;
    target.businessScore = null;
    target.businessCommandNum = null;
    target.top = null;
    target.businessName = null;
    target.coupon = null;
    target.consumption = null;
    target.businessCollection = null;
    target.commandList = null;
    target.gotopay = null;
    target.shopaddress = null;
    target.callPhone = null;
    target.viewPager = null;

    // Listeners are taken off before the handles are dropped, since each listener refers to the
    // activity through target.
    backView.setOnClickListener(null);
    backView = null;
    businessShareView.setOnClickListener(null);
    businessShareView = null;
    gotopayView.setOnClickListener(null);
    gotopayView = null;
    shopaddressView.setOnClickListener(null);
    shopaddressView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    businessCommandNumView.setOnClickListener(null);
    businessCommandNumView = null;
    businessCollectionView.setOnClickListener(null);
    businessCollectionView = null;

    // Cleared last, which is what makes a repeated unbind() throw.
    this.target = null;
  }
}
