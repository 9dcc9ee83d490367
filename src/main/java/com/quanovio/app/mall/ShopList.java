/*
 * Shows a filterable, pull-to-refresh list of shops for one city and acts as the view half of
 * ShopListContract. Once runtime permissions are granted, it takes a location fix, trims the city
 * name and looks up the city code in the local city table. Only then does it create the presenter,
 * so every load depends on that lookup or on a city chosen in ChooseCityActivity. Three header
 * tabs share one popup, whose list is rebound to industry, district or sort options; choosing an
 * item updates the filter fields and reloads. Results from the search, map and city screens return
 * through onActivityResult, which also reloads.
 */
package com.quanovio.app.mall;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.base.fragment.mall.api.AppHolder;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.mall.adapter.ShopListNewAdapter;
import com.quanovio.app.mall.adapter.ShopListPOPAdapter;
import com.quanovio.app.mall.bean.BusinessBean;
import com.quanovio.app.mall.bean.POPBean;
import com.quanovio.app.mall.db.City;
import com.quanovio.app.mall.db.CityImpl;
import com.quanovio.app.mall.util.ToastUtil;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.utils.AdClickUtil;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类目查询店铺列表
 * <p/>
 * 显示店铺 with 搜索
 */
public class ShopList extends BaseActivity implements View.OnClickListener, ShopListContract.View {
    private PullToRefreshLayout ptrl;
    private ListView mList;
    private TextView textpop, textpop1, textpop2, cityName, addressname;
    private TextView refreshAddress;
    private TextView seachText;
    private LinearLayout textpopLin, textpop1Lin, textpop2Lin;
    private ImageView textpopMark, textpop1Mark, textpop2Mark;
    private PopupWindow pop;
    private ShopListPOPAdapter mPOPAdapter;
    private List<POPBean> mIndustryList = new ArrayList<>();
    private List<POPBean> mAddressList = new ArrayList<>();
    private List<POPBean> mSortList = new ArrayList<>();
    private List<BusinessBean.ListBean.DataBean> list = new ArrayList<>();
    private Intent intent;
    private ShopListNewAdapter adapter;
    private View nodata;
    /**
     * Records which header tab owns the popup: 0 is industry, 1 is district, 2 is sort, and 10000
     * means none is open. changePop and the popup item handler both branch on this value.
     */
    private int clickLin = 10000;
    /**
     * These three filter values go into every loadBussiness call, and an empty value means no
     * filter. mAddressId holds a district name rather than an id, and mSortListId becomes null for
     * the first sort option.
     */
    private String mIndustryId = "";
    private String mAddressId = "";
    private String mSortListId = "";
    /**
     * Set in getcityID or on a city pick, never through setPresenter, so it stays null until one
     * of those runs.
     */
    public ShopListContract.Presenter mPresenter;
    public LocationClient mLocClient;
    public LatLng mLatLng;
    private ImageView adverImg;
    /**
     * The search keyword sent with each load. It starts from the launching intent and is null when
     * that extra is absent.
     */
    private String keyWord = "";
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * The code of the located city from the local city table, passed to ChooseCityActivity
     * together with LocationCity.
     */
    private String cityId = "";
    private String LocationCity = "";
    private MyProgressDialog myProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the map SDK with the application context before the layout and the location
        // client are set up.
        SDKInitializer.initialize(getApplicationContext());
        myProgressDialog = new MyProgressDialog(this, "数据加载中...");
        if (getIntent() != null) {
            keyWord = getIntent().getStringExtra("keyword");
        }

