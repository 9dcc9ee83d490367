/*
 * Turns a tapped advert or navigation entry into an Intent and starts the matching screen. Both
 * adclick overloads follow one order: a URL longer than five characters opens the in-app web page;
 * otherwise link_in picks the target screen and link_objid fills its extras. Some targets need a
 * non-blank link_objid or a logged-in account and return early without one. An unknown link_in
 * shows a toast and starts nothing.
 */
package com.quanovio.app.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quanovio.app.AppApplication;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.base.fragment.mall.model.NavBean;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.mall.BrandActivity;
import com.quanovio.app.mall.Category;
import com.quanovio.app.mall.CommodityDetails;
import com.quanovio.app.mall.CommodityList;
import com.quanovio.app.mall.ShopList;
import com.quanovio.app.mall.ShoppingCart;
import com.quanovio.app.mall.StoreDetails;
import com.quanovio.app.my.Orders;
import com.quanovio.app.my.Web;
import com.quanovio.app.offlineshop.business.BusinessActivity;
import com.quanovio.app.offlineshop.businesslist.OffLineShopList;

public class AdClickUtil {
    /**
     * Does nothing for a null entity. With a 9-character url the Web page opens whatever link_in
     * says; with a null url, link_in "product" and link_objid "12" it opens CommodityDetails with
     * productId "12"; with link_objid "  " that same entry starts nothing.
     */
    public static void adclick(Context mContext, AdvertEntity mEntity){
        if (mEntity != null) {
            Intent intent;
            // A null url, or one of five characters or fewer, falls through to the choice by
            // link_in.
            if (mEntity.getUrl() != null && mEntity.getUrl().length() > 5) {
                intent = new Intent(mContext, Web.class);
                intent.putExtra("title", mEntity.getName());
                intent.putExtra("url", mEntity.getUrl());
            } else {
                // equals is called on the constant, so a null link_in matches no branch and ends
                // at the toast below.
                if ("store".equals(mEntity.getLink_in())) {
                    // A null or whitespace-only id ends the method silently; the same check guards
                    // product and offlinestore.
                    if (mEntity.getLink_objid() == null || mEntity.getLink_objid().trim().length() < 1){
                        return;
                    }
                    intent = new Intent(mContext, StoreDetails.class);
                    intent.putExtra("shopId", mEntity.getLink_objid());
                } else if ("product".equals(mEntity.getLink_in())) {
                    if (mEntity.getLink_objid() == null || mEntity.getLink_objid().trim().length() < 1){
                        return;
                    }
                    intent = new Intent(mContext, CommodityDetails.class);
                    intent.putExtra("productId", mEntity.getLink_objid());
                } else if ("productlists".equals(mEntity.getLink_in())) {
                    // link_objid is passed as "params" without a check, so it may be null here.
                    intent = new Intent(mContext, CommodityList.class);
                    intent.putExtra("fromActivity", "productlists");
                    intent.putExtra("params", mEntity.getLink_objid());
                } else if ("category".equals(mEntity.getLink_in())) {
                    intent = new Intent(mContext, Category.class);
                    intent.putExtra("cid",mEntity.getLink_objid());
                } else if ("brand".equals(mEntity.getLink_in())) {
                    intent = new Intent(mContext, BrandActivity.class);
                } else if ("web".equals(mEntity.getLink_in())) {
                    // Reached only when url is null or five characters or fewer, since longer URLs
                    // were handled above.
                    intent = new Intent(mContext, Web.class);
                    intent.putExtra("title", mEntity.getName());
                    intent.putExtra("url", mEntity.getUrl());
                } else if ("order".equals(mEntity.getLink_in())) {
                    intent = new Intent(mContext, Orders.class);
                    intent.putExtra("pd", 0);
                } else if ("shoplist".equals(mEntity.getLink_in())) {
                    intent = new Intent(mContext, ShopList.class);
                } else if ("shopingcar".equals(mEntity.getLink_in())) {
                    intent = new Intent(mContext, ShoppingCart.class);
                } else if ("offline".equals(mEntity.getLink_in())) {
                    intent = new Intent(mContext, BusinessActivity.class);
                } else if ("offlinestore".equals(mEntity.getLink_in())) {
                    if (mEntity.getLink_objid() == null || mEntity.getLink_objid().trim().length() < 1){
                        return;
                    }
                    intent = new Intent(mContext, Web.class);
                    intent.putExtra("title",mEntity.getName());
                    // The web URL ends in link_objid with device set to "app"; when an account is
                    // logged in, device carries the account's inner account instead.
                    String url="http://shop.example//wap/#/offline/supplydetail/"+mEntity.getLink_objid()+"?device=app";
                    if(AppApplication.getInstance().getAccount()!=null){
                        url="http://shop.example//wap/#/offline/supplydetail/"+mEntity.getLink_objid()+"?device="+ AppApplication.getInstance().getAccount().getInnerAccount();
                    }
                    intent.putExtra("url",url);
                } else if ("offlinestorelists".equals(mEntity.getLink_in())){
                    intent = new Intent(mContext, OffLineShopList.class);
                    intent.putExtra("mIndustryId", mEntity.getLink_objid());
                } else {
                    // For an unknown or null link_in the toast asks the user to update the app,
                    // and nothing is started.
                    Toast.makeText(mContext, "您的版本不支持此功能，请尝试更新到最新版本", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Each branch that did not return has assigned intent, so it is definitely assigned
            // here.
            mContext.startActivity(intent);
        }
    }
    /**
     * Same routing for navigation entries with a partly different key set: "producttaobaolists"
     * also passes the name as title, "storelists" and "cart" open the shop list and cart, and
     * "productlistsbook" and "collect" open account-specific web pages.
     */
    public static void adclick(Context mContext, NavBean mEntity){
        if (mEntity != null) {
            Intent intent;
            if (mEntity.getUrl() != null && mEntity.getUrl().length() > 5) {
                intent = new Intent(mContext, Web.class);
                intent.putExtra("title", mEntity.getName());
                intent.putExtra("url", mEntity.getUrl());
            } else {
                if ("store".equals(mEntity.getLink_in())) {
                    if (mEntity.getLink_objid() == null || mEntity.getLink_objid().trim().length() < 1){
                        return;
                    }
                    intent = new Intent(mContext, StoreDetails.class);
                    intent.putExtra("shopId", mEntity.getLink_objid());
                } else if ("product".equals(mEntity.getLink_in())) {
                    if (mEntity.getLink_objid() == null || mEntity.getLink_objid().trim().length() < 1){
                        return;
                    }
                    intent = new Intent(mContext, CommodityDetails.class);
                    intent.putExtra("productId", mEntity.getLink_objid());
                } else if ("producttaobaolists".equals(mEntity.getLink_in())) {
                    intent = new Intent(mContext, CommodityList.class);
                    intent.putExtra("fromActivity", "productlists");
                    intent.putExtra("title", mEntity.getName());
                    intent.putExtra("params", mEntity.getLink_objid());
                }else if ("brand".equals(mEntity.getLink_in())) {
                    intent = new Intent(mContext, BrandActivity.class);
                } else if ("category".equals(mEntity.getLink_in())) {
                    intent = new Intent(mContext, Category.class);
                    intent.putExtra("cid",mEntity.getLink_objid());
                } else if ("web".equals(mEntity.getLink_in())) {
                    intent = new Intent(mContext, Web.class);
                    intent.putExtra("title", mEntity.getName());
                    intent.putExtra("url", mEntity.getUrl());
                } else if ("order".equals(mEntity.getLink_in())) {
                    intent = new Intent(mContext, Orders.class);
                    intent.putExtra("pd", 0);
                } else if ("storelists".equals(mEntity.getLink_in())) {
                    intent = new Intent(mContext, ShopList.class);
                } else if ("cart".equals(mEntity.getLink_in())) {
                    intent = new Intent(mContext, ShoppingCart.class);
                }else if ("brand".equals(mEntity.getLink_in())) {
                    intent = new Intent(mContext, BrandActivity.class);
                } else if ("offline".equals(mEntity.getLink_in())) {
                    intent = new Intent(mContext, BusinessActivity.class);
                } else if ("offlinestore".equals(mEntity.getLink_in())) {
                    if (mEntity.getLink_objid() == null || mEntity.getLink_objid().trim().length() < 1){
                        return;
                    }
                    intent = new Intent(mContext, Web.class);
                    intent.putExtra("title",mEntity.getName());
                    String url="http://shop.example//wap/#/offline/supplydetail/"+mEntity.getLink_objid()+"?device=app";
                    if(AppApplication.getInstance().getAccount()!=null){
                        url="http://shop.example//wap/#/offline/supplydetail/"+mEntity.getLink_objid()+"?device="+ AppApplication.getInstance().getAccount().getInnerAccount();
                    }
                    intent.putExtra("url",url);
                } else if ("offlinestorelists".equals(mEntity.getLink_in())) {
                    intent = new Intent(mContext, OffLineShopList.class);
                    intent.putExtra("mIndustryId", mEntity.getLink_objid());
                } else if ("productlistsbook".equals(mEntity.getLink_in())) {
                    // Without a logged-in account the login screen opens instead and the method
                    // stops; otherwise the URL's device parameter is filled from the account.
                    if(AppApplication.getInstance().getAccount()==null){
                        mContext.startActivity(LoginFragment.getIntent(mContext));
                        return;
                    }
                    intent=new Intent(mContext, Web.class);
                    intent.putExtra("url","http://shop.example//wap/#/booking/list?device="+ AppApplication.getInstance().getAccount().getAccessToken());
                    intent.putExtra("title","预售");
                } else if ("collect".equals(mEntity.getLink_in())) {
                    // Same login gate as above, before the account-specific web page is built.
                    if(AppApplication.getInstance().getAccount()==null){
                        mContext.startActivity(LoginFragment.getIntent(mContext));
                        return;
                    }
                    intent=new Intent(mContext, Web.class);
                    intent.putExtra("url","http://shop.example/wap/#/crowdfund/list?device="+ AppApplication.getInstance().getAccount().getAccessToken());
                    intent.putExtra("title","众筹");
                } else {
                    Toast.makeText(mContext, "您的版本不支持此功能，请尝试更新到最新版本", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            mContext.startActivity(intent);
        }
    }
}
