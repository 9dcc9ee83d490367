/*
 * Shows a product list that can be switched between a list layout and a grid layout, both fed the
 * same data by a presenter that pages through the mall API. onCreate reads the intent extras into
 * cid, keyword and title. initView uses keyword and title for the title bar. initData builds both
 * adapters and the presenter, then starts the first load with the default sort. Pull gestures,
 * sort-bar taps and filter-popup choices all call loadData or loadMoreData with the shared cid,
 * keyword, order_type and order fields, and isRefresh records which gesture the presenter's answer
 * must finish.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.mall.adapter.IntegralAdapter;
import com.quanovio.app.mall.adapter.IntegralAdapters;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表
 */
public class CommodityList extends BaseActivity implements View.OnClickListener,CommodityListContract.View{
    private ImageView qiehuan;
    private PullToRefreshLayout ptrl;
    private PullToRefreshLayout ptrls;
    private ListView listview;
    private GridView gridview;
    private IntegralAdapter adapter;
    private IntegralAdapters adapters;
    /**
     * True while the list layout ptrl is shown and false while the grid layout ptrls is shown;
     * only the switch button flips it.
     */
    private boolean  pd=true;

    private ImageView top_img,top_img1,top_img3;
    private TextView top_text,top_text1,top_text3;

    private CommodityListContract.Presenter mPresenter;

    /**
     * Query state sent on every reload. The first load uses order_type rand and order asc. The
     * price and sales sorts overwrite both, and a filter-popup choice sets both to empty strings.
     */
    private String   order_type="rand",cid="",keyword = "",order="asc",title = "";

    private String fromActivity="";

    private TitleBarView titleBarView;

    private View nodata;

    private RelativeLayout havadata;

    private Intent intent;

