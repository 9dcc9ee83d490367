/*
 * Shows shops of one industry on a map. On creation it checks the industry id passed in the
 * intent, sets up the map and its location layer, then asks for location permissions; once a
 * position arrives it centres the map and loads nearby shops, and later map moves reload shops
 * around the new centre. loadData posts the query, clears the map and adds one marker per shop,
 * each carrying its shop object. Tapping a marker stores that shop in mBean and shows the shared
 * pop-up, whose button opens a web page for the stored shop.
 */
package com.quanovio.app.offlineshop.markmap;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.mall.util.ToastUtil;
import com.quanovio.app.my.Web;
import com.quanovio.app.offlineshop.api.OfflineApi;
import com.quanovio.app.offlineshop.bean.BaseOfflineShopBean;
import com.quanovio.app.offlineshop.bean.FilterBean;
import com.quanovio.app.offlineshop.bean.OfflineShopBean;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.LocationUtil;
import com.quanovio.app.utils.SettingPrefUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 游客拖动地图动态获取商铺信息，并在地图上更新钉住的商铺
 */

public class MarkMapActivity extends BaseActivity {

    @BindView(R.id.main_bdmap)
    MapView mMapView;

    @BindView(R.id.title_bar)
    TextView titleBar;

    @BindView(R.id.img_back)
    ImageView imgBack;

    /**
     * Serialises the position and filter into request parameters and converts the response data
     * into typed beans.
     */
    private Gson gson = new Gson();
    private BaiduMap mBaiduMap;
    /**
     * Inflated once in initView and reused as the pop-up for every marker tap.
     */
    private View popView;
    /**
     * Shop of the most recently tapped marker; the pop-up's button reads it, and the pop-up is
     * only shown after a tap has set it.
     */
    private OfflineShopBean mBean;
    private OfflineApi mApi = new OfflineApi();

    /**
     * Read from the intent and sent as the industry parameter of every shop query.
     */
    private String mIndustryId;
    private String mIndustryName;

