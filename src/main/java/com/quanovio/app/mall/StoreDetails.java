/*
 * Shows a shop's home page. It reads the shop id from the launching intent, hands the id to a
 * presenter that fills the screen through showData, and routes taps to search, category,
 * product-list and chat screens. The presenter can call showData twice, first with cached data and
 * then with the server reply, so showData rebuilds every section from scratch each time. Taps are
 * ignored until the first showData call has stored the entity. The favourite toggle goes through
 * the presenter, which calls changeCollection back once the server accepts the change.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.base.view.bannervew.ImageCycleView;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.mall.adapter.StoreDetailsListAdapter;
import com.quanovio.app.mall.bean.StoreDetailsBean;
import com.quanovio.app.mall.bean.SupplyAdvertBean;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.NoScrollListView;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺首页
 **/
public class StoreDetails extends BaseActivity implements StoreDetailsContract.View {
    @BindView(R.id.collection_img)
    ImageView collectionImg;
    @BindView(R.id.view_pager)
    ImageCycleView viewPager;
    @BindView(R.id.business_ad)
    ImageView businessAd;
    @BindView(R.id.business_name)
    TextView businessName;
    @BindView(R.id.business_content)
    TextView businessContent;
    @BindView(R.id.business_logo)
    ImageView businessLogo;
    @BindView(R.id.shop_ad)
    LinearLayout shopAd;
    @BindView(R.id.must_look_left)
    ImageView mustLookLeft;
    @BindView(R.id.must_look_right)
    ImageView mustLookRight;
    @BindView(R.id.must_look_right2)
    ImageView mustLookRight2;
    @BindView(R.id.must_look_bottem)
    ImageView mustLookBottem;
    @BindView(R.id.shop_product_list)
    NoScrollListView gridview;

    /**
     * Latest shop data; it stays null until showData first runs, and the click handler checks this
     * before acting.
     */
    private StoreDetailsBean mEntity;
    private String shopId;
    /**
     * Banner slides built from the comma-separated banner string; cleared and refilled on every
     * showData call so a second call does not append duplicates.
     */
    private List<AdvertEntity> list = new ArrayList<>();
    /**
     * Reused for each screen launched from the click handler.
     */
    private Intent intent;
    private MyProgressDialog myProgressDialog;
    private StoreDetailsContract.Presenter mPresenter;
    private StoreDetailsListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty shop id closes the screen with a toast before any layout or presenter
        // is set up, so nothing is loaded.
        shopId = getIntent().getStringExtra("shopId");
        if (shopId == null || shopId.length() < 1) {
            Toast.makeText(this, "店铺不存在", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The dialog has to exist before the presenter subscribes, because subscribe calls
            // showLoading, which shows this dialog.
            myProgressDialog = new MyProgressDialog(StoreDetails.this, "数据加载中...");
            setView(R.layout.activity_store);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The activity passes itself as both the context and the view; subscribe renders cached
        // data if there is any and then starts the network request.
        mPresenter = new StoreDetailsPresenter(this, this, shopId);
        mPresenter.subscribe();
    }

    /**
     * Left empty because the presenter is built directly in initData rather than handed in.
     */
    @Override
    public void setPresenter(StoreDetailsContract.Presenter presenter) {

    }

    @Override
    public void showData(StoreDetailsBean mEntity) {
        this.mEntity = mEntity;
        businessName.setText(mEntity.getSupplyInfo().getName());

        list.clear();
        // Banner entries come from one comma-separated string. A value of four characters or fewer
        // produces no slides, while "a.jpg,b.jpg" yields two entries with empty link fields.
        if (mEntity.getSupplyInfo().getBanner_wap().length() > 4) {
            String[] banner = mEntity.getSupplyInfo().getBanner_wap().split(",");
            for (int i = 0; i < banner.length; i++) {
                AdvertEntity ad = new AdvertEntity();
                ad.setImage(banner[i]);
                ad.setLink_in("");
                ad.setLink_objid("");
                list.add(ad);
            }
        }
        // With no slides the carousel is hidden. Otherwise the header image uses the shop
        // background when it has at least four characters, and falls back to the first banner
        // image.
        if (list == null || list.size() < 1) {
            viewPager.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            if (mEntity.getSupplyInfo().getBackgroud() != null && mEntity.getSupplyInfo().getBackgroud().length() >= 4)
                GlideUtil.showImg(StoreDetails.this, mEntity.getSupplyInfo().getBackgroud(), businessAd);
            else {
                GlideUtil.showImg(StoreDetails.this, list.get(0).getImage(), businessAd);
            }
        }

        // The carousel is given the list even when hidden; taps on slides do nothing, and each
        // slide image is loaded through GlideUtil.
        viewPager.setImageResources(list, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void onImageClick(AdvertEntity info, int postion, View imageView) {
            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                GlideUtil.showImgZjh(StoreDetails.this, imageURL, imageView);
            }
        });

        // Each advert fills the image slot named by its position string, and unknown positions are
        // skipped; only the bottom slot has its visibility set here.
        if (mEntity.getSupplyAdvert() == null || mEntity.getSupplyAdvert().size() < 1) {
            shopAd.setVisibility(View.GONE);
        } else {
            shopAd.setVisibility(View.VISIBLE);
            for (int i = 0; i < mEntity.getSupplyAdvert().size(); i++) {
                SupplyAdvertBean bean = mEntity.getSupplyAdvert().get(i);
                if ("supply_left".equals(bean.getPosition())) {
                    GlideUtil.showImgZjh(StoreDetails.this, bean.getImage(), mustLookLeft);
                } else if ("supply_right_top".equals(bean.getPosition())) {
                    GlideUtil.showImgZjh(StoreDetails.this, bean.getImage(), mustLookRight);
                } else if ("supply_right_bottom".equals(bean.getPosition())) {
                    GlideUtil.showImgZjh(StoreDetails.this, bean.getImage(), mustLookRight2);
                } else if ("supply_bottom".equals(bean.getPosition())) {
                    GlideUtil.showImgZjh(StoreDetails.this, bean.getImage(), mustLookBottem);
                    mustLookBottem.setVisibility(View.VISIBLE);
                }
            }
        }
        // A new adapter is built on every call, so the product rows always match the latest
        // entity.
        mAdapter = new StoreDetailsListAdapter(this, mEntity.getSupplyProduct(), shopId);
        gridview.setAdapter(mAdapter);
        businessName.setText(mEntity.getSupplyInfo().getName());
        GlideUtil.showImg(StoreDetails.this, mEntity.getSupplyInfo().getLogo(), businessLogo);
        // Shows the favourite count, e.g. 收藏人数:12 when twelve users have saved the shop.
        businessContent.setText("收藏人数:" + mEntity.getSupplyInfo().getFav_num());
        // Sets the favourite icon from the server flag, which also writes the flag back into the
        // entity.
        changeCollection(mEntity.getIs_fav());
    }


