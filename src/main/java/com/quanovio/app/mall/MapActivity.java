/*
 * Lets the user pick a place on a Baidu map and returns it to the caller. The start point comes
 * from passed coordinates, else from a POI search for a passed city and address, else from the
 * device location; each path centres the map and reverse-geocodes that point. Every successful
 * reverse geocode, including one after each finished map move, refills the nearby list. Typing a
 * query and pressing Enter searches POIs in the known city. Tapping a nearby row returns that
 * place as the activity result.
 */
package com.quanovio.app.mall;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.mall.util.ToastUtil;
import com.quanovio.app.utils.LocationUtil;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends com.quanovio.app.base.base.BaseActivity {
    /**
     * Set to null in onDestroy, which is why the lifecycle forwards below check it.
     */
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private ImageView back;
    /**
     * Rows of the nearby list. Each successful reverse geocode rebuilds it, and a tap reads it by
     * position.
     */
    private List<PoiInfo> poiInfos = new ArrayList<>();
    /**
     * Rows of the search-result list, replaced by each search that finds matches.
     */
    private List<PoiInfo> seachpoiInfos = new ArrayList<>();
    private ListView poisLL;
    private ListView searchPois;
    private EditText searchAddress;
    private PoiAdapter poiAdapter;
    private PoiSearchAdapter seachAdapter;
    /**
     * Current centre coordinates, set from the intent, a POI match or a location fix. When no
     * extra is passed they are 0.
     */
    private double longitude;
    private double latitude;
    /**
     * Current-location row. It is built by the first successful reverse geocode and reused
     * unchanged after that.
     */
    private PoiInfo poiInfo;
    /**
     * City used for POI searches. It comes from the intent; if that is null it comes from the
     * location fix, or "北京" when the fix fails or before a search.
     */
    private String cityString;
    private String address;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before setContentView inflates the MapView.
        SDKInitializer.initialize(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map);
        mSwipeHelper.setSwipeBackEnable(false);
        mMapView = (MapView) findViewById(R.id.main_bdmap);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.showMapPoi(true);
        mMapView.showZoomControls(false);//去掉缩放比例的控件
        mBaiduMap.setMyLocationEnabled(true);
        //设置定位图标，此处是用默认的图标
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

        try {
            cityString = getIntent().getStringExtra("cityName");
            address = getIntent().getStringExtra("address");
            latitude = getIntent().getDoubleExtra("latitude", 0);
            longitude = getIntent().getDoubleExtra("longitude", 0);

            // initView must run before any centring or geocoding, because the geocode callback
            // updates the poiAdapter that initView creates.
            initView();
            // Only strictly positive values count as passed coordinates. Zero, the default for a
            // missing extra, or a negative value falls through to the address or device-location
            // branch.
            if (latitude > 0 && longitude > 0) {//跳到这里，说明是传来了经纬度
                LogUtil.d("mapdebug", latitude + "||" + longitude + "传递了经纬度");
                /**
                 * 移动到此处的中心点
                 */
                LocationUtil.setMapCenter(mBaiduMap, new LatLng(latitude, longitude));

                /**
                 * 获取反向地理编码
                 */

                getCeoCode(new LatLng(latitude, longitude));

            } else if (cityString != null && address != null && !TextUtils.isEmpty(cityString) && !TextUtils.isEmpty(address)) {//说明是传递的地址
                LogUtil.d("mapdebug", latitude + "||" + longitude + "传递了城市地址");
                LocationUtil.setPoi(new LocationUtil.poiSeach() {
                    @Override
                    public void getPoi(List<PoiInfo> poiInfos) {
                        // A match centres the map there and geocodes it; no match falls back to
                        // device location.
                        if (poiInfos != null && poiInfos.size() > 0) {
                            latitude = poiInfos.get(0).location.latitude;
                            longitude = poiInfos.get(0).location.longitude;
                            LocationUtil.setMapCenter(mBaiduMap, new LatLng(latitude, longitude));
                            getCeoCode(new LatLng(latitude, longitude));
                        } else {
                            initLocation();
                        }
                    }
                }, cityString, address);
            } else {
                initLocation();
            }
        } catch (Exception e) {
            // Any exception while reading extras, setting up views or starting a lookup falls back
            // to the device location.
            LogUtil.d("mapdebug", "地图页发生错误" + e.toString());
            initLocation();
        }


    }

    /**
     * Finds the widgets, attaches both list adapters, and registers the tap, map-move, key and
     * text listeners.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back arrow first hides a visible result list and clears the query,
                // and only finishes when the list is hidden. Unlike the system back key, it keeps
                // poiSearch.
                if (searchPois.getVisibility() == View.GONE) {
                    finish();
                } else {
                    searchPois.setVisibility(View.GONE);
                    searchAddress.setText("");
                }

            }
        });
        poisLL = (ListView) findViewById(R.id.main_pois);
        searchPois = (ListView) findViewById(R.id.main_search_pois);
        searchAddress = (EditText) findViewById(R.id.main_search_address);

        poiAdapter = new PoiAdapter(this, poiInfos);
        seachAdapter = new PoiSearchAdapter(this, seachpoiInfos);
        poisLL.setAdapter(poiAdapter);
        searchPois.setAdapter(seachAdapter);
        poisLL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is returned with the POI name under both "city" and "address".
                // Its city goes under "uid", or the passed city when that is null or empty.
                PoiInfo info = poiInfos.get(position);
                Intent intent = new Intent();
                intent.putExtra("city", info.name);
                if (info.city != null && !"".equals(info.city)) {
                    intent.putExtra("uid", info.city);
                } else {
                    intent.putExtra("uid", cityString);
                }

                intent.putExtra("latitude", info.location.latitude);
                intent.putExtra("longitude", info.location.longitude);
                intent.putExtra("address", info.name + "");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        searchPois.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen search result is kept so the next reverse geocodes list it right
                // after the current-location row.
                poiSearch = seachpoiInfos.get(position);
                LocationUtil.setMapCenter(mBaiduMap, new LatLng(poiSearch.location.latitude, poiSearch.location.longitude));
/**
 * 隐藏listview
 */
                searchPois.setVisibility(View.GONE);
            }
        });

        LocationUtil.setMapMove(new LocationUtil.mapMove() {
            @Override
            public void getmapMove(MapStatus mapStatus, int where) {
                // Other values of where are ignored. Only a stopped move reverse-geocodes the new
                // map centre, so the nearby list follows the map.
                if (where == 3) {//说明地图移动停止了
                    LatLng latLng = mapStatus.target;
                    getCeoCode(latLng);
                }
            }
        }, mBaiduMap);
        searchAddress.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtil.d("mapdebug", keyCode + "||" + event.getAction());
                // A search runs only on key down, so one Enter press searches once. Returning
                // false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    poiSeach(searchAddress.getText().toString());
                }
                return false;
            }
        });
        searchAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the text hides the result list. Typing alone never shows it; only a
                // search with matches does.
                if (TextUtils.isEmpty(searchAddress.getText().toString())) {
                    searchPois.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {

        LogUtil.d("mapdebug", "开始执行定位操作");

        // Location is requested only after these permissions are granted. A refusal shows a toast
        // and closes the screen.
        requestRuntimePermisssions(new String[]{
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        }, new PermissionListener() {
            @Override
            public void onGranted() {
                LocationUtil.setCurrentAddress(new LocationUtil.currentAddress() {
                    @Override
                    public void getAddress(BDLocation bdLocation) {
                        /**
                         * 获取当前地址和经纬度
                         */
                        if (bdLocation == null) {
                            // On failure a city not yet known is set to 北京 and the map stays where
                            // it is; in both cases a city already passed in is kept.
                            ToastUtil.showToast("定位失败，请打开GPS定位功能");
                            LogUtil.d("mapdebug", "定位失败222");
                            if (cityString == null) {
                                cityString = "北京";
                            }
                        } else {
                            LogUtil.d("mapdebug",  new Gson().toJson(bdLocation));
                            // A city passed in the intent takes precedence over the located one.
                            // The coordinates are always replaced by the fix.
                            if (cityString == null) {
                                cityString = bdLocation.getCity();
                            }

                            longitude = bdLocation.getLongitude();
                            latitude = bdLocation.getLatitude();
                            LocationUtil.setMapCenter(mBaiduMap, new LatLng(latitude, longitude));
                            getCeoCode(new LatLng(latitude, longitude));
                        }
                    }
                }, MapActivity.this, true);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtil.showToast("定位权限获取失败");
                finish();
            }
        });
    }


    /**
     * Starts a reverse geocode of the point. On success, poiInfos is rebuilt in this order: the
     * current-location row, then the chosen search result if there is one, then every POI the
     * service returned. A failed or empty result only shows a toast and leaves the list as it was.
     */
    public void getCeoCode(LatLng latLng) {
        LocationUtil.setGeoCode(new LocationUtil.geoCode() {
            @Override
            public void getGeoCode(ReverseGeoCodeResult result) {
                try {
                    if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                        poiInfos.clear();
                        List<PoiInfo> poiList = result.getPoiList();
                        // Built only once, so later geocodes after map moves keep the same first
                        // row describing the first geocoded point.
                        if (poiInfo == null) {
                            poiInfo = new PoiInfo();
                            if (poiList != null && poiList.size() >= 1) {
                                // With POIs, the row takes the first POI's name plus "附近" and its
                                // city. Without POIs, it falls back to the formatted address and
                                // the address detail's city; both cases use the result's location.
                                poiInfo.name = poiList.get(0).name + "附近";
                                poiInfo.address = "(当前位置)";
                                poiInfo.city = poiList.get(0).city;
                                poiInfo.location = result.getLocation();
                            } else {
                                poiInfo.name = result.getAddress();
                                poiInfo.address = result.getAddress();
                                poiInfo.city = result.getAddressDetail().city;
                                poiInfo.location = result.getLocation();
                            }

                        }
                        poiInfos.add(poiInfo);
                        if (poiSearch != null) {//如果搜索的地址不为空。则把搜索的地址添加进去
                            poiInfos.add(poiSearch);
                        }

                        if (poiList != null) {
                            poiInfos.addAll(poiList);
                        }
                        poiAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast("未能找到结果，请重新输入");
                    }
                } catch (Exception e) {
                    // Any exception while rebuilding the list is only logged, and the adapter is
                    // not notified.
                    LogUtil.d("mapdebug", e.toString());
                }

            }
        }, latLng);
    }

    /**
     * Set by tapping a search result. It is cleared by the system back key while results are
     * shown.
     */
    private PoiInfo poiSearch;//这个是搜到的。这个地址只会存在一个

    /**
     * Searches the typed text within cityString, which defaults to "北京" when nothing has set it
     * yet. Matches replace the result list and show it; no match hides the list and names the city
     * and text in a toast. The callback's poiInfos parameter shadows the field of the same name,
     * so the nearby list is untouched here.
     */
    private void poiSeach(String seacchaddress) {
        if (cityString == null) {
            cityString = "北京";
        }
        LocationUtil.setPoi(new LocationUtil.poiSeach() {
            @Override
            public void getPoi(List<PoiInfo> poiInfos) {
                if (poiInfos != null && poiInfos.size() > 0) {//只有当查到的时候，再展示listview.否则不展示

                    searchPois.setVisibility(View.VISIBLE);
                    seachpoiInfos.clear();
                    seachpoiInfos.addAll(poiInfos);
                    seachAdapter.notifyDataSetChanged();
                } else {
                    searchPois.setVisibility(View.GONE);
                    ToastUtil.showToast("很抱歉,在" + cityString + "没有搜索到与" + seacchaddress + "相关的信息");
                }
            }
        }, cityString, seacchaddress);

    }


    @Override
    public void onBackPressed() {
        // With results shown, back hides them, forgets the chosen search result and clears the
        // query. Otherwise it leaves the screen.
        if (searchPois.getVisibility() == View.VISIBLE) {
            searchPois.setVisibility(View.GONE);
            poiSearch = null;
            searchAddress.setText("");
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView receives each resume and pause forwarded from the activity.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeKeyboard();
        mMapView.onDestroy();
        // The geocoder and location client are static fields on LocationUtil, so they are handled
        // through the class. The geocoder is destroyed, while the client reference is only set to
        // null.
        if (LocationUtil.geoCoder != null) {
            LocationUtil.geoCoder.destroy();
        }
        if(LocationUtil.mLocClient!=null){
            LocationUtil.mLocClient=null;
        }
        mMapView=null;
    }

    private void closeKeyboard() {
        // peekDecorView returns null when the window has no decor view yet, and then there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}
