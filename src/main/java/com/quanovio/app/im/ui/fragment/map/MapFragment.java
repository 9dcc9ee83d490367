/*
 * Shows a Baidu map in one of two modes, chosen in initViews from whether the incoming MapInfo
 * already has a position. In picking mode, the location listener stores the first usable fix into
 * mMapInfo, and the Send button returns mMapInfo to the calling activity. In showing mode, the
 * given position is marked, and the Guide button hands it to an installed navigation app. With
 * several such apps, the user chooses from a bottom sheet. The lifecycle overrides keep the
 * MapView and the location updates in step with the fragment.
 */
package com.quanovio.app.im.ui.fragment.map;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.cocosw.bottomsheet.BottomSheet;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.ui.fragment.map.utils.OpenLocalMapUtil;
import com.quanovio.app.utils.BLocation;
import com.quanovio.app.utils.LogUtil;

import java.net.URISyntaxException;

public class MapFragment extends BaseFragment<MapContract.Presenter> implements MapContract.View {
    public static final String PARAM_MAP_INFO = "PARAM_MAP_INFO";
    private static final String TAG = "MapFragment";
    /**
     * These three codes serve as the bottom-sheet item ids and as the switch keys in initListener,
     * so they must stay distinct.
     */
    private static final int CODE_GD_MAP = 2;
    private static final int CODE_GOOGLE_MAP = 5;
    private static final int CODE_BAIDU_MAP = 0;
    @BindView(R.id.baidu_map)
    MapView mMapView;
    @BindView(R.id.map_topbar)
    TopBackBar mMapTopbar;
    BaiduMap mBaiduMap;
    MapInfo mMapInfo;
    private BLocation locationService;
    private boolean isInstallBaidu;
    private boolean isInstallGoogle;
    private boolean isInstallGD;

    {
        isInstallBaidu = OpenLocalMapUtil.isBaiduMapInstalled();
        isInstallGoogle = OpenLocalMapUtil.isGoogelMapInstalled();
        isInstallGD = OpenLocalMapUtil.isGdMapInstalled();
    }

    public static Intent getEmptyIntent(Context context){
        return getEmptyIntent(context, MapFragment.class.getName());
    }

    public static Intent getIntent(Context context, MapInfo info){
        return getParIntent(context,info, MapFragment.class.getName());}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getBundleData(boolean needCheck) {
        // Passes false whatever needCheck is; when no MapInfo arrives, an empty one is used, which
        // leaves mLatLng null and selects picking mode.
        super.getBundleData(false);
        if (mParamData instanceof MapInfo) {
            mMapInfo = (MapInfo) mParamData;
        } else {
            mMapInfo = new MapInfo();
        }
    }

    @Override
    protected void initViews() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 普通地图

        // Starting zoom before any marker; showMap later zooms in to 17.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15)); // 设置地图缩放级别

        locationService = new BLocation(getActivity().getApplicationContext());

        LocationClientOption mOption = new LocationClientOption();
        mOption.setOpenGps(true);
        // In picking mode, the fix delivered to mListener becomes the position and address that
        // Send returns.
        locationService.registerListener(mListener);
        locationService.start();

