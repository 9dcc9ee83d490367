/*
 * Activity that lists offline shops for an industry, category or keyword taken from its launching
 * Intent, with three filter tabs above a pull-to-refresh list. onCreate reads the extras and
 * creates the popups, initView binds the views and builds the ShopListPresenter, and initData
 * wires the listeners, calls subscribe and issues the first loadBussiness. Every filter choice
 * stores its value in a field and calls loadBussiness with the whole set of fields (industry,
 * category, county, town, distance, sort), so picking one filter keeps the others. The presenter
 * answers through the ShopListContract.View methods, which fill the popups, the title and the
 * list. clickLin records which tab is highlighted, and changePop repaints all three tabs from it.
 */
package com.quanovio.app.offlineshop.businesslist;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.mall.bean.POPBean;
import com.quanovio.app.offlineshop.bean.IndustryBean;
import com.quanovio.app.offlineshop.bean.OfflineShopBean;
import com.quanovio.app.offlineshop.business.BusinessAdapter;
import com.quanovio.app.offlineshop.businesslist.pop.IndustryPopWindow;
import com.quanovio.app.offlineshop.businesslist.pop.OfflineListPOPAdapter;
import com.quanovio.app.offlineshop.businesslist.screencitypop.CityPopWindow;
import com.quanovio.app.offlineshop.businesslist.screenpop.ScreenBean;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class OffLineShopList2 extends BaseActivity implements View.OnClickListener, ShopListContract.View {

    //筛选
    @BindView(R.id.textpop)
    TextView textpop;
    @BindView(R.id.textpop_mark)
    ImageView textpopMark;
    @BindView(R.id.textpop_lin)
    LinearLayout textpopLin;

    @BindView(R.id.textpop1)
    TextView textpop1;
    @BindView(R.id.textpop1_mark)
    ImageView textpop1Mark;
    @BindView(R.id.textpop1_lin)
    LinearLayout textpop1Lin;

    @BindView(R.id.textpop2)
    TextView textpop2;
    @BindView(R.id.textpop2_mark)
    ImageView textpop2Mark;
    @BindView(R.id.textpop2_lin)
    LinearLayout textpop2Lin;



    @BindView(R.id.back)
    ImageView back;


    @BindView(R.id.list_view)
    PullableListView mList;

    //下拉
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;

    private BusinessAdapter adapter;
    private View nodata;
    @BindView(R.id.address_user)
    TextView addressUser;
    @BindView(R.id.change_address)
    ImageView changeAddress;
    private Intent intent;

    @BindView(R.id.top_shaixun_main)
    LinearLayout topShaixunMain;
    @BindView(R.id.title_bar)
    TextView titleBar;
    /**
     * Index of the highlighted filter tab: 0 for the industry tab, 1 for the area tab, 2 for the
     * sort tab. 10000 means none, and changePop then paints all three grey.
     */
    private int clickLin = 10000;
    private String mIndustryId = "";
    private String mCategoryId = "0";//分类
    private String mCountyId = "";//地址
    private String mTownId = "";
    /**
     * Set from the city popup's distanceId and handed back to mCityPop.bind whenever showcity
     * delivers a new list.
     */
    private String distance = "";
    private String desc = "";//综合
    private String keyWord = "";//搜索

    /**
     * Records which gesture started the pending load: 1 for pull-to-refresh, 2 for load-more, 0
     * before either has happened. showBusinessList and onError read it to close the matching
     * indicator. It is not reset afterwards, so a later filter reload closes the indicator of the
     * last gesture again.
     */
    private int reflash = 0; // 刷新

    public ShopListContract.Presenter mPresenter;

    private IndustryPopWindow mIndustryPop;
    private CityPopWindow mCityPop;
    /**
     * Starts as an empty PopupWindow so that dismiss and isShowing can be called before showClass
     * arrives. initPpoupWindow replaces it with the sort list.
     */
    private PopupWindow mMenuPop;
    private OfflineListPOPAdapter mPOPAdapter;
    private int type=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myProgressDialog = new MyProgressDialog(this, "数据加载中...");
        // getStringExtra returns null for a missing extra. The keyword and the industry id are
        // then reset to empty, as is any value ending in the text "null". The category id gets no
        // such cleanup.
        if (getIntent() != null) {
            mIndustryId = getIntent().getStringExtra("mIndustryId");//行业Id
            mCategoryId = getIntent().getStringExtra("mCategoryId");//分类id
            keyWord = getIntent().getStringExtra("keyword");//搜索字段
            type=getIntent().getIntExtra("type",0);//类型
            if (keyWord==null|| keyWord.endsWith("null")){
                keyWord="";
            }
            if (mIndustryId==null||mIndustryId.endsWith("null")){
                mIndustryId="";
            }
        }

        // The popups are created here, ahead of initView and initData, which attach listeners to
        // them and show them.
        mIndustryPop = new IndustryPopWindow(this);//分类Pop
        mCityPop = new CityPopWindow(this);//城市
        mMenuPop = new PopupWindow(this);
        setView(R.layout.activity_offline_shoplist2);
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);

        nodata = findViewById(R.id.nodata);
        topShaixunMain.setVisibility(View.VISIBLE);
        // The presenter is created only here, so initView must run before initData calls subscribe
        // and loadBussiness on it.
        mPresenter = new ShopListPresenter(this, this,keyWord,mIndustryId,type); //初始化Presenter

        //行业
        mIndustryPop.setItemListener(new IndustryPopWindow.IOnItemSelectListener() {
            // Industry popup pick: the chosen id becomes the category filter, the tab takes its
            // name and turns grey, and the list reloads with the other filters unchanged.
            @Override
            public void choose(String id, String name) {
                clickLin = 10000;
                textpop.setTextColor(Color.parseColor("#767676"));
                textpopMark.setImageResource(R.mipmap.sort_down);
                mCategoryId = id;
                textpop.setText(name);
                mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance,
                        desc);
                mIndustryPop.dismiss();
            }
        });

        //城市
        mCityPop.setItemListener(new CityPopWindow.IOnItemSelectListener() {
            @Override
            public void choose(String distanceId, String countyId, String townId, String countyName, String townName) {
                clickLin = 10000;
                textpop1.setTextColor(Color.parseColor("#767676"));
                textpop1Mark.setImageResource(R.mipmap.sort_down);
                // An empty countyId clears the county filter. Otherwise the county name, not its
                // id, is stored and sent. The town is also stored by name, so a null townName is
                // sent as null and the tab shows the county name instead.
                if (countyId.length()>0){
                    mCountyId = countyName;
                }else{
                    mCountyId="";
                }

                mTownId =townName;
                distance = distanceId;
                if (townName == null) {
                    textpop1.setText(countyName);
                } else {
                    textpop1.setText(townName);
                }
                mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
                mCityPop.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                reflash = 1;
                mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                reflash = 2;
                mPresenter.loadMoreBussiness();
            }
        });

        adapter = new BusinessAdapter(this);
        mList.setAdapter(adapter);
        //市场筛选
        textpopLin.setOnClickListener(this);
        //附近
        textpop1Lin.setOnClickListener(this);
        //综合筛选
        textpop2Lin.setOnClickListener(this);
        back.setOnClickListener(this);

        // subscribe runs before the first load. That load runs with reflash still 0, so neither
        // refresh indicator is closed when it returns.
        mPresenter.subscribe();
        mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
    }

    @Override
    public void showBanner(List<AdvertEntity> banners) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            //市场
            case R.id.textpop_lin:
                mIndustryPop.showPopupWindow(textpopLin);
                mCityPop.dismiss();
                mMenuPop.dismiss();
                if (clickLin == 0) {
                    clickLin = 10000;
                    textpop.setTextColor(Color.parseColor("#767676"));
                    textpopMark.setImageResource(R.mipmap.sort_down);
                } else {
                    clickLin = 0;
                    changePop();
                }
                break;
            //城市
            case R.id.textpop1_lin:
                mIndustryPop.dismiss();
                mCityPop.showPopupWindow(textpop1Lin);
                mMenuPop.dismiss();
                if (clickLin == 1) {
                    clickLin = 10000;
                    textpop1.setTextColor(Color.parseColor("#767676"));
                    textpop1Mark.setImageResource(R.mipmap.sort_down);
                } else {
                    clickLin = 1;
                    changePop();
                }
                break;
            //综合
            case R.id.textpop2_lin:
                mIndustryPop.dismiss();
                mCityPop.dismiss();
                // The sort popup is shown only if it is hidden. Below Android N it drops down from
                // the sort tab. From N on it is placed at screen coordinates, with y at the bottom
                // of the industry tab's text; for example, a text top of 300 px and a height of 48
                // gives y = 348.
                if (!mMenuPop.isShowing()){
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        mMenuPop.showAsDropDown(textpop2Lin);
                    } else {
                        int[] location = new int[2];
                        textpop.getLocationOnScreen(location);
                        mMenuPop.showAtLocation(textpopLin, Gravity.NO_GRAVITY, 0, location[1] + textpop.getHeight());
                        mMenuPop.update();
                    }
                }
                   // If the sort tab was already active, this second tap greys it and dismisses
                   // the popup, so repeated taps toggle it.
                   if (clickLin == 2) {
                    clickLin = 10000;
                    textpop2.setTextColor(Color.parseColor("#767676"));
                    textpop2Mark.setImageResource(R.mipmap.sort_down);
                       mMenuPop.dismiss();
                } else {
                    clickLin = 2;
                    changePop();
                }
        }
    }

    /**
     * Left empty because initView assigns mPresenter directly.
     */
    @Override
    public void setPresenter(ShopListContract.Presenter presenter) {

    }

    @Override
    public void showcity(List<POPBean> list) {
        // A null list is ignored, and the popup keeps its earlier entries.
        if (list != null) {
            mCityPop.bind(list,distance);
        }
    }

    private List<IndustryBean> fenlei = new ArrayList<>();
    private List<ScreenBean.SorterBean> mSortList = new ArrayList<>();

    /**
     * Each call rebuilds the sort popup from the given list. The list object itself is kept, so
     * item clicks set their ischoose flags on it.
     */
    @Override
    public void showClass(List<ScreenBean.SorterBean> mSortList  ) {
        this.mSortList=mSortList;
        initPpoupWindow();

    }

    @Override
    public void initData(List<IndustryBean> mMenuList, List<IndustryBean> mSortList, String name) {
        mIndustryPop.bindData(mSortList);
        titleBar.setText(name);
        textpop.setText(name);
    }

    @Override
    public void showBusinessList(List<OfflineShopBean> list) {
        // A null or empty result hides the list and shows the empty-state view. A non-empty one
        // goes to the adapter through bindData.
        if (list != null && list.size() > 0) {
            adapter.bindData(list);
            ptrl.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        } else {
            ptrl.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        // The adapter is notified in both branches, and the indicator is closed in both, so an
        // empty result still ends a refresh as successful.
        adapter.notifyDataSetChanged();
        // SUCCEED is passed here; onError() passes FAIL for the same gesture.
        if (reflash == 1) {
            ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else if (reflash == 2) {
            ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * Repaints all three tabs from clickLin. The active tab turns blue with an up arrow, and the
     * other two turn grey with a down arrow. Any value other than 0, 1 or 2 greys all three.
     */
    private void changePop() {
        if (clickLin == 0) {
            textpop.setTextColor(Color.parseColor("#3F8EF7"));
            textpopMark.setImageResource(R.mipmap.sort_up);
            textpop1.setTextColor(Color.parseColor("#767676"));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop2.setTextColor(Color.parseColor("#767676"));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
        } else if (clickLin == 1) {
            textpop1.setTextColor(Color.parseColor("#3F8EF7"));
            textpop1Mark.setImageResource(R.mipmap.sort_up);
            textpop.setTextColor(Color.parseColor("#767676"));
            textpopMark.setImageResource(R.mipmap.sort_down);
            textpop2.setTextColor(Color.parseColor("#767676"));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
        } else if (clickLin == 2) {
            textpop2.setTextColor(Color.parseColor("#3F8EF7"));
            textpop2Mark.setImageResource(R.mipmap.sort_up);
            textpop1.setTextColor(Color.parseColor("#767676"));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop.setTextColor(Color.parseColor("#767676"));
            textpopMark.setImageResource(R.mipmap.sort_down);
        } else {
            textpop2.setTextColor(Color.parseColor("#767676"));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
            textpop1.setTextColor(Color.parseColor("#767676"));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop.setTextColor(Color.parseColor("#767676"));
            textpopMark.setImageResource(R.mipmap.sort_down);
        }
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
        // A failed load closes only the indicator of the gesture recorded in reflash. The list and
        // the empty-state view are left as they were.
        if (reflash == 1) {
            ptrl.refreshFinish(PullToRefreshLayout.FAIL);
        } else if (reflash == 2) {
            ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    protected void onDestroy() {
        // The popups are dismissed before super.onDestroy so none stays attached to the closing
        // window. The presenter is unsubscribed last.
        mIndustryPop.dismiss();
        mCityPop.dismiss();
        mMenuPop.dismiss();
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }


    /**
     * Builds a full-width list popup of sort options over a translucent background. It is not
     * focusable and ignores outside touches, so it stays open until a row is picked or onClick
     * dismisses it from one of the tabs.
     */
    private void initPpoupWindow() {
        View v = LayoutInflater.from(this).inflate(R.layout.shoplist_pop, null);
        mPOPAdapter = new OfflineListPOPAdapter(this);
        mPOPAdapter.bindData(mSortList);
        ListView listview = (ListView) v.findViewById(R.id.listview);
        listview.setAdapter(mPOPAdapter);

        // 创建一个popupWindow
        mMenuPop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mMenuPop.setAnimationStyle(R.style.POPAnimationPreview); // 设置动画

        // #66000000 is black with alpha 0x66, which is 102 of 255, about 40% opacity.
        mMenuPop.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#66000000")));
        // 不获取焦点，外部不可点击
        mMenuPop.setFocusable(false);
        mMenuPop.setOutsideTouchable(false);
        mMenuPop.setTouchable(true);

        // listview的listener
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clears every row's flag and sets it only on the tapped row, so exactly one row
                // is marked chosen.
                for (int i = 0; i < mSortList.size(); i++) {
                    mSortList.get(i).setIschoose(0);
                    if (position == i) {

                        mSortList.get(i).setIschoose(1);
                    }
                }

                // The row position maps straight to desc: row 0 gives "0", row 1 gives "1", and
                // every later row gives "2".
                if (position==0){
                    desc="0";
                }else if (position==1){
                    desc="1";
                }else{
                    desc="2";
                }
                textpop2.setText(mSortList.get(position).getName());
                mPOPAdapter.notifyDataSetChanged();
                mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
                // clickLin is reset before changePop, so after a pick all three tabs return to
                // grey.
                clickLin = 10000;
               mMenuPop.dismiss();
                changePop();
            }
        });


    }

}
