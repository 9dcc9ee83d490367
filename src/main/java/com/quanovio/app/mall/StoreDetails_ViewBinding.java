/*
 * Looks up the shop page's views in the source view by resource id when the binding is
 * constructed. It writes them into the target's fields and gives each clickable view a listener
 * that calls the same target.onViewClicked, so that method has to tell the views apart by the
 * clicked view's id. The binding keeps its own reference to every clicked view so that unbind can
 * take the listeners off again. unbind is meant to run once, after construction; a second call
 * throws.
 */
package com.quanovio.app.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.bannervew.ImageCycleView;
import com.quanovio.app.ui.view.NoScrollListView;

/**
 * Binds the shop home page's views to its fields and routes its thirteen clickable views to
 * target.onViewClicked; unbind reverses this.
 */
public class StoreDetails_ViewBinding<T extends StoreDetails> implements Unbinder {
  /**
   * The screen whose fields get filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each view* field holds a clickable view only so that unbind can detach its listener. Several
   * of these views, such as back and search, have no field in the target.
   */
  private View viewBack;

  private View viewSearch;

  private View viewCollectionLin;

  private View viewStoreAllClassLin;

  private View viewStoreAllClass;

  private View viewStoreAllProduct;

  private View viewStoreClassNew;

  private View viewClassJingpin;

  private View viewMustLookBottem;

  private View viewMustLookRight;

  private View viewMustLookLeft;

  private View viewMustLookRight2;

  private View viewChatShop;

  @UiThread
  public StoreDetails_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup and a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.collectionImg = Utils.findRequiredViewAsType(source, R.id.collection_img, "field 'collectionImg'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ImageCycleView.class);
    target.businessAd = Utils.findRequiredViewAsType(source, R.id.business_ad, "field 'businessAd'", ImageView.class);
    target.businessName = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);
    target.businessContent = Utils.findRequiredViewAsType(source, R.id.business_content, "field 'businessContent'", TextView.class);
    target.businessLogo = Utils.findRequiredViewAsType(source, R.id.business_logo, "field 'businessLogo'", ImageView.class);
    target.shopAd = Utils.findRequiredViewAsType(source, R.id.shop_ad, "field 'shopAd'", LinearLayout.class);
    // Views that are both a field and a click source are found once with findRequiredView and then
    // cast, so one lookup serves the field, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.must_look_left, "field 'mustLookLeft' and method 'onViewClicked'");
    target.mustLookLeft = Utils.castView(view, R.id.must_look_left, "field 'mustLookLeft'", ImageView.class);
    viewMustLookLeft = view;
    // The debouncing listener ignores a second tap that lands before the first one's dispatch has
    // finished, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, here the must_look_left image, and it is what onViewClicked
        // switches on.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.must_look_right, "field 'mustLookRight' and method 'onViewClicked'");
    target.mustLookRight = Utils.castView(view, R.id.must_look_right, "field 'mustLookRight'", ImageView.class);
    viewMustLookRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.must_look_right2, "field 'mustLookRight2' and method 'onViewClicked'");
    target.mustLookRight2 = Utils.castView(view, R.id.must_look_right2, "field 'mustLookRight2'", ImageView.class);
    viewMustLookRight2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.must_look_bottem, "field 'mustLookBottem' and method 'onViewClicked'");
    target.mustLookBottem = Utils.castView(view, R.id.must_look_bottem, "field 'mustLookBottem'", ImageView.class);
    viewMustLookBottem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The product list is the NoScrollListView under the shop_product_list id and gets no
    // listener.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.shop_product_list, "field 'gridview'", NoScrollListView.class);
    // From here on the views get only a listener. Their description text names just the method,
    // because no field receives them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_lin, "method 'onViewClicked'");
    viewCollectionLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_all_class_lin, "method 'onViewClicked'");
    viewStoreAllClassLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_all_class, "method 'onViewClicked'");
    viewStoreAllClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_all_product, "method 'onViewClicked'");
    viewStoreAllProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_class_new, "method 'onViewClicked'");
    viewStoreClassNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_jingpin, "method 'onViewClicked'");
    viewClassJingpin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_shop, "method 'onViewClicked'");
    viewChatShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field the constructor set and detaches each listener, so the views no longer
   * reach the screen through the target that the listeners captured.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of a successful unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collectionImg = null;
    target.viewPager = null;
    target.businessAd = null;
    target.businessName = null;
    target.businessContent = null;
    target.businessLogo = null;
    target.shopAd = null;
    target.mustLookLeft = null;
    target.mustLookRight = null;
    target.mustLookRight2 = null;
    target.mustLookBottem = null;
    target.gridview = null;

    // Each listener is removed before its reference is dropped; once the reference is null, the
    // view can no longer be reached from here.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewCollectionLin.setOnClickListener(null);
    viewCollectionLin = null;
    viewStoreAllClassLin.setOnClickListener(null);
    viewStoreAllClassLin = null;
    viewStoreAllClass.setOnClickListener(null);
    viewStoreAllClass = null;
    viewStoreAllProduct.setOnClickListener(null);
    viewStoreAllProduct = null;
    viewStoreClassNew.setOnClickListener(null);
    viewStoreClassNew = null;
    viewClassJingpin.setOnClickListener(null);
    viewClassJingpin = null;
    viewMustLookBottem.setOnClickListener(null);
    viewMustLookBottem = null;
    viewMustLookRight.setOnClickListener(null);
    viewMustLookRight = null;
    viewMustLookLeft.setOnClickListener(null);
    viewMustLookLeft = null;
    viewMustLookRight2.setOnClickListener(null);
    viewMustLookRight2 = null;
    viewChatShop.setOnClickListener(null);
    viewChatShop = null;

    // Cleared last, and this null is what marks the binding as already cleared.
    this.target = null;
  }
}
