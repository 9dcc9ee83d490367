/*
 * Shows one product's detail screen, keyed by the "num_iid" extra, and lets the user favourite it,
 * share it, report feedback or open it through the Alibc trade SDK. Startup sends two posts on one
 * OkHttps client: the detail request (id 1) and the description-image request (id 6). Every reply
 * comes back to OnMessageResponse and is routed by that request id. The detail reply fills
 * alldata, which later clicks read, and it also starts the similar-items request (id 2).
 * Favourite, unfavourite and feedback send ids 3, 4 and 5, and their replies update the same
 * shared state.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.base.view.bannervew.ImageCycleView;
import com.quanovio.app.mall.adapter.FanKuiAdapter;
import com.quanovio.app.mall.adapter.YunDuodetailsAdapter;
import com.quanovio.app.mall.adapter.YunDuodetailsDescAdapter;
import com.quanovio.app.mall.bean.YunDuodetailsBean;
import com.quanovio.app.mall.bean.YunDuodetailsDescBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.view.AllDialog;
import com.quanovio.app.ui.view.NoScrollListView;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YunDuodetails extends BaseActivity implements View.OnClickListener, BusinessResponse {


    /**
     * Holds the launching intent at first, but the share click reassigns it to the intent that
     * starts ShareDetails.
     */
    private Intent intent;
    private String productId;
    private ImageView collectionImg;
    private TextView fenxiangTextView;
    private TextView quanTextView;
    private TextView yuexiaoTextView;
    private TextView huaxianTextView;
    private TextView priceTextView;
    private TextView gouwucheTextView;
    private ImageCycleView viewPager;
    private OkHttps httpclient;
    /**
     * Stays null until the id 1 reply is parsed, and onClick ignores every tap while it is null.
     */
    private YunDuodetailsBean alldata;
    private TextView titleTextView;
    private TextView shoucangTextView;
    private NoScrollListView listView;
    /**
     * These five strings are copied from the launching extras and passed on unchanged to the
     * detail request and to ShareDetails.
     */
    private String volume;
    private String profit;
    private String coupon;
    private String coupon_final_price;
    private String coupon_click_url;
    private ImageView jiantouImageView;
    private NoScrollListView desclistview;
    /**
     * The description adapter keeps this same list instance, so replies append to it in place and
     * must not replace it.
     */
    private List<YunDuodetailsDescBean.ImgList> imglist = new ArrayList<>();
    private YunDuodetailsDescAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        productId = intent.getStringExtra("num_iid");
        coupon_click_url = intent.getStringExtra("coupon_click_url");
        coupon_final_price = intent.getStringExtra("coupon_final_price");
        coupon = intent.getStringExtra("coupon");
        profit = intent.getStringExtra("profit");
        volume = intent.getStringExtra("volume");

        // A missing or whitespace-only id ends the activity; for example " " trims to length 0, so
        // a toast shows and the layout is never set.
        if(productId==null||productId.trim().length()<1){
            Toast.makeText(this, "该商品不存在", Toast.LENGTH_SHORT).show();
            finish();
        }else{
            setViewNoBg(R.layout.activity_yunduodetails);
            Eyes.setTranslucent(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Pads the toolbar by the status-bar height so that it sits below the translucent status
        // bar set in onCreate.
        findViewById(R.id.toolbar).setPadding(0, Eyes.getStatusBarHeight(this),0,0);
        gouwucheTextView = (TextView) findViewById(R.id.gouwucheTextView);
        gouwucheTextView.setOnClickListener(this);
        fenxiangTextView = (TextView) findViewById(R.id.fenxiangTextView);
        fenxiangTextView.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.column).setOnClickListener(this);
        listView = (NoScrollListView) findViewById(R.id.listview);
        collectionImg = (ImageView) findViewById(R.id.product_collection_img);
        viewPager = (ImageCycleView) findViewById(R.id.view_pager);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        priceTextView = (TextView) findViewById(R.id.priceTextView);
        huaxianTextView = (TextView) findViewById(R.id.huaxianTextView);
        yuexiaoTextView = (TextView) findViewById(R.id.yuexiaoTextView);
        quanTextView = (TextView) findViewById(R.id.quanTextView);
        shoucangTextView = (TextView) findViewById(R.id.shoucangTextView);
        findViewById(R.id.descLinearLayout).setOnClickListener(this);
        findViewById(R.id.product_collection).setOnClickListener(this);
        jiantouImageView = (ImageView) findViewById(R.id.jiantouImageView);
        desclistview = (NoScrollListView) findViewById(R.id.desclistview);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter must exist before getDesc runs, because the id 6 reply appends to imglist
        // and notifies this adapter.
        adapter = new YunDuodetailsDescAdapter(this, imglist);
        desclistview.setAdapter(adapter);
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        getData();
        getDesc();
    }

    /**
     * Fills the header views from a parsed detail reply; it runs only from the id 1 branch, once
     * alldata is set.
     */
    private void setUI(YunDuodetailsBean alldata) {

        // Only "1" switches to the favourited icon and label; any other value leaves the layout's
        // defaults.
        if ("1".equals(alldata.getIs_fav())) {
            collectionImg.setImageResource(R.mipmap.nshoucang2);
            shoucangTextView.setText("已收藏");
        }
        List<AdvertEntity> banners = new ArrayList<>();
        // Wraps each small-image URL in an AdvertEntity, so 3 URLs give a 3-page banner with pages
        // in list order.
        int s = alldata.getSmall_images().getString().size();
        for (int i = 0; i < s; i++) {
            AdvertEntity img = new AdvertEntity();
            img.setImage(alldata.getSmall_images().getString().get(i));
            banners.add(img);
        }
        viewPager.setImageResources(banners, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void onImageClick(AdvertEntity mEntity, int position, View imageView) {

            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                GlideUtil.showImgZjh(YunDuodetails.this, imageURL, imageView);
            }
        });
        titleTextView.setText(alldata.getTitle());
        priceTextView.setText(alldata.getZk_final_price());
        huaxianTextView.setText("￥" + alldata.getCoupon_final_price());
        huaxianTextView.getPaint().setAntiAlias(true);//抗锯齿
        // ORs in the strike-through bit so that flags already on the paint, such as anti-aliasing,
        // are kept.
        huaxianTextView.getPaint().setFlags(huaxianTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        yuexiaoTextView.setText("月销" + alldata.getVolume());
        quanTextView.setText(alldata.getCoupon());
        fenxiangTextView.setText("预估分享赚￥" + alldata.getProfit());
        gouwucheTextView.setText("抢券￥" + alldata.getCoupon());

    }

    @Override
    public void OnMessageResponse(int id, String data) {
        switch (id) {
            case 1:
                if (!TextUtils.isEmpty(data)) {
                    final YunDuodetailsBean alldata = httpclient.getGson().fromJson(data, new TypeToken<YunDuodetailsBean>() {
                    }.getType());
                    YunDuodetails.this.alldata = alldata;
                    // The similar-items request needs the category from this reply, so it can only
                    // be sent here, after the detail arrives.
                    getLike(alldata.getCategory());
                    setUI(alldata);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(data)) {
                    List<ProductEntity> alldata = httpclient.getGson().fromJson(data, new TypeToken<List<ProductEntity>>() {
                    }.getType());
                    listView.setAdapter(new YunDuodetailsAdapter(YunDuodetails.this, alldata));
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(data)) {
                    collectionImg.setImageResource(R.mipmap.nshoucang2);
                    shoucangTextView.setText("已收藏");
                    // Recording the new state in alldata makes the next favourite tap call
                    // deCollection instead of setCollection.
                    alldata.setIs_fav("1");
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(data)) {
                    collectionImg.setImageResource(R.mipmap.nshoucang);
                    shoucangTextView.setText("收藏");
                    // Setting "0" makes the next favourite tap call setCollection again.
                    alldata.setIs_fav("0");
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(data)) {
                    toast("反馈成功");
                }
                break;
            case 6:
                if (!TextUtils.isEmpty(data)) {
                    YunDuodetailsDescBean alldata = httpclient.getGson().fromJson(data, new TypeToken<YunDuodetailsDescBean>() {
                    }.getType());
                    // Appends rather than replaces, so a repeated id 6 reply would show its images
                    // twice.
                    imglist.addAll(alldata.getImgList());
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void getData() {
        // keys and values are matched by index, so both arrays must keep the same order and
        // length.
        String[] keys = {"num_iid", "coupon_click_url", "coupon_final_price", "coupon", "profit", "volume"};
        String[] values = {productId, coupon_click_url, coupon_final_price, coupon, profit, volume};
        httpclient.httppost("http://mall.example/api/v1/buyer/tbk/TaobaoDetail", httpclient.getCanshuPaixu(keys, values), true, 1);
    }

    private void getDesc() {
        String[] keys = {"num_iid"};
        String[] values = {productId};
        httpclient.httppost("http://mall.example/api/v1/buyer/tbk/TaobaoItem", httpclient.getCanshuPaixu(keys, values), false, 6);
    }

    /**
     * Asks for 10 items of the given category with order_type "rand"; the reply arrives as id 2
     * and fills the lower list.
     */
    private void getLike(String category) {
        String[] keys = {"cid", "order_type", "limit"};
        String[] values = {category, "rand", "10"};
        httpclient.httppost("http://mall.example/api/v1/buyer/tbk/TaobaoLists", httpclient.getCanshuPaixu(keys, values), false, 2);
    }

    //收藏
    private void setCollection() {
        String[] keys = {"num_iid", "title", "pict_url", "zk_final_price", "coupon_final_price", "coupon", "profit", "coupon_click_url"};
        String[] values = {productId, alldata.getTitle(), alldata.getPict_url(), alldata.getZk_final_price(), alldata
                .getCoupon_final_price(), alldata.getCoupon(), alldata.getProfit(),alldata.getCoupon_click_url()};
        httpclient.httppost("http://mall.example/api/v1/buyer/tbk/TaobaoAddFav", httpclient.getCanshuPaixu(keys, values), true, 3);
    }

    //取消收藏
    private void deCollection() {
        String[] keys = {"id",};
        String[] values = {alldata.getId()};
        httpclient.httppost("http://mall.example/api/v1/buyer/tbk/TaobaoDelFav", httpclient.getCanshuPaixu(keys, values), true, 4);
    }

    //反馈
    private void FanKui(String type) {
        String[] keys = {"type", "num_iid", "title", "pict_url", "zk_final_price", "coupon_final_price", "coupon", "profit","coupon_click_url"};
        String[] values = {type, productId, alldata.getTitle(), alldata.getPict_url(), alldata.getZk_final_price(), alldata
                .getCoupon_final_price(), alldata.getCoupon(), alldata.getProfit(),alldata.getCoupon_click_url()};
        httpclient.httppost("http://mall.example/api/v1/basic/feedback/Add", httpclient.getCanshuPaixu(keys, values), true, 5);
    }

    @Override
    public void onClick(View v) {
        if (alldata != null) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.product_collection:
                    // Only an exact "0" adds a favourite; any other value, including null, goes to
                    // removal.
                    if ("0".equals(alldata.getIs_fav())) {
                        setCollection();
                    } else {
                        deCollection();
                    }
                    break;
                case R.id.fenxiangTextView:
                    // Forwards the same six extras this screen was opened with, not values from
                    // alldata.
                    intent = new Intent(YunDuodetails.this, ShareDetails.class);
                    intent.putExtra("num_iid", productId);
                    intent.putExtra("coupon_click_url", coupon_click_url);
                    intent.putExtra("coupon_final_price", coupon_final_price);
                    intent.putExtra("coupon", coupon);
                    intent.putExtra("profit", profit);
                    intent.putExtra("volume", volume);
                    startActivity(intent);

                    break;
                case R.id.descLinearLayout:
                    // isShown also checks ancestors' visibility; the arrow icon is swapped to
                    // match the new state of the list.
                    if (desclistview.isShown()) {
                        jiantouImageView.setImageResource(R.mipmap.nxia);
                        desclistview.setVisibility(View.GONE);
                    } else {
                        jiantouImageView.setImageResource(R.mipmap.nshang);
                        desclistview.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.column:
                    setFanKui();
                    break;
                case R.id.gouwucheTextView:
                    // Uses num_iid from the detail reply rather than productId from the intent.
                    AlibcBasePage detailPage = new AlibcDetailPage(alldata.getNum_iid());

                    Map<String, String> exParams = new HashMap<String, String>();
                    exParams.put("isv_code", "appisvcode");
                    // OpenType.Native opens the page natively rather than in a web view; the
                    // success callback does nothing, and a failure is only logged with its code
                    // and message.
                    AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
                    AlibcTrade.show(YunDuodetails.this, detailPage, showParams, null, exParams, new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(TradeResult tradeResult) {
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Log.i("zmh", code + "--" + msg);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Shows a dialog listing the feedback categories from alldata; "no" and "yes" only close it,
     * and choosing a row closes it and sends that category's feedback.
     */
    private void setFanKui() {
        View view = LayoutInflater.from(this).inflate(R.layout.fankuidialog, null);
        final AllDialog mydialog = new AllDialog(this, view, "");
        mydialog.show();
        view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        ListView listview = (ListView) view.findViewById(R.id.listview);

        // The adapter and the click handler read the same category list, so a row's position maps
        // straight to the category whose id is sent.
        FanKuiAdapter companiesAdapter = new FanKuiAdapter(this, alldata.getFeedback_category());
        listview.setAdapter(companiesAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mydialog.dismiss();
                FanKui(alldata.getFeedback_category().get(position).getId());
            }
        });


    }
}