    @Override
    public void changeCollection(int type) {
        if (type == 0) {
            collectionImg.setImageResource(R.mipmap.shop_collection);
        } else {
            collectionImg.setImageResource(R.mipmap.shop_collectioned);
        }
        mEntity.setIs_fav(type);
    }

    @Override
    public void showLoading() {
        myProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        myProgressDialog.dismiss();
    }


    /**
     * Every bound view goes through this one handler, which does nothing until data has been
     * shown.
     */
    @OnClick({R.id.back, R.id.search, R.id.collection_lin, R.id.store_all_class_lin, R.id.store_all_class, R.id.store_all_product, R.id.store_class_new, R.id.class_jingpin, R.id.must_look_bottem, R.id.must_look_right, R.id.must_look_left, R.id.must_look_right2, R.id.chat_shop})
    public void onViewClicked(View view) {
        if (mEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                intent = new Intent(StoreDetails.this, Search.class);
                intent.putExtra("type", "product");
                intent.putExtra("businessId", shopId);
                startActivity(intent);
                break;
            case R.id.collection_lin:
                // Passes the current flag. The presenter adds the favourite when it is 0, removes
                // it otherwise, and reports the flipped flag back through changeCollection.
                mPresenter.collection(mEntity.getIs_fav(), shopId);
                break;
            case R.id.store_all_class_lin:
            case R.id.store_all_class:
                intent = new Intent(StoreDetails.this, AllCategoriesActivity.class);
                intent.putExtra("businessId", shopId);
                startActivity(intent);
                break;
            // The three product-list entries open the same screen with the shop id as uid and
            // differ only in the recommend value: empty, "4" or "1".
            case R.id.store_all_product:
                intent = new Intent(StoreDetails.this, CommodityList.class);
                intent.putExtra("fromActivity", "business_type");
                intent.putExtra("uid", shopId);
                intent.putExtra("recommend", "");
                startActivity(intent);
                break;
            case R.id.store_class_new:
                intent = new Intent(StoreDetails.this, CommodityList.class);
                intent.putExtra("fromActivity", "business_type");
                intent.putExtra("uid", shopId);
                intent.putExtra("recommend", "4");
                startActivity(intent);
                break;
            case R.id.class_jingpin:
                intent = new Intent(StoreDetails.this, CommodityList.class);
                intent.putExtra("fromActivity", "business_type");
                intent.putExtra("uid", shopId);
                intent.putExtra("recommend", "1");
                startActivity(intent);
                break;
            // The four advert images are bound for clicks but have no action.
            case R.id.must_look_left:
                break;
            case R.id.must_look_right:
                break;
            case R.id.must_look_right2:
                break;
            case R.id.must_look_bottem:
                break;
            case R.id.chat_shop:
                // Opens a chat using the shop owner's user id and the shop name.
                Intent intent = ConversionFragment.getBusinessIntent(StoreDetails.this, mEntity.getSupplyInfo().getUser_id(), mEntity.getSupplyInfo().getName());
                startActivity(intent);
                break;
        }
    }
}