    private TextView shopName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 声明初始化SDK
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_markmap);

        mIndustryId = getIntent().getStringExtra("mIndustryId");
        mIndustryName = getIntent().getStringExtra("mIndustryName");

        // The literal text "null" is treated as missing, like null or empty; finishing and
        // returning here happens before any view is bound.
        if(mIndustryId == null || mIndustryId.equals("null") || mIndustryId.equals("")){
            ToastUtil.showToast("行业信息错误");
            finish();
            return;
        }

        // Binding must precede the titleBar call below, or the field would still be null.
        ButterKnife.bind(this);
        titleBar.setText(mIndustryName);
        //禁止侧滑
        mSwipeHelper.setSwipeBackEnable(false);

        mMapView = (MapView) findViewById(R.id.main_bdmap);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.showMapPoi(true);
        mMapView.showZoomControls(false);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位图层配置
        MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,true,null);
        mBaiduMap.setMyLocationConfigeration(myLocationConfiguration);



        //marker点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 地图 Marker 覆盖物点击事件监听函数
             * @param marker 被点击的 marker
             */
            public boolean onMarkerClick(Marker marker) {
                // Expects the marker's extra bundle to hold an OfflineShopBean under "mark";
                // loadData passes each shop bean to addMark for this.
                mBean = (OfflineShopBean) marker.getExtraInfo().getSerializable("mark");
                shopName.setText(mBean.getName());
                LocationUtil.showMapPop(mBaiduMap,new LatLng(mBean.getLatitude(),mBean.getLongitude()), popView, -AllUtils.dip2px(MarkMapActivity.this, 30));
                return false;
            }
        });

        // initView fills popView and shopName, which the marker listener above relies on.
        initView();

    }

    @Override
    public void initView() {
        // Inflated without a parent because the view is handed to the map as a pop-up, not added
        // to the layout.
        popView = LayoutInflater.from(MarkMapActivity.this).inflate(R.layout.map_detail_view, null);
        TextView goshop = (TextView) popView.findViewById(R.id.go_shop);
        shopName = (TextView) popView.findViewById(R.id.business_name);
        goshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MarkMapActivity.this, Web.class);
                intent.putExtra("title",mBean.getName());
                // The page address is built from the shop's user_id; the device value is "app"
                // with no logged-in account, else the account's inner account.
                String share ="http://shop.example//wap/#/offline/supplydetail/"+mBean.getUser_id()+"?device=app";
                if(AppApplication.getInstance().getAccount() != null)
                    share ="http://shop.example//wap/#/offline/supplydetail/"+mBean.getUser_id()+"?device="+AppApplication.getInstance().getAccount().getInnerAccount();
                intent.putExtra("url",share);
                startActivity(intent);
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LocationUtil.setMapMove(new LocationUtil.mapMove() {
            @Override
            public void getmapMove(MapStatus mapStatus, int reason) {
                // Only the move reason 3 triggers a reload; every other reason is ignored.
                if(reason == 3){
                    //重新加载地图标记
                    LatLng    cenpt  =  mapStatus.target;//获取地图中心点
                    loadData(cenpt);
                }
            }
        },mBaiduMap);

        // Runs last so the move listener and pop-up exist before the first load.
        initLocation();
    }

    private void initLocation() {
        // If any of the three permissions is refused, onDenied shows a toast and closes the
        // screen.
        requestRuntimePermisssions(new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        }, new PermissionListener() {
            @Override
            public void onGranted() {
                LocationUtil.setCurrentAddress(new LocationUtil.currentAddress() {
                    @Override
                    public void getAddress(BDLocation bdLocation) {
                        // The first location fix centres the map at zoom 16 and loads shops around
                        // that point.
                        LatLng    cenpt  =  new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
                        // 地图放大级别
                        LocationUtil.setMapCenter(mBaiduMap,cenpt,16);
                        //加载附近商铺
                        loadData(cenpt);
                    }
                },MarkMapActivity.this,true);
            }

            @Override
            public void onDenied(List<String> deniedList) {
                ToastUtil.showToast("定位权限获取失败");
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView!=null)
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView!=null)
            mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBaiduMap != null)
            mBaiduMap.setMyLocationEnabled(false);
        if (mMapView != null)
            mMapView.onDestroy();
        // Drops the shared static location client so a later screen does not reuse this one's
        // client.
        if(LocationUtil.mLocClient != null)
            LocationUtil.mLocClient = null;
        // With the field null, the guards in onResume and onPause skip the map calls.
        mMapView = null;

    }
    /**
     * Queries one page of shops around latLng and replaces every marker with the result; called on
     * the first location fix and on qualifying map moves.
     */
    private void loadData(LatLng latLng){
        // A TreeMap keeps the parameters ordered by key.
        Map<String,Object> shopParams = new TreeMap<>();
        shopParams.put("keyword", "");
        shopParams.put("industry", mIndustryId+"");
        shopParams.put("city", SettingPrefUtil.getAddress(this));
        // The position is sent as the Gson JSON of the LatLng object.
        shopParams.put("user_position", gson.toJson(latLng)+"");
        shopParams.put("filter", gson.toJson(new FilterBean(new FilterBean.Category(null),new FilterBean.Area(null, null,"5"),new FilterBean.Sorter("1")))+"");
        shopParams.put("page", "1");

        // The dialog is dismissed in both onNexts and onError, so it closes on success, on a
        // failed status and on an error.
        myProgressDialog.show();
        mApi.getOfflineShopList(shopParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(this) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        myProgressDialog.dismiss();
                        if(baseEntity.getStatus() == 1){
                            // getData is re-serialised to JSON and parsed again to turn the
                            // untyped data into a BaseOfflineShopBean.
                            String dataStr = gson.toJson(baseEntity.getData());
                            BaseOfflineShopBean baseData = gson.fromJson(dataStr,BaseOfflineShopBean.class);
                            List<OfflineShopBean> mOfflineShopList = baseData.getList().getData();
                            // Clearing first removes the markers of the previous load, so only
                            // shops from this response remain.
                            mBaiduMap.clear();
                            for(int i = 0;i < mOfflineShopList.size();i++){
                                OfflineShopBean bean = mOfflineShopList.get(i);
                                // The same marker bitmap is decoded again for each shop.
                                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.businessmark);
                                LocationUtil.addMark(mBaiduMap,new LatLng(bean.getLatitude(),bean.getLongitude()),bm,bean);
                            }
                        }else {
                            // Any status other than 1 shows the server's info text and keeps the
                            // current markers.
                            ToastUtil.showToast(baseEntity.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        myProgressDialog.dismiss();
                    }
                });
    }
}
