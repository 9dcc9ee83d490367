/*
 * Wraps the map and location SDK behind static helpers. Callers register a one-method callback
 * through a set* method. The set* method stores the callback in a static field and starts the
 * matching request, and an inner listener later forwards the SDK's result to that stored callback.
 * Only one callback of each kind is held, so a second set* call replaces the first for any result
 * still pending. The location client, geocoder and POI search are created on first use and then
 * reused, while the marker and centring helpers act directly on the map passed in.
 */
package com.quanovio.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.io.Serializable;
import java.util.List;

public class LocationUtil {
    /**
     * Callbacks stored by the set* methods and read by the inner listeners when results arrive;
     * each field holds only the last one registered.
     */
    private static poiSeach mPoi;
    private static geoCode mGeoCode;
    private static mapMove mMapMove;
    private static currentAddress mCurrentAddress;
    public static final String MARK = "mark";
    /**
     * When true the location listener stops the client after the first fix; when false the client
     * keeps reporting at the 1000 ms scan span set in getLocation.
     */
    private static boolean isOnes=true;
    /**
     * Created and configured only on the first getLocation call, so the options and context from
     * that call are kept for all later requests.
     */
    public static LocationClient mLocClient;
    /**
     * One listener instance, registered with the client once at creation.
     */
    private static MyLocationListenner myListener = new MyLocationListenner();
    public static GeoCoder geoCoder;
    private static PoiSearch poiSearch;
    /**
     * 地图拖动开始
     */
    public static final int MAP_MOVE_START = 1;
    /**
     * 地图拖动中
     */
    public static final int MAP_MOVING = 2;
    /**
     * 地图拖动结束
     */
    public static final int MAP_MOVE_END = 3;

    /**
     * @param mCurrentAddress 自定义接口，区别OnGetGeoCoderResultListener接口
     * @param mContext
     * @param isOnes          true单次定位
     */
    public static void setCurrentAddress(final currentAddress mCurrentAddress, Context mContext, boolean isOnes) {
        // Callback and mode are stored before the request starts because the listener reads both
        // when a fix arrives, which can be after this method returns.
        LocationUtil.mCurrentAddress = mCurrentAddress;
        LocationUtil.isOnes = isOnes;
        getLocation(mContext);
    }

    /**
     * @param mPoi 自定义接口，区别OnGetPoiSearchResultListener接口
     * @param city 筛选的城市，例如北京城区北京
     * @param key  查询关键字，单个汉字不行，例如银行，中国移动
     */
    public static void setPoi(final poiSeach mPoi, String city, String key) {
        // Stored first because the POI listener reads this field when the asynchronous search
        // completes.
        LocationUtil.mPoi = mPoi;
        poiSeach(city, key);
    }

    /**
     * @param mGeoCode 自定义接口，区别OnGetGeoCoderResultListener接口
     * @param latLng   BD09经纬度坐标
     */
    public static void setGeoCode(final geoCode mGeoCode, LatLng latLng) {
        LocationUtil.mGeoCode = mGeoCode;
        geoCode(latLng);
    }

    /**
     * 地图拖动监听
     *
     * @param mMapMove
     * @param mBaiduMap
     */
    public static void setMapMove(final mapMove mMapMove, BaiduMap mBaiduMap) {
        LocationUtil.mMapMove = mMapMove;
        // The same static listener is attached to every map passed here, so all of them report to
        // whichever mapMove was registered last.
        mBaiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
    }

    /**
     * 设置地图中心，默认加载缩样范围16
     *
     * @param mBaiduMap
     * @param latLng
     */
    public static void setMapCenter(BaiduMap mBaiduMap, LatLng latLng) {
        // Zoom is fixed at 16; use the three-argument overload for another level.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latLng, 16);
        mBaiduMap.animateMapStatus(msu);
    }

