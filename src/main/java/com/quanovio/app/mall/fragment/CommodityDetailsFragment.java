/*
 * Shows one product's detail page: an image banner, price and stock, shop ratings, reviews,
 * recommended items, an HTML description and, for wholesale items, a tier price table.
 * onCreateView binds the views, sets up the WebView and registers the network listener. The host
 * activity then passes in data through the two initData overloads and showRecommand.
 * initData(ProductDetailBean) fills the page, requests the description and builds the spec popup,
 * which the spec row, the host activity and the popup's dismiss callback all share. Spec choices
 * are kept in checkSpecId and shown in xuanzeguige, and the window is dimmed while a popup is
 * open.
 */
package com.quanovio.app.mall.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.base.view.bannervew.ImageCycleView;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.mall.CommodityDetails;
import com.quanovio.app.mall.CommodityDetailsOneCallback;
import com.quanovio.app.mall.CommodityList;
import com.quanovio.app.mall.MenuPopWindow;
import com.quanovio.app.mall.ProductQRCodeActivity;
import com.quanovio.app.mall.ShoppingCart;
import com.quanovio.app.mall.StoreDetails;
import com.quanovio.app.mall.adapter.ProductDetailPiFaAdapter;
import com.quanovio.app.mall.adapter.ProductDetailPiFaPriceAdapter;
import com.quanovio.app.mall.adapter.ProductDetailPiFaTitleAdapter;
import com.quanovio.app.mall.adapter.ProductDetailsAdapter;
import com.quanovio.app.mall.bean.ProductDetailBean;
import com.quanovio.app.mall.bean.ProductDetailSuppluBean;
import com.quanovio.app.mall.bean.ProductSpecBean;
import com.quanovio.app.mall.bean.SpecInfo;
import com.quanovio.app.mall.bean.WholesaleConfigBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.Photo;
import com.quanovio.app.my.beans.LocationBean;
import com.quanovio.app.my.view.SpecificationsPiFaPop;
import com.quanovio.app.my.view.SpecificationsPop;
import com.quanovio.app.my.view.Stars;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.NoScrollListView;
import com.quanovio.app.ui.view.TranslucentScrollView;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommodityDetailsFragment extends Fragment implements View.OnClickListener {

    /**
     * Spec popup for wholesale items (sell type 100); it is created only on that branch of
     * initData.
     */
    public SpecificationsPiFaPop mDialog2;
    /**
     * CSS put in front of the description HTML so that images, iframes and videos fit the WebView
     * width and keep their aspect ratio.
     */
    public final String HTML_STYLE = "<style type=\"text/css\">\n" +
            "img,iframe,video {" +
            "height:auto; " +
            "max-width:100%; " +
            "word-break:break-all;" +
            "} \n" +
            "</style>\n";
    private LayoutInflater inflater;
    private Unbinder unbinder;           //View注解

    private ProductDetailBean mEntity;
    private OkHttps httpclient;
    /**
     * Kept so that onDestroyView can unregister the same listener instance from httpclient.
     */
    private BusinessResponse descriptionListener;
    private CommodityDetailsOneCallback callback;
    private float headerHeight;
    private float minHeaderHeight;
    private Intent intent;
    /**
     * Spec popup for non-wholesale items; it stays null for wholesale items, which is why
     * addCarSuccess checks it.
     */
    public SpecificationsPop mDialog;
    private EvaluateAdapter mAdapter;
    private SpecInfo mSpecInfo;
    private ProductDetailBean.SupplyInfoBean mSupplyInfo;
    private ProductDetailBean.ProductInfoBean mProductInfo;
    private ProductDetailsAdapter tuiAdapter;
    /**
     * Screen height in pixels, used as the scroll offset past which the back-to-top button
     * appears.
     */
    private int height;
    private MenuPopWindow menuPopWindow;
    /**
     * Chosen spec value ids joined by commas, for example "5,9"; rebuilt whenever a spec popup is
     * dismissed.
     */
    private String checkSpecId = "";
    /**
     * One on-screen bounds entry per banner image, passed to the photo viewer when a banner is
     * tapped.
     */
    private List<LocationBean> locationlist = new ArrayList<>();
    private ProductDetailPiFaAdapter mDetailPiAdapter;
    /**
     * Banner image URLs in display order, passed to the photo viewer together with the tapped
     * position.
     */
    private List<String> imageList = new ArrayList<>();
    private ProductDetailPiFaTitleAdapter piFaTitleAdapter;
    private ImageView[] imageViews;
    @BindView(R.id.column)
    ImageView column;
    @BindView(R.id.view_pager)
    ImageCycleView viewPager;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.product_jifen)
    TextView productJifen;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.product_zuanshi)
    TextView productZuanshi;
    @BindView(R.id.product_look)
    TextView productLook;
    @BindView(R.id.huaxian)
    TextView huaxian;
    @BindView(R.id.xuanzeguige)
    TextView xuanzeguige;
    @BindView(R.id.product_share)
    LinearLayout productShare;
    @BindView(R.id.business_logo)
    ImageView businessLogo;
    @BindView(R.id.business_name)
    TextView businessName;
    @BindView(R.id.business_command_num)
    TextView businessCommandNum;
    @BindView(R.id.product_tackwith_business)
    ImageView productTackwithBusiness;
    @BindView(R.id.product_stock)
    TextView productStock;
    @BindView(R.id.stars1)
    Stars stars1;
    @BindView(R.id.business_score)
    TextView businessScore;
    @BindView(R.id.business_score_product)
    TextView businessScoreProduct;
    @BindView(R.id.business_score_speed)
    TextView businessScoreSpeed;
    @BindView(R.id.business_score_service)
    TextView businessScoreService;
    @BindView(R.id.business_score_logistics)
    TextView businessScoreLogistics;
    @BindView(R.id.pingjia)
    TextView pingjia;
    @BindView(R.id.pingjiaList)
    NoScrollListView pingjiaList;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.scrollview)
    TranslucentScrollView scrollview;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.zgtuijian)
    NoScrollGridView zgtuijian;
    @BindView(R.id.xuan_right_ico)
    ImageView xuanRightIco;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.jindian)
    ImageView jindian;
    @BindView(R.id.businee_product_count)
    TextView busineeProductCount;
    @BindView(R.id.businee_product_new)
    TextView busineeProductNew;
    @BindView(R.id.businee_collection_num)
    TextView busineeCollectionNum;
    @BindView(R.id.businee_product_count_lin)
    LinearLayout busineeProductCountLin;
    @BindView(R.id.businee_product_new_lin)
    LinearLayout busineeProductNewLin;
    @BindView(R.id.caigou_lin)
    RecyclerView caigouLin;
    @BindView(R.id.caigou_lin2)
    LinearLayout caigouLin2;
    @BindView(R.id.gotop)
    ImageView gotop;
    @BindView(R.id.caigou_titlelin)
    RecyclerView caigouTitlelin;
    @BindView(R.id.caigou_prices)
    NoScrollListView caigouPrices;
    @BindView(R.id.business_address)
    TextView businessAddress;
    @BindView(R.id.xian)
    View xian;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout without attaching it; the fragment manager attaches the returned
        // view.
        View view = inflater.inflate(R.layout.commoditydetails_one, container, false);
        unbinder = ButterKnife.bind(this, view);
        WindowManager wm = getActivity().getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        // Gives the banner a square size equal to the screen width, for example 1080×1080 on a
        // 1080-pixel-wide screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        viewPager.setLayoutParams(params);

        // Pads the toolbar by the status bar height so its content is not drawn under a
        // translucent status bar.
        toolbar.setPadding(0, Eyes.getStatusBarHeight(getActivity()), 0, 0);


        this.inflater = inflater;
        menuPopWindow = new MenuPopWindow(getActivity());
        back.setOnClickListener(this);
        pingjia.setOnClickListener(this);
        jindian.setOnClickListener(this);
        column.setOnClickListener(this);
        xuanzeguige.setOnClickListener(this);
        productShare.setOnClickListener(this);
        productTackwithBusiness.setOnClickListener(this);
        productStock.setOnClickListener(this);
        businessScore.setOnClickListener(this);
        businessCommandNum.setOnClickListener(this);

        tuiAdapter = new ProductDetailsAdapter(getActivity());
        zgtuijian.setAdapter(tuiAdapter);

        // Turns on JavaScript and DOM storage for the description HTML, turns off file access, and
        // allows zoom gestures without showing the on-screen zoom buttons.
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setDomStorageEnabled(true);
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAppCacheEnabled(true);


        // Loads http and https links inside this WebView. Because the method always returns true,
        // links with any other scheme, or a null URL, are dropped.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String scheme = url == null ? null : Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        httpclient = new OkHttps(getActivity());
        // Any non-empty response is treated as the description HTML. It is loaded with the CSS
        // prefix and a base URL so that relative links in the markup resolve against the shop
        // host.
        httpclient.addResponseListener(descriptionListener = new BusinessResponse() {
            @Override
            public void OnMessageResponse(int url, String message) {
                if (!TextUtils.isEmpty(message)) {
                    web.loadDataWithBaseURL("http://shop.example/", HTML_STYLE + message, "text/html", "utf-8", null);
                }
            }
        });


        // Shows the back-to-top button once the previous vertical offset goes past one screen
        // height and hides it again above that.
        scrollview.setOnScrollChangedListener(new TranslucentScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                if (oldt > height) {
                    gotop.setVisibility(View.VISIBLE);
                } else {
                    gotop.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    /**
     * Stores the callback used by the review and score clicks in onClick; it must be set before
     * those views are tapped.
     */
    public void setOnClicks(CommodityDetailsOneCallback callback) {
        this.callback = callback;
    }

    /**
     * Fills the shop counters (all products, new products, favourites); concatenating with ""
     * turns the numbers into text.
     */
    public void initData(ProductDetailSuppluBean mEntity) {
        busineeProductCount.setText(mEntity.getProductNumAll() + "");
        busineeProductNew.setText(mEntity.getProductNumNew() + "");
        busineeCollectionNum.setText(mEntity.getFavNumSupply() + "");
    }

    /**
     * Main data entry point. The caches set here (mEntity, mProductInfo, mSupplyInfo) are read
     * later by the click handlers, menu actions and popups, so initData must run before the user
     * can reach them.
     */
    public void initData(ProductDetailBean mEntity) {
        this.mEntity = mEntity;
        mProductInfo = mEntity.getProductInfo();
        mSupplyInfo = mEntity.getSupplyInfo();
        // Posts the product id to fetch the description; the reply arrives in descriptionListener,
        // created in onCreateView, which loads it into the WebView.
        String http = "http://shop.example/api/v1/basic/product/Desc";
        String[] key = {"product_id"};
        String[] value = {mProductInfo.getProduct_id()};
        httpclient.httppost(http, httpclient.getCanshuPaixu(key, value), true, 1);


        ((CommodityDetails) getActivity()).mPresenter.getSupplyRecommand(mSupplyInfo.getId());
        // spec_value holds one "specId:valueId" pair per spec, separated by semicolons, in the
        // same order as getSpec(). For example "1:5;2:9" marks value 5 of the first spec and value
        // 9 of the second as chosen and makes checkSpecId "5,9,". The data must have at least as
        // many pairs as specs.
        String[] sp = mProductInfo.getSpec_value().split(";");
        String guige = "";
        // Clears every value's choice flag and sets it only on the value whose id matches the
        // pair, so exactly the preset values start out selected.
        for (int i = 0; i < mProductInfo.getSpec().size(); i++) {
            String[] sp2 = sp[i].split(":");
            guige = guige + mProductInfo.getSpec().get(i).getSpec_name() + ",";
            List<ProductSpecBean.SpecValueBean> Spec_value = mProductInfo.getSpec().get(i).getSpec_value();
            int valueSize = Spec_value.size();
            for (int j = 0; j < valueSize; j++) {
                mProductInfo.getSpec().get(i).getSpec_value().get(j).setIschoose(0);
                if (String.valueOf(Spec_value.get(j).getSpec_value_id()).equals(sp2[1])) {
                    mProductInfo.getSpec().get(i).getSpec_value().get(j).setIschoose(1);
                    checkSpecId = checkSpecId + mProductInfo.getSpec().get(i).getSpec_value().get(j).getSpec_value_id() + ",";
                }
            }
        }

        // Drops the trailing comma; the text shown here lists spec names such as "Color,Size",
        // whereas after the popup closes it lists the chosen value names.
        if (guige.length() > 0) {
            guige = guige.substring(0, guige.length() - 1);
        }
        xuanzeguige.setText(guige);
        LogUtil.d("xucc", checkSpecId + "|||||" + new Gson().toJson(mProductInfo.getSpec()));
        if (checkSpecId.length() > 0) {
            checkSpecId = checkSpecId.substring(0, checkSpecId.length() - 1);
        }


        // Wholesale items get the tier price table and the wholesale spec popup; every other sell
        // type gets the normal spec popup.
        if (mProductInfo.getSell_type() == 100) {//批发
            caigouLin2.setVisibility(View.VISIBLE);
            List<WholesaleConfigBean.PriceBean> priceList = new ArrayList<>();
            // Price way 2 builds a single row. It starts with a "MOQ + unit + 以上" label followed
            // by one price entry per display field, and each kept field's value becomes
            // "min_price-max_price".
            if (mProductInfo.getWholesale_price_way() == 2) {
                WholesaleConfigBean.PriceBean mBean = new WholesaleConfigBean.PriceBean();

                List<WholesaleConfigBean.PriceBean> mlist = new ArrayList<>();
                mlist.add(new WholesaleConfigBean.PriceBean("" + mProductInfo.getWholesale_config().getMoq() + mProductInfo.getWholesale_unit() + "以上"));
                // pcount is the size mlist should reach once the current field is matched. When no
                // price entry matches, the field is removed from getShowfield and the index steps
                // back. For example, with fields [A,B,C] and prices [A,C], B is removed, mlist
                // ends as [label,A,C] and the fields as [A,C], so the columns stay aligned with
                // the title row.
                int pcount = 1;
                for (int i = 0; i < mEntity.getShowfield().size(); i++) {
                    for (int j = 0; j < mProductInfo.getWholesale_config().getPrice().size(); j++) {
                        if (mEntity.getShowfield().get(i).getName().equals(mProductInfo.getWholesale_config().getPrice().get(j).getName())) {
                            mlist.add(mProductInfo.getWholesale_config().getPrice().get(j));
                            mEntity.getShowfield().get(i).setValue(mProductInfo.getWholesale_config().getPrice().get(j).getMin_price() + "-" + mProductInfo.getWholesale_config().getPrice().get(j).getMax_price());
                            break;
                        }
                    }
                    if (mlist.size() <= pcount) {
                        mEntity.getShowfield().remove(i);
                        i--;
                        pcount--;
                    }
                    pcount++;
                }

                mBean.setFields(mlist);
                priceList.add(mBean);

            } else {
                for (int j = 0; j < mProductInfo.getWholesale_config().getPrice().size(); j++) {
                    WholesaleConfigBean.PriceBean mBean = new WholesaleConfigBean.PriceBean();
                    mBean.setMin_number(mProductInfo.getWholesale_config().getPrice().get(j).getMin_number());
                    mBean.setMax_number(mProductInfo.getWholesale_config().getPrice().get(j).getMax_number());

                    List<WholesaleConfigBean.PriceBean> mlist = new ArrayList<>();
                    if (mProductInfo.getWholesale_config().getPrice().get(j).getMax_number() > 0) {
                        mlist.add(new WholesaleConfigBean.PriceBean("" + mProductInfo.getWholesale_config().getPrice().get(j).getMin_number() + "-" + mProductInfo.getWholesale_config().getPrice().get(j).getMax_number() + mProductInfo.getWholesale_unit()));
                    } else {
                        mlist.add(new WholesaleConfigBean.PriceBean("" + mProductInfo.getWholesale_config().getPrice().get(j).getMin_number() + mProductInfo.getWholesale_unit() + "以上"));
                    }

                    int pcount = 1;
                    // Uses the same pcount alignment as above. Removals change the shared
                    // getShowfield list, so a field that is missing from one tier also disappears
                    // for the tiers after it.
                    for (int i = 0; i < mEntity.getShowfield().size(); i++) {


                        for (int j2 = 0; j2 < mProductInfo.getWholesale_config().getPrice().get(j).getFields().size(); j2++) {
                            if (mEntity.getShowfield().get(i).getName().equals(mProductInfo.getWholesale_config().getPrice().get(j).getFields().get(j2).getName())) {
                                mlist.add(mProductInfo.getWholesale_config().getPrice().get(j).getFields().get(j2));
                                // The value stored on the display field always comes from the
                                // first tier's fields at index j2, whichever tier is being
                                // processed.
                                mEntity.getShowfield().get(i).setValue("" + mProductInfo.getWholesale_config().getPrice().get(0).getFields().get(j2).getValue());
                                break;
                            }
                        }
                        if (mlist.size() <= pcount) {
                            mEntity.getShowfield().remove(i);
                            i--;
                            pcount--;
                        }
                        pcount++;
                    }

                    mBean.setFields(mlist);
                    priceList.add(mBean);
                }
            }
            // Replaces the product's wholesale price list with the rebuilt rows, so the wholesale
            // popup built below receives the table-shaped data rather than the raw tiers.
            mProductInfo.getWholesale_config().setPrice(priceList);


            //规格--------------------------------------------------------------------------------------
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            caigouTitlelin.setLayoutManager(layoutManager);

            // Title columns are a fixed "起批量" header followed by each remaining display field, in
            // the same label-first order as every row's field list.
            List<ProductDetailBean.ShowfieldBean> title = new ArrayList<>();
            title.add(new ProductDetailBean.ShowfieldBean("起批量", "起批量"));
            title.addAll(mEntity.getShowfield());

            piFaTitleAdapter = new ProductDetailPiFaTitleAdapter(getActivity(), title.size());
            piFaTitleAdapter.bind(title);
            caigouTitlelin.setAdapter(piFaTitleAdapter);
            //价格---------------------------------------------------------------------------------------

            ProductDetailPiFaPriceAdapter mpriceadapter = new ProductDetailPiFaPriceAdapter(getActivity());
            mpriceadapter.bind(priceList);
            caigouPrices.setAdapter(mpriceadapter);


            // Built after the display fields have been trimmed, so the popup shows only the fields
            // that have prices.
            showGuiGeSelectPop2(mEntity.getShowfield());
        } else {
            showGuiGeSelectPop();
        }

        productName.setText(mProductInfo.getProduct_name());
        productPrice.setText("￥" + mProductInfo.getSell_price());

        huaxian.setText("市场价￥" + mProductInfo.getMarket_price());

        // Sell type 2 shows the points cost. If sell_price, which must parse as a double, is above
        // 0, it shows both points and cash instead, for example "积分 100 + ￥ 9.9".
        if (mProductInfo.getSell_type() == 2) {//积分
            productPrice.setText("￥" + mProductInfo.getScore());
            if (Double.parseDouble(mProductInfo.getSell_price()) > 0) {
                productPrice.setText("积分 " + mProductInfo.getScore() + " + ￥ " + mProductInfo.getSell_price() + "");
            }

        }


        businessAddress.setText(mEntity.getSendAddress());
        productLook.setText(mProductInfo.getLook_num() + "人感兴趣");

        productStock.setText("库存" + mProductInfo.getStock_virtual() + "件");
        stars1.setStarMark(mProductInfo.getEva());
        stars1.noOnclick(true);

        businessCommandNum.setText(mEntity.getProductEvaSum().getSum() + "人已评价");
        GlideUtil.showImgZjh(getActivity(), mSupplyInfo.getLogo(), businessLogo);
        businessName.setText(mSupplyInfo.getName());
        businessScoreLogistics.setText(mEntity.getSupplyEvaluation().getWl_lev().getScore() + "");
        businessScoreProduct.setText(mEntity.getSupplyEvaluation().getMs_lev().getScore() + "");
        businessScoreSpeed.setText(mEntity.getSupplyEvaluation().getFh_lev().getScore() + "");
        businessScoreService.setText(mEntity.getSupplyEvaluation().getFw_lev().getScore() + "");


        // ORs in the strike-through flag so the market price is drawn crossed out without clearing
        // the paint's other flags.
        huaxian.getPaint().setAntiAlias(true);//抗锯齿
        huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // With at least one review, it binds the reviews and styles the button as "查看更多评价"; with a
        // null or empty list, it shows a plain "暂无评价" label.
        if (mEntity.getProductEvaluation() != null && mEntity.getProductEvaluation().size() > 0) {
            mAdapter = new EvaluateAdapter(getActivity());
            mAdapter.bind(mEntity.getProductEvaluation());
            pingjiaList.setAdapter(mAdapter);

            pingjia.setTextColor(Color.parseColor("#ff9900"));
            pingjia.setBackgroundResource(R.drawable.bt_span_yello);
            pingjia.setText("查看更多评价");
        } else {
            pingjia.setBackgroundColor(Color.parseColor("#ffffff"));
            pingjia.setTextColor(Color.parseColor("#454545"));
            pingjia.setText("暂无评价");
        }

        // image_list is a comma-separated list of URLs; each one becomes a banner entry and is
        // also added to imageList for the full-screen viewer.
        String[] picList = mEntity.getProductInfo().getImage_list().split(",");

        List<AdvertEntity> banners = new ArrayList<>();


        for (String aPicList : picList) {
            AdvertEntity img1 = new AdvertEntity();

            img1.setImage(aPicList);
            img1.setName(mProductInfo.getProduct_name());
            img1.setUrl(aPicList);
            banners.add(img1);


            imageList.add(aPicList);
        }


        viewPager.setImageResources(banners, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void displayImage(String imageURL, ImageView imageView) {

                GlideUtil.showImgZjh(getActivity(), imageURL, imageView);
            }

            // Builds one bounds entry per picture, all copied from the tapped banner view, because
            // only that view is on screen. The viewer then gets the URLs, the tapped index and
            // these bounds.
            @Override
            public void onImageClick(AdvertEntity mEntity, int postion, View imageView) {
                locationlist.clear();
                for (int i = 0; i < picList.length; i++) {
                    LocationBean item = new LocationBean();
                    int[] location = new int[2];
                    imageView.getLocationOnScreen(location);
                    item.setLocationX(location[0]);
                    item.setLocationY(location[1]);
                    item.setWidth(imageView.getWidth());
                    item.setHeight(imageView.getHeight());
                    locationlist.add(item);
                }
                Intent intent = new Intent(getActivity(), Photo.class);
                intent.putExtra("images", (ArrayList<String>) imageList);
                intent.putExtra("position", postion);
                Bundle bundle = new Bundle();
                bundle.putSerializable("locationlist", (Serializable) locationlist);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });

        initMeasure();


        // Menu positions: 0 closes the activity stack through the host, 1 opens the cart, 2 opens
        // the QR code page with the product and shop details, and 3 opens the host's share sheet.
        menuPopWindow.setItemListener(new MenuPopWindow.IOnItemSelectListener() {
            @Override
            public void choose(int postion) {
                switch (postion) {
                    case 0:
                        ((CommodityDetails) getActivity()).finishAll();
                        break;
                    case 1:
                        intent = new Intent(getActivity(), ShoppingCart.class);
                        getActivity().startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), ProductQRCodeActivity.class);
                        intent.putExtra("logoUrl", mProductInfo.getImage());
                        intent.putExtra("qrcodeUrl", mEntity.getProductQrcode());
                        intent.putExtra("productName", mProductInfo.getProduct_name());
                        intent.putExtra("productPrice", mProductInfo.getSell_price() + "");
                        intent.putExtra("businessName", mSupplyInfo.getName() + "");
                        getActivity().startActivity(intent);
                        break;
                    case 3:
                        ((CommodityDetails) getActivity()).showShare();
                        break;
                }
            }
        });

        // Lets the host activity open the same spec popup as the spec row, picked by sell type and
        // with the window dimmed; it relies on initData having created that popup.
        if (getActivity() instanceof CommodityDetails) {
            ((CommodityDetails) getActivity()).setGuiGePopShow(() -> {
                if (mProductInfo.getSell_type() == 100) {
                    mDialog2.show();
                } else {
                    mDialog.show();
                }
                backgroundAlpha(0.5f);
            });
        }
    }

    /**
     * Replaces the recommended products grid with the list and redraws it.
     */
    public void showRecommand(List<ProductEntity> list) {
        tuiAdapter.bind(list);
        tuiAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the two header heights from dimension resources, in pixels.
     */
    private void initMeasure() {
        headerHeight = getResources().getDimension(R.dimen.top);
        minHeaderHeight = getResources().getDimension(R.dimen.top_top);
    }

    //添加购物车成功，添加数量
    public void addCarSuccess() {
        if (mDialog != null)
            mDialog.showAnim();
    }

    /**
     * ButterKnife click handler for the shop name, the two product-count blocks and the
     * back-to-top button; these views are not registered in onCreateView.
     */
    @OnClick({R.id.business_name, R.id.businee_product_count_lin, R.id.businee_product_new_lin, R.id.gotop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.business_name:
                intent = new Intent(getActivity(), StoreDetails.class);
                intent.putExtra("shopId", "" + mSupplyInfo.getId());
                getActivity().startActivity(intent);
                break;
            // Both count blocks open the shop's product list. An empty "recommend" lists all
            // products, while "4" is used for the new-products block.
            case R.id.businee_product_count_lin:
                intent = new Intent(getActivity(), CommodityList.class);
                intent.putExtra("fromActivity", "business_type");
                intent.putExtra("uid", "" + mSupplyInfo.getId());
                intent.putExtra("recommend", "");
                getActivity().startActivity(intent);
                break;
            case R.id.businee_product_new_lin:
                intent = new Intent(getActivity(), CommodityList.class);
                intent.putExtra("fromActivity", "business_type");
                intent.putExtra("uid", "" + mSupplyInfo.getId());
                intent.putExtra("recommend", "4");
                getActivity().startActivity(intent);
                break;
            // Jumps to the top, moves focus up so the scroll view stays there, and hides the
            // button until the user scrolls past one screen height again.
            case R.id.gotop:
                scrollview.scrollTo(0, 0);
                scrollview.fullScroll(ScrollView.FOCUS_UP);
                gotop.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Creates the non-wholesale popup and passes it the window coordinates of the menu icon. Its
     * dismiss callback rebuilds the spec text and checkSpecId from the values flagged as chosen.
     */
    private void showGuiGeSelectPop() {
        int[] end_location = new int[2];
        column.getLocationInWindow(end_location); //获取控件在窗口中的坐标

        mDialog = new SpecificationsPop(getActivity(), null, mProductInfo, true, end_location);
        mDialog.setOnDismissListeners(new SpecificationsPop.OnDismissListeners() {
            @Override
            public void setOnDismissListeners(List<ProductSpecBean> mData) {
                //读取规格数据
                String guige = "";
                checkSpecId = "";
                // Walks every spec (column) and value (row) and keeps each value whose flag is 1,
                // in spec order. For example, choosing "Red" and "L" shows "Red,L" and sets the
                // matching ids.
                for (int j = 0; j < mData.size(); j++) {// 列
                    for (int j2 = 0; j2 < mData.get(j).getSpec_value().size(); j2++) {// 行
                        if (mData.get(j).getSpec_value().get(j2).getIschoose() == 1) {
                            guige = guige + mData.get(j).getSpec_value().get(j2).getSpec_value_name() + ",";
                            checkSpecId = checkSpecId + mData.get(j).getSpec_value().get(j2).getSpec_value_id() + ",";
                        }
                    }
                }

                if (guige.length() > 1) {
                    guige = guige.substring(0, guige.length() - 1);
                }
                if (checkSpecId.length() > 0) {
                    checkSpecId = checkSpecId.substring(0, checkSpecId.length() - 1);
                }
                xuanzeguige.setText(guige);
                // Undoes the dimming that was applied when the popup opened.
                backgroundAlpha(1f);
            }
        });
    }


    /**
     * Wholesale version of the popup. It gets the trimmed display fields and rebuilds the spec
     * text and checkSpecId on dismiss in the same way.
     */
    private void showGuiGeSelectPop2(List<ProductDetailBean.ShowfieldBean> showfield) {
        mDialog2 = new SpecificationsPiFaPop(getActivity(), mProductInfo, showfield);
        mDialog2.setOnDismissListeners(new SpecificationsPiFaPop.OnDismissListeners() {
            @Override
            public void setOnDismissListeners(List<ProductSpecBean> mData) {
                //读取规格数据
                String guige = "";
                checkSpecId = "";
                for (int j = 0; j < mData.size(); j++) {// 列
                    for (int j2 = 0; j2 < mData.get(j).getSpec_value().size(); j2++) {// 行
                        if (mData.get(j).getSpec_value().get(j2).getIschoose() == 1) {
                            guige = guige + mData.get(j).getSpec_value().get(j2).getSpec_value_name() + ",";
                            checkSpecId = checkSpecId + mData.get(j).getSpec_value().get(j2).getSpec_value_id() + ",";
                        }
                    }
                }

                if (guige.length() > 1) {
                    guige = guige.substring(0, guige.length() - 1);
                }
                if (checkSpecId.length() > 0) {
                    checkSpecId = checkSpecId.substring(0, checkSpecId.length() - 1);
                }
                xuanzeguige.setText(guige);
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Handles the views registered in onCreateView; the review, score and review-count views all
     * forward code 2 to the host callback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.product_tackwith_business: {
                // Opens a chat with the shop using its id and name from the supply info that
                // initData cached.
                Intent intent = ConversionFragment.getBusinessIntent(getActivity(), mSupplyInfo.getId(), mSupplyInfo.getName());
                startActivity(intent);
            }
            break;
            case R.id.business_score:
            case R.id.business_command_num: {
                callback.onClicks(2);
            }
            break;

            case R.id.addimg:
                callback.onClicks(1);
                break;
            case R.id.column:
                menuPopWindow.showPopupWindow(column);
                break;

            case R.id.product_share:
                ((CommodityDetails) getActivity()).showShare();
                break;
            // Opens the popup matching the sell type, which needs initData to have run, and dims
            // the window until the popup's dismiss callback restores it.
            case R.id.xuanzeguige:
                if (mProductInfo.getSell_type() == 100) {
                    mDialog2.show();
                } else {
                    mDialog.show();
                }
                backgroundAlpha(0.5f);
                break;
            case R.id.pingjia:
                callback.onClicks(2);
                break;
            case R.id.jindian: {
                Intent intent = new Intent(getActivity(), StoreDetails.class);
                intent.putExtra("shopId", "" + mSupplyInfo.getId());
                getActivity().startActivity(intent);
            }
            break;
        }
    }


    /**
     * Unregisters the description listener before unbinding the views, so a late response cannot
     * load into a WebView whose bindings have been cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        httpclient.removeResponseListener(descriptionListener);
        unbinder.unbind();
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 while a spec popup is open and 1 after it
     * is dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        //此方法用于改变背景的透明度，从而达到“黑屏”效果
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * Callback type with one method that opens the spec popup.
     */
    public interface GuiGePopShow {
        void showGuiGePop();
    }
}