    private MyProgressDialog myProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null for a missing extra, so fromActivity, title, cid or keyword
        // can end up null in place of their empty defaults. Calling equals on the literal keeps a
        // null fromActivity from throwing; it then matches no branch.
        if(getIntent() != null){
            fromActivity = getIntent().getStringExtra("fromActivity");
            title = getIntent().getStringExtra("title");
            if("class".equals(fromActivity)){
                cid = getIntent().getStringExtra("cid");
            }else if("keyword".equals(fromActivity)){
                keyword = getIntent().getStringExtra("keyword");
                cid = getIntent().getStringExtra("cid");
                Log.i("mall_tag",keyword + "-" + cid);
            }else if("productlists".equals(fromActivity)){
                // params 形如 key=value;key=value
                String params = getIntent().getStringExtra("params");
                Map<String,String> paramsMap = new HashMap<String,String>();
                // Example: "cid=12;keyword=shoe" splits on ';' into two pairs and fills the map
                // with cid 12 and keyword shoe. A piece without '=', or with nothing after it such
                // as "cid=", is skipped, and for "a=b=c" only b is kept. A string with no ';' is
                // parsed as one pair by the else branch. Keys other than cid and keyword are
                // ignored, and a key given twice keeps its last value.
                if(!TextUtils.isEmpty(params)){
                    if(params.contains(";")){
                        String[] parmsArray = params.split(";");
                        if(parmsArray != null && parmsArray.length > 0){
                            for(int i = 0;i < parmsArray.length;i++){
                                String text = parmsArray[i];
                                if(text.contains("=")){
                                    String[] datas = text.split("=");
                                    if(datas != null && datas.length > 1){
                                        paramsMap.put(datas[0],datas[1]);
                                    }
                                }
                            }
                        }
                    }else if(params.contains("=")){
                        String[] datas = params.split("=");
                        if(datas != null && datas.length > 1){
                            paramsMap.put(datas[0],datas[1]);
                        }
                    }
                    if(paramsMap.containsKey("cid")){
                        cid = paramsMap.get("cid");
                    }

                    if(paramsMap.containsKey("keyword")){
                        keyword = paramsMap.get("keyword");
                    }
                }
            }
        }
        // The presenter's loadData calls showLoading on every reload, so this dialog has to exist
        // before mPresenter is created and used.
        myProgressDialog = new MyProgressDialog(this, "数据加载中...");
        setView(R.layout.activity_commoditylist);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        qiehuan = (ImageView) findViewById(R.id.qiehuan);
        ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
        ptrls = ((PullToRefreshLayout) findViewById(R.id.refresh_views));
        listview = (ListView) findViewById(R.id.list_view);
        gridview = (GridView) findViewById(R.id.grid_view);
        top_img= (ImageView) findViewById(R.id.top_img);
        top_img1= (ImageView) findViewById(R.id.top_img1);
        top_img3= (ImageView) findViewById(R.id.top_img3);
        top_text= (TextView) findViewById(R.id.top_text);
        top_text1= (TextView) findViewById(R.id.top_text1);
        top_text3= (TextView) findViewById(R.id.top_text3);
        nodata=findViewById(R.id.nodata);
        havadata=(RelativeLayout) findViewById(R.id.product_data);
        findViewById(R.id.top_text_lin).setOnClickListener(this);
        findViewById(R.id.top_text1_lin).setOnClickListener(this);
        findViewById(R.id.top_text3_lin).setOnClickListener(this);
        // When both keyword and title are non-empty, the title set below wins because it is
        // applied second.
        if(keyword != null && keyword.length() > 0){
            titleBarView.setText(keyword);
        }
        if(!TextUtils.isEmpty(title)){
            titleBarView.setText(title);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        qiehuan.setOnClickListener(this);

        /******下拉  重新加载 ****/
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Codes 1 and 2 mark a refresh and a load-more on the list layout ptrl, and the
                // grid listener below uses 3 and 4. showProductList and showError read the code to
                // finish the matching gesture.
                isRefresh=1;
                mPresenter.loadData(cid, keyword, order_type, order);
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh=2;
                // loadMoreData reuses the query stored by the last loadData and asks for the
                // presenter's current page.
                mPresenter.loadMoreData();
            }
        });

        /******下拉  重新加载 ****/
        ptrls.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh=3;
                mPresenter.loadData(cid, keyword, order_type, order);
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh=4;
                mPresenter.loadMoreData();
            }
        });


        // Both adapters are built before the presenter because loadData can call showProductList
        // synchronously with cached data, and that call binds both adapters.
        adapter=new IntegralAdapter(this);
        listview.setAdapter(adapter);

        adapters=new IntegralAdapters(this);
        gridview.setAdapter(adapters);

        // isRefresh still holds its initial 1 here, so the result of this first load finishes a
        // refresh on ptrl.
        mPresenter = new CommodityListPresenter(this,this);
        mPresenter .loadData(cid, keyword, order_type, order);
    }

    /**
     * Left empty because mPresenter is assigned directly in initData, so a call here changes
     * nothing.
     */
    @Override
    public void setPresenter(CommodityListContract.Presenter presenter) {

    }

    /******************************网络请求监听********************/
    private int isRefresh=1;

    @Override
    public void showProductList(List<ProductEntity> list) {
        // Only the layout named by isRefresh is finished, with SUCCEED on this path and FAIL from
        // showError. Sort and filter reloads leave isRefresh as it was.
        if(isRefresh==1){
            ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
        }else if(isRefresh==2){
            ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }else if(isRefresh==3){
            ptrls.refreshFinish(PullToRefreshLayout.SUCCEED);
        }else if(isRefresh==4){
            ptrls.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        // Both adapters get the same list, so the switch button can swap layouts without a new
        // request. On a null or empty list bindData is not called, so the adapters keep their
        // previous items while the no-data view replaces the product container.
        if (list != null && list.size() > 0) {
            adapter.bindData(list);
            adapters.bindData(list);
            nodata.setVisibility(View.GONE);
            havadata.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.VISIBLE);
            havadata.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        adapters.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // Same isRefresh mapping as showProductList, finishing with FAIL.
        if(isRefresh==1){
            // The shown data, the adapters and the no-data view stay as they were; only the pull
            // gesture is ended.
            ptrl.refreshFinish(PullToRefreshLayout.FAIL);
        }else if(isRefresh==2){
            ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
        }else if(isRefresh==3){
            ptrls.refreshFinish(PullToRefreshLayout.FAIL);
        }else if(isRefresh==4){
            ptrls.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //筛选
            case R.id.top_text_lin:
                shaixuanpop();
                break;
            // 按照价格
            case R.id.top_text1_lin:
                // clear resets every label colour and the filter icon but not the two arrow
                // rotations, so each arrow keeps its own direction between taps.
                clear();
                top_text1.setTextColor(ContextCompat.getColor(this, R.color.color_c12c20));
                //本身角度是不是 0   是0  设置180    不是就是 180  设置0
                if (top_img1.getRotation() == 0) {
                    // 设置图片中心
                    top_img1.setPivotX(top_img1.getWidth() / 2);
                    top_img1.setPivotY(top_img1.getHeight() / 2);
                    // Example: an arrow at rotation 0 turns to 180 and sorts asc, and the next tap
                    // turns it back to 0 and sorts desc. The order therefore alternates, starting
                    // with asc.
                    top_img1.setRotation(180);
                    order = "asc";
                } else {
                    top_img1.setPivotX(top_img1.getWidth() / 2);
                    top_img1.setPivotY(top_img1.getHeight() / 2);
                    top_img1.setRotation(0);
                    order = "desc";
                }
                // order_type and order are shared with the sales sort, but the arrows are
                // separate. After one price tap (asc, price arrow at 180), a first sales tap reads
                // the sales arrow at 0 and also sorts asc.
                order_type = "coupon_final_price";
                //重新获取列表
                mPresenter .loadData(cid, keyword, order_type, order);
                break;
            // 按照销量
            case R.id.top_text3_lin:
                clear();
                top_text3.setTextColor(ContextCompat.getColor(this, R.color.color_c12c20));
                // Same toggle as the price sort, driven by top_img3 and sending order_type volume.
                if (top_img3.getRotation() == 0) {
                    // 设置图片中心
                    top_img3.setPivotX(top_img3.getWidth() / 2);
                    top_img3.setPivotY(top_img3.getHeight() / 2);
                    top_img3.setRotation(180);
                    order = "asc";
                } else {
                    top_img3.setPivotX(top_img3.getWidth() / 2);
                    top_img3.setPivotY(top_img3.getHeight() / 2);
                    top_img3.setRotation(0);
                    order = "desc";
                }
                order_type = "volume";
                mPresenter .loadData(cid, keyword, order_type, order);
                break;
            //切换
            case R.id.qiehuan:
                // Shows the other layout and notifies its adapter so the newly visible view
                // redraws with the data both adapters already hold. No request is made and
                // isRefresh is left unchanged.
                if (pd) {
                    ptrl.setVisibility(View.GONE);
                    ptrls.setVisibility(View.VISIBLE);
                    qiehuan.setImageResource(R.mipmap.productlist_listview);
                    adapters.notifyDataSetChanged();
                    pd = false;
                } else {
                    ptrls.setVisibility(View.GONE);
                    ptrl.setVisibility(View.VISIBLE);
                    qiehuan.setImageResource(R.mipmap.productlist_gridview);
                    adapter.notifyDataSetChanged();
                    pd = true;
                }
                break;
        }
    }

    /**
     * Returns all three sort-bar labels to the black_66 colour and sets the filter icon to
     * productlist_down1. Every sort and filter path calls this first and then highlights its own
     * label.
     */
    private void clear() {
        top_text.setTextColor(ContextCompat.getColor(this, R.color.black_66));
        top_text1.setTextColor(ContextCompat.getColor(this, R.color.black_66));
        top_text3.setTextColor(ContextCompat.getColor(this, R.color.black_66));
        top_img.setImageResource(R.mipmap.productlist_down1);
    }

    private void shaixuanpop() {
        // The view is inflated without a parent, so its root layout params are not applied. The
        // PopupWindow is given FILL_PARENT width and height instead.
        View view = LayoutInflater.from(this).inflate(R.layout.shaixuanpop, null);
        final PopupWindow pop = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        pop.setAnimationStyle(R.style.POPAnimationPreview);
        // A background drawable combined with focusable and outside-touchable lets a touch outside
        // the popup, or the back key, dismiss it.
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // These two modes let a soft keyboard open while the popup is shown, with the popup
        // resized to fit.
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.update();
        // API 24 及以上按屏幕坐标显示在切换按钮下方
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            pop.showAsDropDown(qiehuan);
        else {
            // From API 24 on, the popup is placed by screen coordinates just below the switch
            // button, with no gravity and x 0. Example: a button top at 300 px and height 120 px
            // gives y 420.
            int[] location = new int[2];
            qiehuan.getLocationOnScreen(location);
            pop.showAtLocation(qiehuan, Gravity.NO_GRAVITY, 0, location[1] + qiehuan.getHeight());
            pop.update();
        }

        // Tapping this area only closes the popup; sort and query stay unchanged and nothing is
        // reloaded.
        view.findViewById(R.id.top).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // A filter option closes the popup, marks the filter label and icon as active, and clears
        // order_type and order, so the presenter sends them as empty strings. cid and keyword are
        // kept for the reload.
        view.findViewById(R.id.btLinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                clear();
                top_text.setTextColor(ContextCompat.getColor(CommodityList.this, R.color.color_c12c20));
                top_img.setImageResource(R.mipmap.productlist_down);
                order_type = "";
                order = "";
                mPresenter .loadData(cid, keyword, order_type, order);
            }
        });
        view.findViewById(R.id.btLinearLayout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                clear();
                top_text.setTextColor(ContextCompat.getColor(CommodityList.this, R.color.color_c12c20));
                top_img.setImageResource(R.mipmap.productlist_down);
                order_type = "";
                order = "";
                mPresenter .loadData(cid, keyword, order_type, order);
            }
        });
        view.findViewById(R.id.btLinearLayout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                clear();
                top_text.setTextColor(ContextCompat.getColor(CommodityList.this, R.color.color_c12c20));
                top_img.setImageResource(R.mipmap.productlist_down);
                order_type = "";
                order = "";
                mPresenter .loadData(cid, keyword, order_type, order);
            }
        });
        view.findViewById(R.id.btLinearLayout3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                clear();
                top_text.setTextColor(ContextCompat.getColor(CommodityList.this, R.color.color_c12c20));
                top_img.setImageResource(R.mipmap.productlist_down);
                order_type = "";
                order = "";
                mPresenter .loadData(cid, keyword, order_type, order);
            }
        });

    }



    @Override
    public void showLoading() {
        // The presenter calls this at the start of every loadData. loadMoreData alone does not
        // call it, so a pull-up load-more shows no dialog.
        myProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        // The presenter calls this only for responses to the current request. Responses it drops
        // leave the dialog for the newer request to close.
        myProgressDialog.dismiss();
    }
}
