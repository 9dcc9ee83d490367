/*
 * Loads products page by page from the mall API and hands the accumulated list to the view.
 * loadData stores the query, resets to page 1, bumps a generation counter and calls loadMoreData.
 * loadMoreData captures that generation and page, and a response is applied only while both still
 * match. The first loadData also shows the page cached under the cid, and each successful page-1
 * response rewrites that entry.
 */
package com.quanovio.app.mall;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.utils.Acache;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommodityListPresenter implements CommodityListContract.Presenter{

    private Activity mActivity;


    private CommodityListContract.View mView;

    private MallApi mApi = new MallApi();

    private String cid,keyword,order_type,order;

    private int page = 1;

    private Gson gson = new Gson();

    private List<ProductEntity> mList = new ArrayList<>();

    private Acache mAcache;

    /**
     * Set false after the first loadData, so the cache is read at most once per presenter, even
     * when it held nothing usable.
     */
    private boolean isfrist = true;

    /**
     * Incremented by loadData so responses to earlier requests can be told apart.
     */
    private int mRequestGen = 0;

    public CommodityListPresenter(Activity activity,CommodityListContract.View view){
        mActivity = activity;
        mView = view;
        mAcache = Acache.get(activity);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void loadData(String cid,String keyword,String order_type,String order) {
        this.cid = cid;
        this.keyword = keyword;
        this.order_type = order_type;
        this.order = order;
        mView.showLoading();
        if(isfrist){
            // The key depends on cid alone, so another keyword or sort with the same cid reads the
            // same entry. Only a string longer than four characters is parsed, and the parsed list
            // replaces mList before the network answers.
            String projectlistString = mAcache.getAsString("commodityListcid:"+cid);
            if(projectlistString != null && projectlistString.length() > 4){
                mList = gson.fromJson(projectlistString, new TypeToken<List<ProductEntity>>() {}.getType());
                mView.showProductList(mList);
            }
            isfrist = false;
        }
        page = 1;
        // Example: a sort tap while page 1 of generation 3 is in flight makes generation 4, and
        // the generation 3 reply is then dropped.
        mRequestGen++;
        loadMoreData();
    }

    @Override
    public void loadMoreData() {
        Map<String,Object> params = new TreeMap<String,Object>();
        // String concatenation turns a null field into the text null.
        params.put("cid",""+cid);
        params.put("keyword",""+keyword);
        params.put("page",""+page);
        params.put("order_type",""+order_type);
        params.put("order",""+order);
        final int requestPage = page;
        final int gen = mRequestGen;
        mApi.getProductList(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
            @Override
            public void onNexts(BaseEntity baseEntity) {
                // Responses to a superseded request are ignored. A status other than 1 changes nothing else.
                if(gen != mRequestGen || requestPage != page){
                    return;
                }
                // A dropped response skips hideLoading and leaves the dialog for the current
                // request to close.
                mView.hideLoading();
                Log.i("mall_tag",new Gson().toJson(baseEntity) + "-");
                if(baseEntity.getStatus() == 1){
                    if(page == 1){
                        mList.clear();
                    }
                    String data = gson.toJson(baseEntity.getData());
                    List<ProductEntity> mEntity = gson.fromJson(data, new TypeToken<List<ProductEntity>>(){}.getType());
                    // page advances only after page 1 or a page that brought items. Example: page
                    // 1 with 20 items sets page to 2. An empty page 2 shows the toast and leaves
                    // page at 2, so the next load-more asks for page 2 again.
                    if(page > 1 && (mEntity == null || mEntity.size() < 1)){
                        Toast.makeText(mActivity,"没有更多数据了",Toast.LENGTH_SHORT).show();
                    }else{
                        page+=1;
                    }
                    if(mEntity != null){
                        mList.addAll(mEntity);
                    }
                    // Stores the first page's data only, not the accumulated list.
                    if(requestPage == 1){
                        mAcache.put("commodityListcid:"+cid,data);
                    }
                    mView.showProductList(mList);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only the generation is checked here, so a failed load-more under the current
                // query is still reported.
                if(gen != mRequestGen){
                    return;
                }
                mView.hideLoading();
                mView.showError();
            }
        });
    }

    @Override
    public void unsubscribe() {
        mView = null;
    }
}
