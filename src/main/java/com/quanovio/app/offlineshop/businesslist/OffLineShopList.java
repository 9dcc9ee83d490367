/*
 * Shows a pull-to-refresh list of offline shops under a header holding a banner, a menu strip and
 * a second copy of the three filter tabs. The first tab opens IndustryPopWindow, the second
 * CityPopWindow, and the third a sort pop-up built here; every text and highlight change is
 * applied to both the fixed bar and the header copy. The filter fields (industry, category,
 * county, town, distance, order) are passed in that order to the presenter's loadBussiness
 * whenever a filter changes or the list is pulled down. The presenter answers through the
 * overridden callbacks (banner, areas, sort entries, industry menu, shop list, error). clickLin
 * records which tab is open and drives changePop, while reflash records which gesture started the
 * latest request so the result can close it. initView binds the views and creates the presenter,
 * and initData then uses both, so initView must run first.
 */
package com.quanovio.app.offlineshop.businesslist;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.base.view.bannervew.ImageCycleView;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.mall.Search;
import com.quanovio.app.mall.bean.POPBean;
import com.quanovio.app.my.Web;
import com.quanovio.app.offlineshop.bean.IndustryBean;
import com.quanovio.app.offlineshop.bean.OfflineShopBean;
import com.quanovio.app.offlineshop.business.BusinessAdapter;
import com.quanovio.app.offlineshop.businesslist.pop.IndustryPopWindow;
import com.quanovio.app.offlineshop.businesslist.pop.OfflineListPOPAdapter;
import com.quanovio.app.offlineshop.businesslist.screencitypop.CityPopWindow;
import com.quanovio.app.offlineshop.businesslist.screenpop.ScreenBean;
import com.quanovio.app.offlineshop.markmap.MarkMapActivity;
import com.quanovio.app.offlineshop.view.OffLine2MenuPageView;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.PullableListView;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.LocationUtil;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of ShopListContract: apart from passing the current filter fields, it
 * builds no requests, and the presenter pushes all data back through the overridden callbacks.
 */