        new MapPresenter(this);
        mMapTopbar.setLeftTv(view -> mActivity.finish())
                .setMiddleTv(R.string.map_title, R.color.black);
        LogUtil.i(TAG, mMapInfo.mLatLng + "\t"+ mMapInfo.mLatLng);
        // The mode is fixed here, before any location fix arrives, so a picker stays a picker even
        // after the listener fills mLatLng.
        if (mMapInfo.mLatLng == null) { //选择地点
            mMapTopbar.setRighterTvTextOnclick(R.string.map_send, R.color.black, view -> {
                // Reuses the activity's own intent as the result; the caller reads the MapInfo
                // under PARAM_MAP_INFO, and it holds nulls if no fix has arrived yet.
                Intent intent = mActivity.getIntent();
                Bundle bd = new Bundle();
                bd.putParcelable(PARAM_MAP_INFO, mMapInfo);
                intent.putExtras(bd);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();

            });
        } else {                                //显示地点
            LatLng latLng = mMapInfo.mLatLng;
            showMap(latLng.latitude, latLng.longitude);
            mMapTopbar.setRighterTvTextOnclick(R.string.map_guide, R.color.black,
                    view -> {
                        // Counts the installed navigation apps. With two or more, the user picks
                        // one from a sheet; with zero or one, getGuideIntent chooses directly.
                        int count = 0;
                        boolean[] isInstall = {isInstallBaidu, isInstallGD ,isInstallGoogle};
                        for(int i = 0; i < isInstall.length; i++){
                            if(isInstall[i]){
                                count++;
                            }
                        }
                        if(count > 1 ){
                            chooseOpenMap(latLng.latitude, latLng.longitude);
                        }else{
                            try {
                                startActivity(getGuideIntent(latLng));
                            }catch (Exception e){
                                showMsg(R.string.open_map_error);
                            }
                        }
                        // This tip is shown after the direct launch attempt, in addition to any
                        // error message from it.
                        if(count == 0){
                            showMsg(R.string.guide_tips);
                        }
                    });
        }
    }

    /**
     * Picks by fixed priority, Baidu first, then Gaode, then Google, re-querying install state
     * instead of the cached flags; with only Gaode installed it returns the Gaode intent, and with
     * none it returns null.
     */
    private Intent getGuideIntent(LatLng latLng)throws URISyntaxException{
        Intent intent = null;
        if(OpenLocalMapUtil.isBaiduMapInstalled()){
            intent = OpenLocalMapUtil.openBaiduMap(latLng.latitude, latLng.longitude);
        }else if (OpenLocalMapUtil.isGdMapInstalled()){
            intent = OpenLocalMapUtil.openGaoDeMap(latLng.latitude,latLng.longitude);
        }else if(OpenLocalMapUtil.isGoogelMapInstalled()){
            intent = OpenLocalMapUtil.openGoogleDeMap(latLng.latitude,latLng.longitude);
        }
        return intent;
    }

    /**
     * Adds only the installed apps as sheet items; for example, with Gaode and Google installed,
     * the sheet lists ids 2 and 5, and tapping Google passes which = 5 to initListener.
     */
    private void chooseOpenMap(double dlat, double dlon) {
        BottomSheet.Builder builder = new BottomSheet.Builder(mActivity, R.style.BottomSheet_Dialog)
                .title(getString(R.string.map_choice));
        if(isInstallBaidu)
            builder.sheet(CODE_BAIDU_MAP, getString(R.string.map_baidu));
        if(isInstallGD)
            builder.sheet(CODE_GD_MAP, getString(R.string.map_gaode));
        if(isInstallGoogle)
            builder.sheet(CODE_GOOGLE_MAP, getString(R.string.map_google));
        builder.listener((dialog, which) -> {
            try {
                startActivity(initListener(dlat, dlon, which));
            } catch (URISyntaxException e) {
                showMsg(R.string.open_map_error);
            }
        }).build().show();
    }

    /**
     * Maps the sheet item id back to the matching app intent; an id outside the three codes yields
     * null.
     */
    private Intent initListener(double dlat, double dlon, int which) throws URISyntaxException {
        Intent intent = null;
        switch (which) {
            case CODE_BAIDU_MAP:
                intent = OpenLocalMapUtil.openBaiduMap(dlat, dlon);
                break;
            case CODE_GD_MAP:
                intent = OpenLocalMapUtil.openGaoDeMap(dlat, dlon);
                break;
            case CODE_GOOGLE_MAP:
                intent = OpenLocalMapUtil.openGoogleDeMap(dlat, dlon);
                break;
        }
        return intent;
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the updates stopped in onStop.
        if (mLocationStopped && locationService != null) {
            mLocationStopped = false;
            locationService.registerListener(mListener);
            locationService.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            // The Baidu MapView must be told of resume, pause and destroy; the null checks cover a
            // view that was never bound.
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering before stopping keeps no fixes reaching the listener while the fragment is
        // not visible.
        locationService.unregisterListener(mListener);
        locationService.stop();
        mLocationStopped = true;
    }

    private boolean mLocationStopped = false;

    /**
     * Last fix applied to the map, compared against new fixes to skip redrawing an unchanged
     * position.
     */
    BDLocation mLastLocation = null;
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Acts only while mLatLng is null. Because the accepted branch sets mLatLng, only the
            // first fix that is not skipped is applied, and later fixes are ignored. Fixes with
            // type code 167 are never applied.
            if (bdLocation != null && bdLocation.getLocType() != 167 && mMapInfo.mLatLng == null) {
                if (mLastLocation != null && mLastLocation.getLatitude() == bdLocation.getLatitude() &&
                        mLastLocation.getLongitude() == bdLocation.getLongitude()) {
                    LogUtil.i("map", "same location, skip refresh");
                } else {
                    mLastLocation = bdLocation;
                    // Removes earlier markers so only the current position is marked.
                    mBaiduMap.clear();
                    mMapInfo.mLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                    mMapInfo.address = bdLocation.getAddrStr();

                    // Draws on the UI thread because the map overlay and its animation are changed
                    // from this callback.
                    mActivity.runOnUiThread(() -> showMap(mLastLocation.getLatitude(),
                            mLastLocation.getLongitude())
                    );
                }
            }
        }
    };

    /**
     * Adds a draggable marker at zIndex 4 and animates the camera to the point at zoom 17. It does
     * not clear earlier overlays; callers that need that clear first, as the listener does.
     */
    final void showMap(double latitude, double longitude) {
        LatLng llA = new LatLng(latitude, longitude);
        OverlayOptions ooA = new MarkerOptions().position(llA)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_openmap_focuse_mark)).zIndex(4).draggable(true);
        mBaiduMap.addOverlay(ooA);

        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLngZoom(llA, 17);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * Position and address passed in and out of the screen as a Parcelable; either field may be
     * null.
     */
    public static class MapInfo implements Parcelable {
        public LatLng mLatLng;
        public String address;

        public MapInfo(LatLng latLng, String address) {
            this.mLatLng = latLng;
            this.address = address;
        }

        public MapInfo() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads the fields back in this same order, LatLng then
            // address, so the two must change together.
            dest.writeParcelable(this.mLatLng, flags);
            dest.writeString(this.address);
        }

        protected MapInfo(Parcel in) {
            this.mLatLng = in.readParcelable(LatLng.class.getClassLoader());
            this.address = in.readString();
        }

        /**
         * Android needs this static CREATOR to rebuild MapInfo from a Parcel, such as when reading
         * the result extra.
         */
        public static final Parcelable.Creator<MapInfo> CREATOR = new Parcelable.Creator<MapInfo>() {
            @Override
            public MapInfo createFromParcel(Parcel source) {
                return new MapInfo(source);
            }

            @Override
            public MapInfo[] newArray(int size) {
                return new MapInfo[size];
            }
        };

        @Override
        public String toString() {
            return "MapInfo{" +
                    "mLatLng=" + mLatLng.latitude
                    + "====" + mLatLng.longitude +
                    ", address='" + address + '\'' +
                    '}';
        }
    }
}