    /**
     * 设置地图中心，加载缩放范围
     *
     * @param mBaiduMap
     * @param latLng    BD09经纬度坐标
     * @param rank      缩放范围
     */
    public static void setMapCenter(BaiduMap mBaiduMap, LatLng latLng, int rank) {
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latLng, rank);
        mBaiduMap.animateMapStatus(msu);
    }

    /**
     * 地图上添加marker标签
     *
     * @param mBaiduMap    百度地图对象
     * @param mLatLng      BD09经纬度对象
     * @param mBitmap      图片对象，用于显示在地图上
     * @param markerObject 标签对象，携带的信息
     */
    public static void addMark(BaiduMap mBaiduMap, LatLng mLatLng, Bitmap mBitmap, Serializable markerObject) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(mBitmap);//构建MarkerOption，用于在地图上添加Marker
        OverlayOptions overlayoptions = new MarkerOptions()
                .position(mLatLng)//设置marker的位置
                .icon(bitmap)//设置marker的图标
                .zIndex(9);//设置marker的所在层级
        //在地图上添加Marker，并显示
        Marker marker = (Marker) mBaiduMap.addOverlay(overlayoptions);
        // The marker object is kept in a Bundle under MARK so a marker click handler can read it
        // back from the extra info with the same key.
        Bundle bundle = new Bundle();
        bundle.putSerializable(MARK, markerObject);
        marker.setExtraInfo(bundle);
    }

    /**
     * 地图上添加标签marker，图片以view显示
     *
     * @param mBaiduMap
     * @param mLatLng      BD09经纬度坐标
     * @param addView      显示为标签图片的view
     * @param markerObject
     */
    public static void addMark(BaiduMap mBaiduMap, LatLng mLatLng, View addView, Serializable markerObject) {
        // Renders the view offscreen to a bitmap, then reuses the Bitmap overload so both paths
        // build the marker the same way.
        Bitmap bitmap = getViewBitmap(addView);
        addMark(mBaiduMap, mLatLng, bitmap, markerObject);
    }

    /**
     * 显示infowindow
     *
     * @param mBaiduMap     百度地图
     * @param mLatLng       经纬度坐标
     * @param addView       显示标签的view
     * @param Y             infowindow偏移量
     */
    public static void showMapPop(BaiduMap mBaiduMap, LatLng mLatLng,  View addView, int Y) {
        InfoWindow mInfoWindow = new InfoWindow(addView, mLatLng, Y);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * 将空间view显示为图片，添加为地图标签显示
     *
     * @param addViewContent
     * @return Bitmap
     */
    private static Bitmap getViewBitmap(View addViewContent) {
        // Turning the cache off and on again drops any bitmap cached by an earlier render, so the
        // build below reflects the view's current content.
        addViewContent.setDrawingCacheEnabled(false);
        addViewContent.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs put no bound on width or height, so the view measures at its own
        // wanted size.
        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The view must be laid out at its measured size before the cache is built, otherwise the
        // cached bitmap would not match that size.
        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(), addViewContent.getMeasuredHeight());
        addViewContent.buildDrawingCache();
        // The returned bitmap is the view's own drawing cache.
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        return cacheBitmap;
    }

    /**
     * 实现拖动监听
     */
    public static BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // End of a drag or animation maps to MAP_MOVE_END.
            mMapMove.getmapMove(mapStatus, MAP_MOVE_END);
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            mMapMove.getmapMove(mapStatus, MAP_MOVE_START);
        }

        // This overload that carries a reason forwards nothing to the callback.
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        }


        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            mMapMove.getmapMove(mapStatus, MAP_MOVING);
        }
    };

    /**
     * 实现定位回调，获取定位信息
     */
    private static class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // In single-shot mode the client is stopped before the callback runs, so no further
            // periodic fixes follow.
            if (isOnes){
                mLocClient.stop();
            }
            LogUtil.d("LocationUtil", "定位结束");
            // The location may carry the address, description and POI list requested by the
            // options in getLocation.
            mCurrentAddress.getAddress(location);

        }
    }

    private static void getLocation(Context mContext) {
        // Options are applied only when the client is first built; a later call just restarts the
        // existing client.
        if (mLocClient == null ) {
            mLocClient = new LocationClient(mContext);
            mLocClient.registerLocationListener(myListener); // 注册监听函数
            LocationClientOption option = new LocationClientOption();
            // bd09ll gives BD09 coordinates, the form the other helpers here expect for LatLng.
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationPoiList(true);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setOpenGps(true);

            // Interval in milliseconds between fixes when the client is left running in continuous
            // mode.
            option.setScanSpan(1000);
            mLocClient.setLocOption(option);
        }
        LogUtil.d("LocationUtil", "开始定位");
        mLocClient.start();
        // Issued after start, asking the running client for a fix right away.
        mLocClient.requestLocation();

    }


    /**
     * 实现poi监听，获取poi信息
     */
    private static class getPoiSearchResult implements OnGetPoiSearchResultListener {
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            //获取Place详情页检索结果
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            //获取POI检索结果
            try {
                // If reading the list or the callback itself throws, the callback is called again
                // with null, so it must accept a null list.
                mPoi.getPoi(poiResult.getAllPoi());// 获取地图上的poi信息
            } catch (Exception e) {
                mPoi.getPoi(null);
            }
        }
    }

    private static void poiSeach(String city, String key) {

        // A null city falls back to a fixed default city.
        String currentCity = city != null ? city : "北京";
        // 创建POI检索实例
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
        }

        // 设置POI查询结果监听者
        OnGetPoiSearchResultListener onGetPoiSearchResultListener = new getPoiSearchResult();
        poiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
        PoiCitySearchOption option = new PoiCitySearchOption();
        option.keyword(key);
        option.city(currentCity);
        // Only the first page, of up to 100 results, is requested; later pages are never fetched.
        option.pageCapacity(100);
        option.pageNum(0);
        //城市内检索请求
        poiSearch.searchInCity(option);
    }

    /**
     * 实现地理编码监听，获取地理编码信息
     */
    private static class MyOnGetGeoCodeResultListener implements OnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            //获取正向地理编码结果
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            try {
                //获取反向地理编码结果
                mGeoCode.getGeoCode(reverseGeoCodeResult);
            } catch (Exception e) {
                // Exceptions from the callback are logged and swallowed, unlike the POI path,
                // which calls its callback again with null.
                Log.d(Exception.class.getSimpleName(), e.toString());
            }
        }
    }

    private static void geoCode(LatLng latLng) {
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        // A new listener replaces the previous one on the shared geocoder before each request;
        // results still go through the shared mGeoCode field.
        OnGetGeoCoderResultListener onGetGeoCoderResultListener = new MyOnGetGeoCodeResultListener();
        geoCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
        //发起反地理编码请求(经纬度->地址信息)
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        //设置反地理编码位置坐标
        reverseGeoCodeOption.location(latLng);
        //发起反地理编码请求
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 获取地图上的poi的接口
     *
     */
    public interface poiSeach {
        /**
         * poiList may be null when the search result could not be read.
         */
        void getPoi(List<PoiInfo> poiList);
    }

    /**
     * 获取定位信息的接口
     */
    public interface currentAddress {

        void getAddress(BDLocation location);

    }

    /**
     * 获取地理编码信息的接口
     *
     */
    public interface geoCode {
        void getGeoCode(ReverseGeoCodeResult result);
    }


    /**
     * 地图拖动的接口
     *
     */
    public interface mapMove {
        /**
         * status is MAP_MOVE_START, MAP_MOVING or MAP_MOVE_END.
         */
        void getmapMove(MapStatus mapStatus, int status);
    }


}