public class OffLineShopList extends BaseActivity implements View.OnClickListener, ShopListContract.View {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.address_user)
    TextView addressUser;
    @BindView(R.id.business_map)
    ImageView businessMap;
    @BindView(R.id.list_view)
    PullableListView mList;
    @BindView(R.id.top_shaixun_main)
    LinearLayout topShaixunMain;
    @BindView(R.id.search)
    LinearLayout search;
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
    @BindView(R.id.change_address)
    ImageView changeAddress;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.seach_text)
    TextView seachText;

    /**
     * Shown in place of the whole refresh layout when the shop list comes back empty.
     */
    private View nodata;
    /**
     * Its height is the threshold changeTitle uses to decide when the fixed filter bar appears.
     */
    LinearLayout heardview;      //头部
    private OffLine2MenuPageView fenleiListview;      //分类横向ListView
    private ImageCycleView studyImageCycleView;
    /**
     * Inflated header that is added to the list; it holds the banner, the menu strip and the
     * second copy of the filter tabs.
     */
    private View haned_lstv;//头部布局
    private Intent intent;
    /**
     * The top-prefixed views are the header copies of the fixed-bar views bound by ButterKnife,
     * and each tab change is written to both copies.
     */
    TextView toptextpop, toptextpop1, toptextpop2, topaddressUser;
    LinearLayout toptextpopLin, toptextpop1Lin, toptextpop2Lin, addressLin;
    ImageView toptextpopMark, toptextpop1Mark, toptextpop2Mark, topchangeAddress;
    private LinearLayout topLin;
    private CityPopWindow mCityPop;
    private IndustryPopWindow mIndustryPop;
    private PopupWindow mMenuPop;
    private OfflineListPOPAdapter mPOPAdapter;
    private BusinessAdapter adapter;
    public ShopListContract.Presenter mPresenter;
    /**
     * 0 means the industry tab is open, 1 the address tab and 2 the sort tab; any other value
     * (10000 is used) means none, and changePop then greys all three.
     */
    private int clickLin = 10000;
    private String mIndustryId = "";//行业id
    private String mIndustryName = "全部";//行业名称
    /**
     * "0" is the category sent on the first load, before any industry choice replaces it.
     */
    private String mCategoryId = "0";//分类id
    private String mCountyId = "";//区
    private String mTownId = "";//街道
    private String distance = "";//距离
    private String desc = "";//排序
    private String keyWord = "";
    /**
     * 1 after a pull-down and 2 after a load-more; it keeps its last value until the next gesture,
     * so a later filter reload closes that same gesture kind again.
     */
    private int reflash = 0;
    /**
     * Entry mode read from the "type" extra (default 0) and handed to the presenter once.
     */
    private int type = 0;//进入方式
    private List<IndustryBean> fenlei = new ArrayList<>();
    /**
     * Replaced by showClass; its indexes match the rows of the sort pop-up and decide desc.
     */
    private List<ScreenBean.SorterBean> mSortList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the presenter exists, so showLoading and hideLoading always have a dialog
        // to use.
        myProgressDialog = new MyProgressDialog(this, "数据加载中...");
        // The extras let the screen open preset to an industry or a search keyword.
        if (getIntent() != null) {
            //行业分类进入
            mIndustryId = getIntent().getStringExtra("mIndustryId");
            mIndustryName = getIntent().getStringExtra("mIndustryName");
            //搜索进入
            keyWord = getIntent().getStringExtra("keyword");
            type = getIntent().getIntExtra("type", 0);
            // endsWith("null") clears both a missing extra and text such as "null" built from a
            // null value, so the presenter and the Search screen get "" instead.
            if (keyWord == null || keyWord.endsWith("null")) {
                keyWord = "";
            }
            if (mIndustryId == null || mIndustryId.endsWith("null")) {
                mIndustryId = "";
            }
        }
        // The pop-ups are created before initView, which attaches their selection listeners.
        mIndustryPop = new IndustryPopWindow(this);
        mCityPop = new CityPopWindow(this);
        // Placeholder that lets paixu, dizhi, hangye and onDestroy call isShowing or dismiss
        // before showClass replaces it with the real sort pop-up.
        mMenuPop = new PopupWindow(this);

        // Called after the extras and pop-ups are ready, because initView reads keyWord,
        // mIndustryId and type and uses the pop-ups.
        setView(R.layout.activity_offline_shoplist);
    }

    @Override
    protected void initView() {
        super.initView();
        // Must precede any use of a @BindView field, such as mList just below.
        ButterKnife.bind(this);
        nodata = findViewById(R.id.nodata);
        // Keyword, industry id and entry type are given only here; each later load passes the
        // filter fields itself.
        mPresenter = new ShopListPresenter(this, this, keyWord, mIndustryId,type);
        haned_lstv = getLayoutInflater().inflate(R.layout.business_list_hared, null);
        heardview = (LinearLayout) haned_lstv.findViewById(R.id.heardview);
        fenleiListview = (OffLine2MenuPageView) haned_lstv.findViewById(R.id.business_menu);
        studyImageCycleView = (ImageCycleView) haned_lstv.findViewById(R.id.view_pager);
        toptextpop = (TextView) haned_lstv.findViewById(R.id.list_textpop);
        toptextpopMark = (ImageView) haned_lstv.findViewById(R.id.list_textpop_mark);
        toptextpopLin = (LinearLayout) haned_lstv.findViewById(R.id.list_textpop_lin);
        toptextpop1 = (TextView) haned_lstv.findViewById(R.id.list_textpop1);
        toptextpop1Mark = (ImageView) haned_lstv.findViewById(R.id.list_textpop1_mark);
        toptextpop1Lin = (LinearLayout) haned_lstv.findViewById(R.id.list_textpop1_lin);
        toptextpop2 = (TextView) haned_lstv.findViewById(R.id.list_textpop2);
        toptextpop2Mark = (ImageView) haned_lstv.findViewById(R.id.list_textpop2_mark);
        toptextpop2Lin = (LinearLayout) haned_lstv.findViewById(R.id.list_textpop2_lin);
        topaddressUser = (TextView) haned_lstv.findViewById(R.id.list_address_user);
        topchangeAddress = (ImageView) haned_lstv.findViewById(R.id.list_change_address);
        addressLin = (LinearLayout) haned_lstv.findViewById(R.id.address_lin);
        // The header is added here, before initData calls setAdapter, an order older platform
        // versions require for header views.
        mList.addHeaderView(haned_lstv);

        //行业的选项卡
        mIndustryPop.setItemListener(new IndustryPopWindow.IOnItemSelectListener() {
            @Override
            public void choose(String id, String name) {
                // Reset before changePop so both copies of every tab lose the highlight once the
                // choice is made.
                clickLin = 10000;
                changePop();
                mCategoryId = id;
                textpop.setText(name);
                toptextpop.setText(name);
                //刷新列表
                mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
                mIndustryPop.dismiss();
            }
        });

        //地址的选项卡
        mCityPop.setItemListener(new CityPopWindow.IOnItemSelectListener() {
            @Override
            public void choose(String dId, String mCId, String mTId, String Cname, String Tname) {
                clickLin = 10000;
                changePop();
                //刷新列表
                if (mCId.length() > 0) {
                    mCountyId = Cname;
                } else {
                    mCountyId = "";
                }
                mTownId = Tname;
                distance = dId;
                // With no town the county name labels the tab; otherwise the town name does.
                if (Tname == null) {
                    textpop1.setText(Cname);
                    toptextpop1.setText(Cname);
                } else {
                    textpop1.setText(Tname);
                    toptextpop1.setText(Tname);
                }
                mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
                mCityPop.dismiss();
            }
        });
        getAddress();
    }

    @Override
    protected void initData() {
        super.initData();
        // Pull-down reloads the first page with the current filters; load-more only asks the
        // presenter for more and passes no filter values.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // Set before the request so showBusinessList or onError closes the refresh gesture
                // rather than load-more.
                reflash = 1;
                mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                reflash = 2;
                mPresenter.loadMoreBussiness();

            }
        });
        // Every scroll event recomputes the header offset and shows or hides the fixed filter bar.
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                changeTitle(getScrollY());
            }
        });
        // Set after the header view was added in initView.
        adapter = new BusinessAdapter(this);
        mList.setAdapter(adapter);
        // Both copies of each tab share onClick, which tells them apart by view id.
        textpopLin.setOnClickListener(this);
        textpop1Lin.setOnClickListener(this);
        textpop2Lin.setOnClickListener(this);
        toptextpopLin.setOnClickListener(this);
        toptextpop1Lin.setOnClickListener(this);
        toptextpop2Lin.setOnClickListener(this);
        changeAddress.setOnClickListener(this);
        topchangeAddress.setOnClickListener(this);
        search.setOnClickListener(this);
        businessMap.setOnClickListener(this);
        back.setOnClickListener(this);
        getAddress();
        // The first load uses the start values of the filter fields; reflash is still 0, so no
        // gesture is closed when it answers.
        mPresenter.subscribe();
        mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);

    }


    /**
     * Banner
     *
     * @param banners
     */
    @Override
    public void showBanner(final List<AdvertEntity> banners) {
        // A null or empty banner list hides the whole banner view.
        if (banners != null && banners.size() >= 1) {
            studyImageCycleView.setVisibility(View.VISIBLE);
            studyImageCycleView.setImageResources(banners, new ImageCycleView.ImageCycleViewListener() {
                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    // The advert's relative image path is appended to a fixed base address before
                    // GlideUtil loads it.
                    GlideUtil.showImg(OffLineShopList.this, "http://shop-test.example/" + imageURL, imageView);
                }

                @Override
                public void onImageClick(AdvertEntity mEntity, int postion, View imageView) {
                    // Tapping an advert opens Web with the advert name as title and its relative
                    // url prefixed by the same base address.
                    intent = new Intent(OffLineShopList.this, Web.class);
                    intent.putExtra("title", mEntity.getName());
                    intent.putExtra("url", "http://shop-test.example/" + mEntity.getUrl());
                    startActivity(intent);
                }
            });
        } else {
            studyImageCycleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab copy passes its own bar as the anchor, so a pop-up drops below whichever copy
        // was tapped.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                // Search is told it came from the offline list and receives the current industry
                // id.
                intent = new Intent(OffLineShopList.this, Search.class);
                intent.putExtra("type", "offline");
                intent.putExtra("mIndustryId", mIndustryId);
                startActivity(intent);
                break;
            case R.id.textpop_lin:
                hangye(textpopLin);
                break;
            case R.id.textpop1_lin:
                dizhi(textpop1Lin);
                break;
            case R.id.textpop2_lin:
                paixu(textpop2Lin);
                break;
            case R.id.business_map:
                intent = new Intent(OffLineShopList.this, MarkMapActivity.class);
                intent.putExtra("mIndustryId", mIndustryId);
                intent.putExtra("mIndustryName", mIndustryName);
                startActivity(intent);
                break;
            // Both change-address icons just run location again and refresh the two address
            // labels.
            case R.id.list_change_address:
            case R.id.change_address:
                getAddress();
                break;
            case R.id.list_textpop_lin:
                hangye(toptextpopLin);
                break;
            case R.id.list_textpop1_lin:
                dizhi(toptextpop1Lin);
                break;
            case R.id.list_textpop2_lin:
                paixu(toptextpop2Lin);
                break;
            default:
                break;
        }
    }

    /**
     * The presenter is built directly in initView, so the one passed here is ignored.
     */
    @Override
    public void setPresenter(ShopListContract.Presenter presenter) {
    }

    //区域信息
    @Override
    public void showcity(List<POPBean> list) {
        // A null list is ignored; otherwise the areas are bound together with the current distance
        // filter.
        if (list != null) {
            mCityPop.bind(list, distance);
        }
    }

    //排序信息
    @Override
    public void showClass(List<ScreenBean.SorterBean> mSortList) {
        // Each call stores the new entries and rebuilds the sort pop-up, replacing whatever
        // mMenuPop held before.
        this.mSortList = mSortList;
        initPpoupWindow();
    }

    //行业菜单
    @Override
    public void initData(List<IndustryBean> mMenuList, List<IndustryBean> mSortList, String name) {
        // Presenter callback, separate from the lifecycle initData; its mSortList parameter
        // shadows the field and holds industry entries for IndustryPopWindow, not sort entries.
        mIndustryPop.bindData(mSortList);
        fenleiListview.setImageResources(mMenuList);
        // The name is written only to the fixed-bar label, not to the header copy.
        textpop.setText(name);
    }

    //商家列表
    @Override
    public void showBusinessList(List<OfflineShopBean> list) {
        // On an empty result the adapter is not rebound, so it keeps the previous rows behind the
        // hidden refresh layout.
        if (list == null || list.size() <= 0) {
            ptrl.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        } else {
            adapter.bindData(list);
            ptrl.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        // SUCCEED is sent here and FAIL in onError, so the layout can show which outcome the
        // gesture had.
        if (reflash == 1) {
            ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else if (reflash == 2) {
            ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    //改变选项卡颜色
    private void changePop() {
        if (clickLin == 0) {
            textpop.setTextColor(Color.parseColor("#3F8EF7"));
            textpopMark.setImageResource(R.mipmap.sort_up);
            textpop1.setTextColor(Color.parseColor("#767676"));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop2.setTextColor(Color.parseColor("#767676"));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
            toptextpop.setTextColor(Color.parseColor("#3F8EF7"));
            toptextpopMark.setImageResource(R.mipmap.sort_up);
            toptextpop1.setTextColor(Color.parseColor("#767676"));
            toptextpop1Mark.setImageResource(R.mipmap.sort_down);
            toptextpop2.setTextColor(Color.parseColor("#767676"));
            toptextpop2Mark.setImageResource(R.mipmap.sort_down);
        } else if (clickLin == 1) {
            textpop1.setTextColor(Color.parseColor("#3F8EF7"));
            textpop1Mark.setImageResource(R.mipmap.sort_up);
            textpop.setTextColor(Color.parseColor("#767676"));
            textpopMark.setImageResource(R.mipmap.sort_down);
            textpop2.setTextColor(Color.parseColor("#767676"));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
            toptextpop1.setTextColor(Color.parseColor("#3F8EF7"));
            toptextpop1Mark.setImageResource(R.mipmap.sort_up);
            toptextpop.setTextColor(Color.parseColor("#767676"));
            toptextpopMark.setImageResource(R.mipmap.sort_down);
            toptextpop2.setTextColor(Color.parseColor("#767676"));
            toptextpop2Mark.setImageResource(R.mipmap.sort_down);
        } else if (clickLin == 2) {
            textpop2.setTextColor(Color.parseColor("#3F8EF7"));
            textpop2Mark.setImageResource(R.mipmap.sort_up);
            textpop1.setTextColor(Color.parseColor("#767676"));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop.setTextColor(Color.parseColor("#767676"));
            textpopMark.setImageResource(R.mipmap.sort_down);
            toptextpop2.setTextColor(Color.parseColor("#3F8EF7"));
            toptextpop2Mark.setImageResource(R.mipmap.sort_up);
            toptextpop1.setTextColor(Color.parseColor("#767676"));
            toptextpop1Mark.setImageResource(R.mipmap.sort_down);
            toptextpop.setTextColor(Color.parseColor("#767676"));
            toptextpopMark.setImageResource(R.mipmap.sort_down);
        } else {
            textpop2.setTextColor(Color.parseColor("#767676"));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
            textpop1.setTextColor(Color.parseColor("#767676"));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop.setTextColor(Color.parseColor("#767676"));
            textpopMark.setImageResource(R.mipmap.sort_down);
            toptextpop2.setTextColor(Color.parseColor("#767676"));
            toptextpop2Mark.setImageResource(R.mipmap.sort_down);
            toptextpop1.setTextColor(Color.parseColor("#767676"));
            toptextpop1Mark.setImageResource(R.mipmap.sort_down);
            toptextpop.setTextColor(Color.parseColor("#767676"));
            toptextpopMark.setImageResource(R.mipmap.sort_down);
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
        // Closes the gesture in progress with FAIL; with reflash at 0 nothing is closed and no
        // message is shown here.
        if (reflash == 1) {
            ptrl.refreshFinish(PullToRefreshLayout.FAIL);
        } else if (reflash == 2) {
            ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    protected void onDestroy() {
        // All three pop-ups are dismissed before super.onDestroy so none stays attached to the
        // activity's window; the presenter is unsubscribed afterwards.
        mIndustryPop.dismiss();
        mCityPop.dismiss();
        mMenuPop.dismiss();
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    //排序Window
    private void initPpoupWindow() {
        View view = LayoutInflater.from(OffLineShopList.this).inflate(R.layout.shoplist_pop, null);
        mPOPAdapter = new OfflineListPOPAdapter(OffLineShopList.this);
        mPOPAdapter.bindData(mSortList);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        listview.setAdapter(mPOPAdapter);
        mMenuPop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mMenuPop.setAnimationStyle(R.style.POPAnimationPreview);
        mMenuPop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        // Not focusable, so key presses such as Back go to the activity rather than the pop-up.
        mMenuPop.setFocusable(false);
        mMenuPop.setOutsideTouchable(true);
        mMenuPop.setTouchable(true);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped row ends with ischoose 1; every other row is set to 0, so the
                // adapter marks exactly one choice.
                for (int i = 0; i < mSortList.size(); i++) {
                    mSortList.get(i).setIschoose(0);
                    if (position == i) {
                        mSortList.get(i).setIschoose(1);
                    }
                }

                // Row 0 maps to desc "0", row 1 to "1" and any later row to "2"; for example
                // tapping row 3 sends "2".
                if (position == 0) {
                    desc = "0";
                } else if (position == 1) {
                    desc = "1";
                } else {
                    desc = "2";
                }
                textpop2.setText(mSortList.get(position).getName());
                toptextpop2.setText(mSortList.get(position).getName());
                mPOPAdapter.notifyDataSetChanged();
                mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
                // clickLin is reset before changePop so all tabs return to grey once the sort
                // pop-up closes.
                clickLin = 10000;
                mMenuPop.dismiss();
                changePop();
            }
        });

    }

    //排序选择
    private void paixu(View textpop2Lin) {
        mIndustryPop.dismiss();
        mCityPop.dismiss();
        if (!mMenuPop.isShowing()) {
            // Below API 24 the pop-up drops below the anchor. On API 24 and up it is placed at an
            // absolute y taken from the tapped bar's row. For
            // example, a row at screen y 300 with height 120 puts the pop-up at y 420.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mMenuPop.showAsDropDown(textpop2Lin);
            } else {
                int[] location = new int[2];
                textpop2Lin.getLocationOnScreen(location);
                mMenuPop.showAtLocation(textpop2Lin, Gravity.NO_GRAVITY, 0,
                        location[1] + textpop2Lin.getHeight());
                mMenuPop.update();
            }
        }
        // Toggle: a first tap moves clickLin from 10000 to 2 with the pop-up shown; a second tap
        // finds clickLin 2, so it dismisses the pop-up and sets 10000.
        if (clickLin == 2) {
            clickLin = 10000;
            mMenuPop.dismiss();
        } else {
            clickLin = 2;
        }
        changePop();
    }

    //地址选择
    private void dizhi(View textpop1Lin) {
        mIndustryPop.dismiss();
        mCityPop.showPopupWindow(textpop1Lin);
        mMenuPop.dismiss();
        if (clickLin == 1) {
            clickLin = 10000;
        } else {
            clickLin = 1;
        }
        changePop();
    }

    //行业选择
    private void hangye(View textpopLin) {
        mIndustryPop.showPopupWindow(textpopLin);
        mCityPop.dismiss();
        mMenuPop.dismiss();
        if (clickLin == 0) {
            clickLin = 10000;
        } else {
            clickLin = 0;
        }
        changePop();
    }


    //定位
    private void getAddress() {
        requestRuntimePermisssions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        {
                            LocationUtil.setCurrentAddress(new LocationUtil.currentAddress() {
                                @Override
                                public void getAddress(BDLocation location) {
                                    addressUser.setText("当前位置:" + location.getCity() + location.getDistrict() + location.getStreet());
                                    topaddressUser.setText("当前位置:" + location.getCity() + location.getDistrict() + location.getStreet());
                                }
                            }, OffLineShopList.this, true);
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {
                        addressUser.setText("定位失败！请开启定位权限");
                        topaddressUser.setText("定位失败！请开启定位权限");
                    }
                });
    }

    //滑动布局
    public int getScrollY() {
        View c = mList.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mList.getFirstVisiblePosition();
        int top = 0;
        if (firstVisiblePosition > 0) {
            return 10000;
        } else {
            top = c.getTop();
        }
        // Reached only at position 0, so the multiplied term is 0; a header whose top is at -150
        // gives 150.
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * 根据滑动距离显示或隐藏顶部筛选栏
     *
     * @param scrolledY
     */
    public void changeTitle(int scrolledY) {
        // Before heardview is laid out its height is 0, so every offset, even 0, shows the fixed
        // bar.
        int headerHeight = heardview.getHeight();
        LogUtil.d("ShopList", scrolledY + "|||||" + headerHeight);
        if (scrolledY < headerHeight) {
            float alpha = 1.0F / headerHeight;
            float alpha1 = scrolledY * alpha;
            topShaixunMain.setVisibility(View.GONE);
        } else {
            topShaixunMain.setVisibility(View.VISIBLE);
        }
    }
}
