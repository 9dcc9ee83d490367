/*
 * Binds the views of a CommodityDetailsFragment layout to the target's fields and routes four
 * clicks to its onViewClicked. The constructor looks up each view by id in source and casts it to
 * the field's type. For the business name, the product-count row, the new-product row and the
 * go-top button, it also installs a debouncing click listener and keeps the view in a field of its
 * own. unbind reverses all of this: it nulls every bound field, removes the four listeners and
 * clears target. A second call to unbind throws IllegalStateException.
 */
package com.quanovio.app.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.bannervew.ImageCycleView;
import com.quanovio.app.my.view.Stars;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.NoScrollListView;
import com.quanovio.app.ui.view.TranslucentScrollView;

public class CommodityDetailsFragment_ViewBinding<T extends CommodityDetailsFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind to mark the bindings as cleared.
   */
  protected T target;

  /**
   * Each of these four fields keeps one clickable view (business name, product-count row,
   * new-product row, go-top button, in that order) so that unbind can remove its listener.
   */
  private View view2131755510;

  private View view2131755955;

  private View view2131755957;

  private View view2131755962;

  /**
   * Must run on the main thread, since it reads views and sets listeners on them.
   */
  @UiThread
  public CommodityDetailsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Temporary holder for each clickable view: it is found once, cast to the field type, stored,
    // and then given its listener.
    View view;
    // The "field ..." text is used in the error thrown when the id is missing from source or the
    // view has another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.column = Utils.findRequiredViewAsType(source, R.id.column, "field 'column'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // No cast is done here, so xian is bound as a plain View.
    target.xian = Utils.findRequiredView(source, R.id.xian, "field 'xian'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ImageCycleView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productShare = Utils.findRequiredViewAsType(source, R.id.product_share, "field 'productShare'", LinearLayout.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.productJifen = Utils.findRequiredViewAsType(source, R.id.product_jifen, "field 'productJifen'", TextView.class);
    target.productZuanshi = Utils.findRequiredViewAsType(source, R.id.product_zuanshi, "field 'productZuanshi'", TextView.class);
    target.productLook = Utils.findRequiredViewAsType(source, R.id.product_look, "field 'productLook'", TextView.class);
    target.caigouLin = Utils.findRequiredViewAsType(source, R.id.caigou_lin, "field 'caigouLin'", RecyclerView.class);
    target.businessAddress = Utils.findRequiredViewAsType(source, R.id.business_address, "field 'businessAddress'", TextView.class);
    target.productStock = Utils.findRequiredViewAsType(source, R.id.product_stock, "field 'productStock'", TextView.class);
    target.xuanzeguige = Utils.findRequiredViewAsType(source, R.id.xuanzeguige, "field 'xuanzeguige'", TextView.class);
    target.xuanRightIco = Utils.findRequiredViewAsType(source, R.id.xuan_right_ico, "field 'xuanRightIco'", ImageView.class);
    target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
    target.businessScore = Utils.findRequiredViewAsType(source, R.id.business_score, "field 'businessScore'", TextView.class);
    target.businessCommandNum = Utils.findRequiredViewAsType(source, R.id.business_command_num, "field 'businessCommandNum'", TextView.class);
    target.pingjiaList = Utils.findRequiredViewAsType(source, R.id.pingjiaList, "field 'pingjiaList'", NoScrollListView.class);
    target.pingjia = Utils.findRequiredViewAsType(source, R.id.pingjia, "field 'pingjia'", TextView.class);
    target.businessLogo = Utils.findRequiredViewAsType(source, R.id.business_logo, "field 'businessLogo'", ImageView.class);
    // The description names both the field and the method, because this view also feeds the click
    // handler.
    view = Utils.findRequiredView(source, R.id.business_name, "field 'businessName' and method 'onViewClicked'");
    // castView checks the type of the view already found, rather than looking it up again.
    target.businessName = Utils.castView(view, R.id.business_name, "field 'businessName'", TextView.class);
    view2131755510 = view;
    // The debouncing listener drops taps that come too soon after an accepted click, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this handler; it receives the clicked view, so it can
        // tell them apart by its id.
        target.onViewClicked(p0);
      }
    });
    target.businessScoreProduct = Utils.findRequiredViewAsType(source, R.id.business_score_product, "field 'businessScoreProduct'", TextView.class);
    target.businessScoreLogistics = Utils.findRequiredViewAsType(source, R.id.business_score_logistics, "field 'businessScoreLogistics'", TextView.class);
    target.businessScoreSpeed = Utils.findRequiredViewAsType(source, R.id.business_score_speed, "field 'businessScoreSpeed'", TextView.class);
    target.businessScoreService = Utils.findRequiredViewAsType(source, R.id.business_score_service, "field 'businessScoreService'", TextView.class);
    target.busineeProductCount = Utils.findRequiredViewAsType(source, R.id.businee_product_count, "field 'busineeProductCount'", TextView.class);
    // Product-count row: same pattern of lookup, cast, store and debounced click.
    view = Utils.findRequiredView(source, R.id.businee_product_count_lin, "field 'busineeProductCountLin' and method 'onViewClicked'");
    target.busineeProductCountLin = Utils.castView(view, R.id.businee_product_count_lin, "field 'busineeProductCountLin'", LinearLayout.class);
    view2131755955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.busineeProductNew = Utils.findRequiredViewAsType(source, R.id.businee_product_new, "field 'busineeProductNew'", TextView.class);
    // New-product row, bound and wired like the product-count row.
    view = Utils.findRequiredView(source, R.id.businee_product_new_lin, "field 'busineeProductNewLin' and method 'onViewClicked'");
    target.busineeProductNewLin = Utils.castView(view, R.id.businee_product_new_lin, "field 'busineeProductNewLin'", LinearLayout.class);
    view2131755957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.busineeCollectionNum = Utils.findRequiredViewAsType(source, R.id.businee_collection_num, "field 'busineeCollectionNum'", TextView.class);
    target.productTackwithBusiness = Utils.findRequiredViewAsType(source, R.id.product_tackwith_business, "field 'productTackwithBusiness'", ImageView.class);
    target.jindian = Utils.findRequiredViewAsType(source, R.id.jindian, "field 'jindian'", ImageView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", TranslucentScrollView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.zgtuijian = Utils.findRequiredViewAsType(source, R.id.zgtuijian, "field 'zgtuijian'", NoScrollGridView.class);
    target.caigouTitlelin = Utils.findRequiredViewAsType(source, R.id.caigou_titlelin, "field 'caigouTitlelin'", RecyclerView.class);
    target.caigouPrices = Utils.findRequiredViewAsType(source, R.id.caigou_prices, "field 'caigouPrices'", NoScrollListView.class);
    target.caigouLin2 = Utils.findRequiredViewAsType(source, R.id.caigou_lin2, "field 'caigouLin2'", LinearLayout.class);
    // Go-top button, the last of the four clickable views.
    view = Utils.findRequiredView(source, R.id.gotop, "field 'gotop' and method 'onViewClicked'");
    target.gotop = Utils.castView(view, R.id.gotop, "field 'gotop'", ImageView.class);
    view2131755962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version so that these fields are released too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment drop its references to views that are no longer shown,
    // so they can be collected.
    target.back = null;
    target.column = null;
    target.toolbar = null;
    target.xian = null;
    target.viewPager = null;
    target.productName = null;
    target.productShare = null;
    target.productPrice = null;
    target.huaxian = null;
    target.productJifen = null;
    target.productZuanshi = null;
    target.productLook = null;
    target.caigouLin = null;
    target.businessAddress = null;
    target.productStock = null;
    target.xuanzeguige = null;
    target.xuanRightIco = null;
    target.stars1 = null;
    target.businessScore = null;
    target.businessCommandNum = null;
    target.pingjiaList = null;
    target.pingjia = null;
    target.businessLogo = null;
    target.businessName = null;
    target.businessScoreProduct = null;
    target.businessScoreLogistics = null;
    target.businessScoreSpeed = null;
    target.businessScoreService = null;
    target.busineeProductCount = null;
    target.busineeProductCountLin = null;
    target.busineeProductNew = null;
    target.busineeProductNewLin = null;
    target.busineeCollectionNum = null;
    target.productTackwithBusiness = null;
    target.jindian = null;
    target.scrollview = null;
    target.web = null;
    target.zgtuijian = null;
    target.caigouTitlelin = null;
    target.caigouPrices = null;
    target.caigouLin2 = null;
    target.gotop = null;

    // Each listener captures target, so removing it cuts the link from the view back to the
    // fragment; the stored view is then released.
    view2131755510.setOnClickListener(null);
    view2131755510 = null;
    view2131755955.setOnClickListener(null);
    view2131755955 = null;
    view2131755957.setOnClickListener(null);
    view2131755957 = null;
    view2131755962.setOnClickListener(null);
    view2131755962 = null;

    // Clearing target is what the check at the top of unbind relies on to detect a repeated call.
    this.target = null;
  }
}
