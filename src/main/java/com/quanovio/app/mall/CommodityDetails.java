/*
 * Shows one product's detail screen. It reads a product id from the launching Intent, creates a
 * presenter for it, and hosts three fragments (details, graphic page, comments) in one container,
 * switching among them with hide/show transactions. The presenter calls back into the view
 * methods, which store the product and supplier info and pass data on to the fragments. The static
 * product_num and ext_id hold the chosen quantity and spec combination for other classes to read.
 * The cart, buy and chat actions return early until that info has loaded.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.base.share.AppShare;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.mall.bean.ProductCommandBean;
import com.quanovio.app.mall.bean.ProductDetailBean;
import com.quanovio.app.mall.bean.ProductDetailSuppluBean;
import com.quanovio.app.mall.bean.ProductSpecBean;
import com.quanovio.app.mall.fragment.CommodityDetailsCommentFragment;
import com.quanovio.app.mall.fragment.CommodityDetailsFragment;
import com.quanovio.app.mall.fragment.CommodityDetailsWeb;
import com.quanovio.app.ui.view.MyProgressDialog;

import java.util.List;

public class CommodityDetails extends BaseActivity implements ProdectDetailContract.View {
    private String productId;

    private FragmentManager fManager;

    /**
     * Static, so one value is shared by all instances and other classes. It is reset to "1"
     * whenever product detail arrives and is sent as the cart or purchase count.
     */
    public static String product_num = "1";
    /**
     * Static spec-combination id. It is cleared in onCreate and rebuilt in showProductDetail as
     * "specId:valueId" pairs joined by ";".
     */
    public static String ext_id = "";

    private CommodityDetailsFragment one;
    private CommodityDetailsWeb two;
    private CommodityDetailsCommentFragment three;

    private TextView mProductShare;//分享
    private LinearLayout mCollectionLin;//收藏
    private LinearLayout mTackWithBusiness;//联系商家
    private TextView mBusinessBuy;//自己建采或立刻购
    private ImageView mCollectionImg;
    private MyProgressDialog myProgressDialog;
    private ProductDetailBean.ProductInfoBean mProductInfo;
    private ProductDetailBean.SupplyInfoBean mSupplyInfo;
    private CommodityDetailsFragment.GuiGePopShow mGuiGePopShow;
    public ProdectDetailContract.Presenter mPresenter;
    private ProductDetailBean mEntity = new ProductDetailBean();
    /**
     * Sell type compared against product info: when sell_type equals 100, the view bound to
     * business_detail_share is hidden, and buying opens one.mDialog2 instead of the spec popup.
     */
    private int mPiFa = 100;
    /**
     * Only changeCollection reads this: a type string equal to "0" means not favorited, and any
     * other string means favorited.
     */
    private String collectionType="0";//0 是未收藏 1是已收藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productId = getIntent().getStringExtra("productId");
        // A missing or whitespace-only id, such as "  ", shows a toast and finishes without
        // inflating the layout.
        if (productId != null && productId.trim().length() >= 1) {
            // Hands the id to the web fragment through its static field before that fragment is
            // created.
            CommodityDetailsWeb.id = productId;
            // ext_id outlives the activity because it is static, and showProductDetail appends to
            // it, so it must start empty for each product.
            ext_id = "";
            myProgressDialog = new MyProgressDialog(this, "数据加载中...");
            setView(R.layout.activity_commoditydetails);
            Eyes.setTranslucent(this);
        } else {
            Toast.makeText(this, "该商品不存在", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mCollectionImg = (ImageView) findViewById(R.id.product_collection_img);
        mCollectionLin = (LinearLayout) findViewById(R.id.product_collection);
        mTackWithBusiness = (LinearLayout) findViewById(R.id.product_tackwith_business);
        mProductShare= (TextView)findViewById(R.id.business_detail_share);
        mBusinessBuy = (TextView) findViewById(R.id.business_detail_buy);
        mCollectionLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current favorite flag as a string, "0" or "1"; the presenter receives
                // both the product id and that flag.
                mPresenter.changeCollection(productId,mEntity.getIsFavorite()+"");
            }
        });

        mTackWithBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toChat();
            }
        });
        mBusinessBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nowbuy();
            }
        });
        mProductShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no product info loaded yet, the tap does nothing.
                if (mProductInfo == null) return;
                // Out of stock shows a toast. If a spec still needs choosing, the spec popup
                // opens; otherwise the product is added to the cart with product_num and its ext
                // id. Both branches are skipped for sell type 100.
                if(mProductInfo.getStock_virtual()>0) {
                    if (checkGuiGeShouldSelect()) {
                        if (mGuiGePopShow != null) {
                            if(mProductInfo == null || mProductInfo.getSell_type() != mPiFa) {
                                mGuiGePopShow.showGuiGePop();
                            }
                        }
                    } else if(mProductInfo == null || mProductInfo.getSell_type() != mPiFa) {
                        mPresenter.addShoppingCar(mProductInfo.getProduct_id(), product_num, mProductInfo.getProduct_ext_id());
                    }
                }else {
                    Toast.makeText(CommodityDetails.this, "库存不足", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void showShare(){
        AppShare share = new AppShare(this);
        share.show("product", productId, null);
    }

    /**
     * Same stock rule as the cart action. Sell type 100 opens the fragment's mDialog2 and dims the
     * window to half. A spec that still needs choosing opens the spec popup. Otherwise it goes
     * straight to ConfirmOrder. If a spec needs choosing but no popup handler is registered,
     * nothing happens.
     */
    public void nowbuy(){
        if (mProductInfo == null) return;
        if(mProductInfo.getStock_virtual()>0) {
            if (checkGuiGeShouldSelect()) {
                if (mGuiGePopShow != null) {
                    if(mProductInfo != null && mProductInfo.getSell_type() == mPiFa){
                        if(one.mDialog2 != null){
                            one.mDialog2.show();
                            backgroundAlpha(0.5f);
                        }
                    }else {
                        mGuiGePopShow.showGuiGePop();
                    }
                }
            }else if(mProductInfo != null && mProductInfo.getSell_type() == mPiFa){
                if(one.mDialog2 != null){
                    one.mDialog2.show();
                    backgroundAlpha(0.5f);
                }
            } else {
                buyNow(product_num,mProductInfo.getProduct_ext_id());
            }
        }else {
            Toast.makeText(CommodityDetails.this, "库存不足", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the alpha of the whole activity window, from 0.0 (transparent) to 1.0 (opaque); nowbuy
     * passes 0.5 while mDialog2 is shown.
     */
    public void backgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Returns true only when some spec has more than one value. A spec with a single value needs
     * no choice, because showProductDetail already defaults it to its first value.
     */
    private boolean checkGuiGeShouldSelect() {
        if (mProductInfo != null && mProductInfo.getSpec().size() > 0) {
            for (ProductSpecBean speck : mProductInfo.getSpec()) {
                if (speck.getSpec_value() != null && speck.getSpec_value().size() > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Until this is called, spec popup requests from the cart and buy actions are ignored.
     */
    public void setGuiGePopShow(CommodityDetailsFragment.GuiGePopShow guiGePopShow) {
        this.mGuiGePopShow = guiGePopShow;
    }

    @Override
    protected void initData() {
        super.initData();
        // The field one is assigned before subscribe, so presenter callbacks that reach
        // showProductDetail can forward data to it.
        mPresenter = new ProductDetailPresenter(this, this,productId);

        fManager = this.getSupportFragmentManager();    //获得Fragment的管理类
        FragmentTransaction transaction = fManager.beginTransaction();    //获得Fragment事务

        one = new CommodityDetailsFragment();
        one.setOnClicks(new CommodityDetailsOneCallback() {
            @Override
            public void onClicks(int pd) {
                // A value of 1 opens the graphic page; any other value opens the comments.
                if (pd == 1) {
                    setChioceItem(1);
                } else {
                    setChioceItem(2);
                }
            }
        });
        transaction.add(R.id.content, one);
        transaction.commit();

        mPresenter.subscribe();
    }

    /**
     * Index of the visible child, 0 to 2; onBackPressed reads it to decide whether back returns to
     * the details.
     */
    private int showfragment = 0;

    /**
     * 设置点击选中条目
     */
    public void setChioceItem(int index) {
        // Hides every existing child, then shows the requested one or creates and adds it on first
        // use. New children get a callback that returns to index 0. An index outside 0 to 2 leaves
        // everything hidden and showfragment unchanged.
        FragmentTransaction transaction = fManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_open,R.anim.fragment_close);    //设置过度动画
        hideFragments(transaction);
        switch (index) {
            case 0://商品详情
                showfragment = 0;
                if (one == null) {
                    one = new CommodityDetailsFragment();
                    transaction.add(R.id.content, one);
                } else {
                    transaction.show(one);
                }
                break;
            case 1://商品图文
                showfragment = 1;
                if (two == null) {
                    two = new CommodityDetailsWeb();
                    two.setOnClicks(new CommodityDetailsOneCallback() {
                        @Override
                        public void onClicks(int pd) {
                            setChioceItem(0);
                        }
                    });
                    transaction.add(R.id.content, two);
                } else {
                    transaction.show(two);
                }
                break;
            case 2://商品评价
                showfragment = 2;
                if (three == null) {
                    three = new CommodityDetailsCommentFragment();
                    three.setOnClicks(new CommodityDetailsOneCallback() {
                        @Override
                        public void onClicks(int pd) {
                            setChioceItem(0);
                        }
                    });
                    transaction.add(R.id.content, three);
                } else {
                    transaction.show(three);
                }
                break;
        }
        transaction.commit();
    }

    public ProductDetailBean.productEvaSumBean getCommandNum() {
        return mEntity.getProductEvaSum();
    }


    @Override
    public void setPresenter(ProdectDetailContract.Presenter presenter) {
    }

    @Override
    public void addShopCar() {
        one.addCarSuccess();
    }

    @Override
    public void showProductDetail(ProductDetailBean mEntity) {
        // A null result is ignored, and the previous entity stays in place.
        if (mEntity != null) {
            this.mEntity = mEntity;
            this.mProductInfo = this.mEntity.getProductInfo();
            mSupplyInfo = this.mEntity.getSupplyInfo();
            product_num = "1";
            // A stored spec_value of at least 5 characters is used as is. Otherwise the first
            // value of each spec is chosen: specs 3 and 5 with first values 7 and 9 give
            // "3:7;5:9;", and the trailing ";" is then cut off.
            if(mProductInfo.getSpec_value()!=null&&mProductInfo.getSpec_value().length()>=5)
            {
                ext_id =mProductInfo.getSpec_value();
            }else {
                if (mProductInfo.getSpec() != null && mProductInfo.getSpec().size() > 0) {
                    for (int i = 0; i < mProductInfo.getSpec().size(); i++) {
                        ProductSpecBean mbean = mProductInfo.getSpec().get(i);
                        if (mbean.getSpec_value() != null && mbean.getSpec_value().size() > 0)
                            ext_id += mbean.getSpec_id() + ":" + mbean.getSpec_value().get(0).getSpec_value_id() + ";";
                    }
                    if (ext_id.length() > 0)
                        ext_id = ext_id.substring(0, ext_id.length() - 1);
                }
                // Writes the default combination back so later reads of the product info see it.
                mProductInfo.setSpec_value(ext_id);
                mEntity.getProductInfo().setSpec_value(ext_id);
            }
            // Hidden for sell type 100, matching the cart action's skip for that type.
            if(mProductInfo.getSell_type()==mPiFa)
            {
                mProductShare.setVisibility(View.GONE);
            }else {
                mProductShare.setVisibility(View.VISIBLE);
            }
            // Refreshes the favorite icon and flag from the freshly loaded value.
            changeCollection(mEntity.getIsFavorite()+"");
            one.initData(mEntity);
        }
    }

    @Override
    public void showProductSupplyDetail(ProductDetailSuppluBean mEntity) {
        one.initData(mEntity);
    }

    @Override
    public void showCommandList(List<ProductCommandBean> list) {
        three.showDate(list);
    }

    @Override
    public void showSupplyRecommand(List<ProductEntity> list) {
        one.showRecommand(list);
    }

    @Override
    public void buyNow(String num, String ext_id) {
        Intent intent = new Intent(this, ConfirmOrder.class);
        intent.putExtra("nums",num);
        intent.putExtra("ext_ids",ext_id);
        startActivity(intent);
    }

    @Override
    public void showCommandError() {
        three.onError();
    }

    @Override
    public void changeCollection(String type) {
        // Example: type "1" does not equal "0", so the flag becomes 1 and the filled icon is
        // shown; type "0" gives flag 0 and the empty icon.
        if(collectionType.equals(type)) {
            mEntity.setIsFavorite(0);
            mCollectionImg.setImageResource(R.mipmap.product_detail_top_more_collection);
        }else {
            mEntity.setIsFavorite(1);
            mCollectionImg.setImageResource(R.mipmap.product_detail_top_more_collectioned);
        }
    }

    @Override
    public void showLoading() {
        // Skips show when the dialog is already visible, so repeated loading calls do not stack.
        if (!myProgressDialog.isShowing())
            myProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        myProgressDialog.dismiss();
    }

    @Override
    public void showError() {

    }
    /**
     * 跳转聊天
     */
    public void toChat(){
        // Chat needs the supplier id and name from the detail response, so it does nothing before
        // that arrives.
        if (mSupplyInfo == null) return;
        Intent intent = ConversionFragment.getBusinessIntent(this, mSupplyInfo.getId(),mSupplyInfo.getName());
        startActivity(intent);
    }

    /**
     * @param transaction 用于对Fragment执行操作的事务
     * @function 隐藏所有Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (one != null) {
            transaction.hide(one);
        }
        if (two != null) {
            transaction.hide(two);
        }
        if (three != null) {
            transaction.hide(three);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter stays null if initData never ran, for example when onCreate finished early.
        if (mPresenter != null) mPresenter.unsubscribe();
    }

    @Override
    public void onBackPressed() {
        // From the graphic or comments child, back returns to the details. On the details, it
        // first closes one.mDialog's popup if showing, and only then finishes.
        if (showfragment != 0) {
            setChioceItem(0);
        } else {
                if(one.mDialog!=null&&one.mDialog.pop!=null&&one.mDialog.pop.isShowing())
                {
                    one.mDialog.pop.dismiss();
                }else {
                    finish();
                }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Passing 0 for both removes the transition animation from every activity started here,
        // including ConfirmOrder and chat.
        overridePendingTransition(0, 0);//动画效果
    }
}