        setView(R.layout.activity_shoplist);
    }


    @Override
    protected void initView() {
        super.initView();

        findViewById(R.id.back).setOnClickListener(this);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mList = (ListView) findViewById(R.id.list_view);
        textpop = (TextView) findViewById(R.id.textpop);
        textpop1 = (TextView) findViewById(R.id.textpop1);
        textpop2 = (TextView) findViewById(R.id.textpop2);

        cityName = (TextView) findViewById(R.id.city_user);
        addressname = (TextView) findViewById(R.id.address_user);
        refreshAddress = (TextView) findViewById(R.id.refresh_address);
        seachText = (TextView) findViewById(R.id.seach_text);


        textpopLin = (LinearLayout) findViewById(R.id.textpop_lin);
        textpop1Lin = (LinearLayout) findViewById(R.id.textpop1_lin);
        textpop2Lin = (LinearLayout) findViewById(R.id.textpop2_lin);
        textpopMark = (ImageView) findViewById(R.id.textpop_mark);
        textpop1Mark = (ImageView) findViewById(R.id.textpop1_mark);
        textpop2Mark = (ImageView) findViewById(R.id.textpop2_mark);
        adverImg = (ImageView) findViewById(R.id.business_adver);

        nodata = findViewById(R.id.nodata);

        findViewById(R.id.search).setOnClickListener(this);
        cityName.setOnClickListener(this);
        refreshAddress.setOnClickListener(this);
        findViewById(R.id.change_address).setOnClickListener(this);
        // Builds the shared popup once; after that, changePop only shows, rebinds or dismisses it.
        initPpoupWindow();


    }


    /**
     * Records which gesture started the pending load: 1 for pull-refresh, 2 for load-more, 0
     * before either. It is not reset afterwards, so later loads from filters or searches also
     * finish the last gesture's indicator.
     */
    private int reflash = 0;

    @Override
    protected void initData() {
        super.initData();

        // Refresh reloads page one with the current filters, and load-more asks the presenter for
        // the next page; both use mPresenter, which is set only after a city is resolved.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                reflash = 1;
                mPresenter.loadBussiness(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                reflash = 2;
                mPresenter.loadMoreBussiness();
            }
        });
        adapter = new ShopListNewAdapter(this);
        mList.setAdapter(adapter);
        textpopLin.setOnClickListener(this);
        textpop1Lin.setOnClickListener(this);
        textpop2Lin.setOnClickListener(this);

        // Location is requested only after the phone-state permission and both location
        // permissions are granted.
        requestRuntimePermisssions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionListener() {
            @Override
            public void onGranted() {
                getLocation();
            }

            @Override
            public void onDenied(List<String> deniedList) {
                ToastUtil.showToast("获取位置信息失败");
                getcityID("北京");
                cityName.setText("北京");
                addressname.setText("北京市");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                intent = new Intent(this, Search.class);
                intent.putExtra("type", "shop");
                // The placeholder text means there is no active keyword, so only a real keyword is
                // prefilled in the search screen.
                if (!"搜索店铺".equals(seachText.getText().toString())) {
                    intent.putExtra("key", seachText.getText().toString());
                }
                startActivityForResult(intent, AppHolder.SEACH_SHOP);
                break;
            case R.id.textpop_lin:
                // Clicking the tab whose popup is open closes it and greys the tab. Clicking any
                // other tab switches clickLin and lets changePop rebind the popup, which stays
                // open if it is already showing.
                if (clickLin == 0) {
                    clickLin = 10000;
                    pop.dismiss();
                    textpop.setTextColor(Color.parseColor("#767676"));
                    textpopMark.setImageResource(R.mipmap.sort_down);
                } else {
                    clickLin = 0;

                    changePop();
                }
                break;
            case R.id.textpop1_lin:
                if (clickLin == 1) {
                    clickLin = 10000;

                    pop.dismiss();
                    textpop1.setTextColor(Color.parseColor("#767676"));
                    textpop1Mark.setImageResource(R.mipmap.sort_down);
                } else {
                    clickLin = 1;
                    changePop();
                }
                break;
            case R.id.textpop2_lin:
                if (clickLin == 2) {
                    clickLin = 10000;

                    pop.dismiss();
                    textpop2.setTextColor(Color.parseColor("#767676"));
                    textpop2Mark.setImageResource(R.mipmap.sort_down);
                } else {
                    clickLin = 2;
                    changePop();
                }
                break;
            case R.id.refresh_address:

                intent = new Intent(this, MapActivity.class);
                startActivityForResult(intent, AppHolder.CHOSE_ADDRESS);
                break;
            case R.id.change_address:
                // Restarts location; the listener then resolves the city again and stops the
                // client after the next usable fix.
                if (mLocClient != null)
                    mLocClient.start();
                break;
            case R.id.city_user:

                intent = new Intent(this, ChooseCityActivity.class);
                intent.putExtra("LocationCity", LocationCity);
                intent.putExtra("LocationCityId", cityId);
                startActivityForResult(intent, AppHolder.CHOSE_CITY);
                break;
        }
    }

    @Override
    public void setPresenter(ShopListContract.Presenter presenter) {
    }

    @Override
    public void initData(List<POPBean> industryList, List<POPBean> sortList) {
        this.mIndustryList = industryList;
        this.mSortList = sortList;
    }

    @Override
    public void initData(List<POPBean> addressLit) {
        this.mAddressList = addressLit;
    }

    /**
     * 列表为空时显示无数据视图，否则显示listview
     *
     * @param list
     */
    @Override
    public void showBusinessList(List<BusinessBean.ListBean.DataBean> list) {
        // this.list is replaced even when the result is empty or null, and changeCollection later
        // indexes into it by position. The adapter is rebound only for a non-empty list, so
        // otherwise it keeps its old rows while the pull layout is hidden.
        this.list = list;
        if (list != null && list.size() > 0) {
            adapter.bindData(this.list);
            ptrl.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        } else {
            ptrl.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // Only the indicator of the gesture named by reflash is closed as succeeded.
        if (reflash == 1) {
            ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else if (reflash == 2) {
            ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    public void showAdver(final AdvertEntity mEntity) {
        // Clicks on the banner go through AdClickUtil with the same entity whose image was loaded.
        GlideUtil.showImgZjh(this, mEntity.getImage(), adverImg);
        adverImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdClickUtil.adclick(ShopList.this, mEntity);
            }
        });
    }

    @Override
    public void changeCollection(int type, int position) {
        // position indexes the list last passed to showBusinessList; type is stored as that item's
        // favourite flag, and the rows are redrawn.
        list.get(position).setIsFav(type);
        adapter.notifyDataSetChanged();
    }

    private void changePop() {
        // The popup is shown only when it is hidden, so switching tabs while it is open keeps the
        // window and just rebinds its list.
        if (!pop.isShowing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                pop.showAsDropDown(textpop);
            } else {
                // From API level N the popup is placed at absolute screen coordinates: x is 0 and
                // y is the tab's top plus its height. For example, a tab at y 300 with height 40
                // puts the popup at 340.
                int location[] = new int[2];
                textpop.getLocationOnScreen(location);
                pop.showAtLocation(textpop, Gravity.NO_GRAVITY, 0, location[1] + textpop.getHeight());
                pop.update();
            }
        }

        // The active tab gets the highlight colour and an up arrow, the other two are greyed with
        // down arrows, and the popup is bound to that tab's options. Any other clickLin value
        // greys all three tabs and dismisses the popup.
        if (clickLin == 0) {
            textpop.setTextColor(Color.parseColor("#63ccfa"));
            textpopMark.setImageResource(R.mipmap.sort_up);

            textpop1.setTextColor(Color.parseColor("#767676"));
            textpop1Mark.setImageResource(R.mipmap.sort_down);

            textpop2.setTextColor(Color.parseColor("#767676"));
            textpop2Mark.setImageResource(R.mipmap.sort_down);

            mPOPAdapter.bindData(mIndustryList);
        } else if (clickLin == 1) {
            textpop1.setTextColor(Color.parseColor("#63ccfa"));
            textpop1Mark.setImageResource(R.mipmap.sort_up);

            textpop.setTextColor(Color.parseColor("#767676"));
            textpopMark.setImageResource(R.mipmap.sort_down);

            textpop2.setTextColor(Color.parseColor("#767676"));
            textpop2Mark.setImageResource(R.mipmap.sort_down);

            mPOPAdapter.bindData(mAddressList);
        } else if (clickLin == 2) {
            textpop2.setTextColor(Color.parseColor("#63ccfa"));
            textpop2Mark.setImageResource(R.mipmap.sort_up);

            textpop1.setTextColor(Color.parseColor("#767676"));
            textpop1Mark.setImageResource(R.mipmap.sort_down);

            textpop.setTextColor(Color.parseColor("#767676"));
            textpopMark.setImageResource(R.mipmap.sort_down);

            mPOPAdapter.bindData(mSortList);
        } else {
            textpop2.setTextColor(Color.parseColor("#767676"));
            textpop2Mark.setImageResource(R.mipmap.sort_down);

            textpop1.setTextColor(Color.parseColor("#767676"));
            textpop1Mark.setImageResource(R.mipmap.sort_down);

            textpop.setTextColor(Color.parseColor("#767676"));
            textpopMark.setImageResource(R.mipmap.sort_down);

            pop.dismiss();
        }

        mPOPAdapter.notifyDataSetChanged();
    }

    private void initPpoupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.shoplist_pop, null);
        mPOPAdapter = new ShopListPOPAdapter(this);
        ListView listview = contentView.findViewById(R.id.listview);
        listview.setAdapter(mPOPAdapter);
        // 创建一个PopuWidow对象
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(R.style.POPAnimationPreview);
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setTouchable(true);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the clicked row as chosen (1) and every other row as 0, then records
                // the filter value for the open tab and shows the option name on the tab.
                if (clickLin == 0) {
                    for (int i = 0; i < mIndustryList.size(); i++) {
                        mIndustryList.get(i).setChose(0);
                        if (position == i) {
                            mIndustryList.get(i).setChose(1);
                        }
                    }
                    mIndustryId = mIndustryList.get(position).getId() + "";
                    textpop.setText(mIndustryList.get(position).getName());
                    mPOPAdapter.notifyDataSetChanged();

                } else if (clickLin == 1) {
                    for (int i = 0; i < mAddressList.size(); i++) {
                        mAddressList.get(i).setChose(0);
                        if (position == i) {
                            mAddressList.get(i).setChose(1);
                        }
                    }
                    // The district filter is the option's name. Position 0, the first entry,
                    // clears it to an empty string.
                    mAddressId = mAddressList.get(position).getName() + "";
                    if (position == 0) {
                        mAddressId = "";
                    }
                    textpop1.setText(mAddressList.get(position).getName());
                    mPOPAdapter.notifyDataSetChanged();

                } else if (clickLin == 2) {
                    for (int i = 0; i < mSortList.size(); i++) {
                        mSortList.get(i).setChose(0);
                        if (position == i) {
                            mSortList.get(i).setChose(1);
                        }
                    }
                    // Sort keys follow the position: 0 gives null, 1 gives eva, and 2 or beyond
                    // gives distance.
                    if (position == 0) {
                        mSortListId = null;
                    } else if (position == 1) {
                        mSortListId = "eva";
                    } else {
                        mSortListId = "distance";
                    }
                    textpop2.setText(mSortList.get(position).getName());
                    mPOPAdapter.notifyDataSetChanged();
                }
                // Every choice reloads with all the current filters. Setting clickLin back to
                // 10000 then makes changePop grey all the tabs and dismiss the popup.
                mPresenter.loadBussiness(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
                clickLin = 10000;
                changePop();
            }
        });
    }


    /**
     * Looks up the city name in the local city table. The first match's code becomes cityId, and a
     * new presenter is built, subscribed and asked for page one. With no match, cityId and
     * mPresenter keep their previous values and nothing loads.
     */
    private void getcityID(String cityname) {
        CityImpl dbcity = new CityImpl();
        List<City> list = dbcity.queryCityId(cityname);
        if (list != null && list.size() >= 1) {

            cityId = list.get(0).getCode() + "";
            mPresenter = new ShopListPresenter(this, this, cityId, cityname, mLatLng);
            mPresenter.subscribe();
            mPresenter.loadBussiness(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
        }
    }

    /**
     * 定位监听，收到新位置时更新城市和地址并加载店铺
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            hideLoading();
            // The dialog is hidden on every callback, even one without a usable city; such a
            // callback returns before touching any state.
            if (location == null || location.getCity() == null || "".equals(location.getCity())) {
                return;
            }
            mLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            cityName.setText(location.getCity());
            addressname.setText("当前位置:" + location.getCity() + location.getDistrict() + location.getStreet());
            LogUtil.d("dev_user", new Gson().toJson(location));

            String cityname = location.getCity();
            // Drops the last character of the city name, so 北京市 becomes 北京, the same form passed
            // on permission denial. A one-character name would become empty here.
            cityname = cityname.substring(0, cityname.length() - 1);
            LocationCity = cityname;
            //获取city对应数据库的Id
            getcityID(cityname);
            // Each usable fix builds a new presenter through getcityID, and the client is then
            // stopped until change_address or getLocation starts it again.
            mLocClient.stop();

        }
    }

    private void getLocation() {
        showLoading();
        // The client is built and its listener registered only once; later calls just restart it
        // and request a fresh fix. The options ask for full address data, GPS, bd09ll coordinates
        // and a 30000 ms scan interval.
        if (mLocClient == null) {
            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setAddrType("all");
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setScanSpan(30000);
            mLocClient.setLocOption(option);
        }
        mLocClient.start();
        mLocClient.requestLocation();
    }


    @Override
    public void showLoading() {
        myProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        myProgressDialog.dismiss();
    }

    @Override
    public void onError() {
        // Closes the indicator named by reflash as failed; before any gesture has happened,
        // nothing changes.
        if (reflash == 1) {
            ptrl.refreshFinish(PullToRefreshLayout.FAIL);
        } else if (reflash == 2) {
            ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled, so cancelled returns are ignored.
        if (data != null && resultCode == RESULT_OK) {
            // A city pick creates the presenter below; any other result without one closes the screen.
            if (mPresenter == null && requestCode != AppHolder.CHOSE_CITY) {
                finish();
                return;
            }

            switch (requestCode) {
                case AppHolder.CHOSE_CITY:
                    // A city pick builds a fresh presenter without calling subscribe. It resets
                    // the district tab to the whole city, then reloads the districts and the
                    // shops.
                    cityName.setText(data.getExtras().getString("cityName"));
                    String cityId = data.getExtras().getString("cityId");
                    mPresenter = new ShopListPresenter(this, this, cityId, data.getExtras().getString("cityName"), mLatLng);
                    textpop1.setText("全城");
                    mAddressId = "";
                    mPresenter.loadAddress();
                    mPresenter.loadBussiness(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
                    break;
                case AppHolder.CHOSE_ADDRESS:
                    addressname.setText(data.getExtras().getString("city"));
                    // The map pick replaces the coordinates used by this load and later ones; the
                    // city and district filter stay as they are.
                    mLatLng = new LatLng(data.getExtras().getDouble("latitude"), data.getExtras().getDouble("longitude"));
                    mPresenter.loadBussiness(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
                    break;
                case AppHolder.SEACH_SHOP:
                    // An empty or null keyword restores the placeholder, which onClick treats as
                    // no keyword.
                    keyWord = data.getStringExtra("keyword");
                    if (keyWord != null && keyWord.length() > 0) {
                        seachText.setText(keyWord);
                    } else {
                        seachText.setText("搜索店铺");
                    }
                    mPresenter.loadBussiness(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's subscriptions if one exists, closes an open popup, and unregisters
        // the location listener before stopping the client.
        if (mPresenter != null)
            mPresenter.unsubscribe();
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
    }
}
