/*
 * On subscribe, the presenter shows any cached list for the current request parameters, then
 * reloads page one. Each request sends the shared parameter map plus the current page. A
 * successful response is merged into one list, the whole list is re-cached and pushed to the view.
 * The page counter is shared by both load methods: loadProducts resets it to 1, and only a
 * successful page advances it.
 */
package com.quanovio.app.mall;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.base.fragment.mall.model.BaseProductEntity;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.utils.Acache;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Loads products page by page into one growing list and caches it under "gridviewdata" plus the
 * string form of the request map without its page entry.
 */
public class GridViewDataPresenter implements GridViewDataContract.Presenter {
    private GridViewDataContract.View mView;
    private Activity mActivity;
    private MallApi mApi = new MallApi();
    /**
     * Next page to request. It starts at 1 and advances only after a response with status 1.
     */
    private int page = 1;
    private List<ProductEntity> mList = new ArrayList<>();
    Gson gson = new Gson();
    private Acache mAcache;
    /**
     * Caller's parameter map. This object itself receives the "page" entry on every request, so
     * the caller's map changes too.
     */
    private Map<String, Object> map;

    public GridViewDataPresenter(Activity activity, GridViewDataContract.View view, Map<String, Object> map) {
        mActivity = activity;
        mView = view;
        this.map = map;
        mAcache = Acache.get(activity);
    }

    @Override
    public void subscribe() {
        if (page == 1) {
            String productlist = mAcache.getAsString(cacheKey());
            if (productlist != null) {
                // Cached text of four characters or fewer is ignored. An empty list serialises as
                // "[]", two characters, so an empty cached list is never shown.
                if (productlist.length() > 4) {
                    mList = gson.fromJson(productlist, new TypeToken<List<ProductEntity>>() {
                    }.getType());
                    mView.showData(mList);
                }
            }
        }
        loadProducts();
    }

    @Override
    public void loadProducts() {
        page = 1;
        loadMoreProducts();
    }

    @Override
    public void loadMoreProducts() {
        // The page is sent as text, for example "2" on the first load-more after a successful
        // first page.
        map.put("page", page + "");


        mApi.getProductList(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
            @Override
            public void onNexts(BaseEntity baseEntity) {
                if (baseEntity.getStatus() == 1) {
                    // A page-one response replaces the list, so a refresh does not duplicate
                    // items; later pages append to it.
                    if (page == 1) {
                        mList.clear();
                    }
                    // The payload is serialised and parsed again to turn the untyped data into a
                    // BaseProductEntity.
                    String jsonproduct = gson.toJson(baseEntity.getData());
                    BaseProductEntity mEntity = gson.fromJson(jsonproduct, BaseProductEntity.class);
                    mList.addAll(mEntity.getData());
                    String entitys = gson.toJson(mList);
                    mAcache.put(cacheKey(), entitys);
                    mView.showData(mList);
                    // This is the only place the counter advances, so a failed or non-1 response
                    // leaves it unchanged and the next load-more asks for the same page.
                    page++;
                } else {
                    mView.showError();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.showError();
            }
        });
    }


    @Override
    public void unsubscribe() {
        // Only the view reference is released here.
        mView = null;
    }

    private String cacheKey() {
        // A TreeMap orders the keys, so equal parameters give the same key text whatever their
        // insertion order. Dropping "page" makes every page of one query share a single entry,
        // e.g. {type=3, page=2} gives gridviewdata{type=3}.
        Map<String, Object> keyMap = new TreeMap<>(map);
        keyMap.remove("page");
        return "gridviewdata" + keyMap;
    }
}
