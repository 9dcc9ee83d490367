/*
 * Shows one fragment and, when location permission is granted, stores the device's city and
 * coordinates in preferences. If the intent carries a "CLASS" extra, set() builds that fragment,
 * using the "TYPE" extra to decide how to read "DATA", and keeps it for back presses and
 * AccountError. Without that extra, it shows the guide on first run and the splash otherwise. The
 * permission callback runs separately from fragment setup: getLocation() starts the location
 * client, and the listener stores one fix. On denial or a failed fix, it stores a fixed default
 * city with coordinates 0,0.
 */
package com.quanovio.app.base.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseActivity;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.im.event.AccountError;
import com.quanovio.app.lg4e.ui.fragment.guide.GuideFragment;
import com.quanovio.app.lg4e.ui.fragment.splash.SplashFragment;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.PreferenceManager;
import com.quanovio.app.utils.SettingPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class ContentActivity extends BaseActivity {

    /**
     * Assigned only on the "CLASS" path, so on the guide or splash path it stays null and back
     * presses and AccountError are not acted on.
     */
    private BaseFragment mBaseFragment;

    /***********************定位相关**********************/
    /**
     * 定位SDK的核心类
     */
    public LocationClient mLocClient;
    /**
     * One instance is created with the activity, so the same listener that getLocation registers
     * can be unregistered in onDestroy.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Written only by a fix that has a non-empty city; otherwise it stays null.
     */
    public LatLng mLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_content);
        requestRuntimePermisssions(
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        getLocation();
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {
                        // The same defaults as a failed fix, so preference readers still find an
                        // address and coordinates.
                        SettingPrefUtil.setAddresss(ContentActivity.this, "北京");
                        SettingPrefUtil.setLatLng(ContentActivity.this, new LatLng(0.0,0.0));
                    }
                });
        String clazz = getIntent().getStringExtra("CLASS");
        if (clazz != null) {
            // A page rebuilt by the system keeps its restored fragment, so a result it waits for
            // still reaches it.
            mBaseFragment = savedInstanceState == null ? set(clazz, getIntent())
                    : (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        } else {
            if (PreferenceManager.isFirst(this)){
                setFragment(GuideFragment.class.getName());
            }else {
                setFragment(SplashFragment.class.getName());
            }

        }
    }


    /**
     * TYPE picks the reader for DATA: 1 reads a Parcelable, 2 a String, 3 a string list, 4 a
     * Parcelable list, and 0 (or a missing TYPE) reads no argument. Any other value matches no
     * case and returns null. Example: TYPE 3 with DATA ["a","b"] calls setFragment4SList(clazz,
     * that list).
     */
    private BaseFragment set(String clazz, Intent data) {
        BaseFragment fragment = null;
        int type = data.getIntExtra("TYPE", 0);
        switch (type) {
            case 1://普通
                Parcelable p = data.getParcelableExtra("DATA");
                fragment = setFragment4P(clazz, p);
                break;
            case 2://string
                String s = data.getStringExtra("DATA");
                fragment = setFragment4S(clazz, s);
                break;
            case 3://list
                ArrayList<String> l = data.getStringArrayListExtra("DATA");
                fragment = setFragment4SList(clazz, l);
                break;
            case 4://list
                ArrayList<Parcelable> p1 = data.getParcelableArrayListExtra("DATA");
                fragment = setFragment4PList(clazz, p1);
                break;
            case 0://默认无参
                fragment = setFragment(clazz);
                break;
        }
        return fragment;
    }

    @Override
    public void succeed(Object data) {
        // Finishes only when a named fragment is hosted; other events and the guide or splash path
        // are ignored.
        if (data instanceof AccountError) {
            if (mBaseFragment != null) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mBaseFragment != null) {
            mBaseFragment.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Still null if permission was denied or the grant callback never ran, so there is nothing
        // to release then.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        super.onDestroy();
    }

    /**
     * The client is built and configured once, and later calls reuse it. start() must come before
     * requestLocation() so that the request has a running client.
     */
    private void getLocation(){
        if (mLocClient == null) {
            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setAddrType("all");
            option.setOpenGps(true);
            option.setCoorType("bd09ll");// 设置坐标类型
            // A 30000 ms interval is set, but the listener stops the client on every callback, so
            // each getLocation call yields one fix.
            option.setScanSpan(30000);
            mLocClient.setLocOption(option);
        }
        mLocClient.start();
        mLocClient.requestLocation();
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stops at once so no periodic fixes follow this one.
            mLocClient.stop();
            if (location != null) {
                // The non-empty check also keeps the length at least 1, so the substring below
                // never gets a negative end.
                if (location.getCity() != null && !location.getCity().equals("")){
                    mLatLng = new LatLng(location.getLatitude(),location.getLongitude());
                    String cityname = location.getCity();
                    // 去掉城市名末尾的一个字符
                    cityname = cityname.substring(0, cityname.length() - 1);
                    SettingPrefUtil.setAddresss(ContentActivity.this, cityname);
                    SettingPrefUtil.setLatLng(ContentActivity.this,mLatLng);
                    LogUtil.i("janedoe",cityname);
                }else {
                    SettingPrefUtil.setAddresss(ContentActivity.this, "北京");
                    SettingPrefUtil.setLatLng(ContentActivity.this,new LatLng(0.0,0.0));
                }
            }else {
                // A null fix gets the same defaults as an empty city.
                SettingPrefUtil.setAddresss(ContentActivity.this, "北京");
                SettingPrefUtil.setLatLng(ContentActivity.this,new LatLng(0.0,0.0));
            }
        }
    }
}
