/*
 * Loads a shop's page data for StoreDetails and sends favourite changes. It keeps the last good
 * reply in an Acache entry keyed by "storeDetails" plus the shop id. subscribe shows that cached
 * copy at once, then shows the loading dialog and requests fresh data. A successful reply replaces
 * the cache and redraws the view, and a failed one shows the server's message and closes the
 * activity. Favourite requests call the view back with the flipped flag only when the server
 * reports success.
 */
package com.quanovio.app.mall;

import android.app.Activity;

import com.google.gson.Gson;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.mall.bean.StoreDetailsBean;
import com.quanovio.app.mall.util.ToastUtil;
import com.quanovio.app.utils.Acache;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.TreeMap;

public class StoreDetailsPresenter implements StoreDetailsContract.Presenter {

    private MallApi mApi = new MallApi();
    private StoreDetailsContract.View mView;
    private Activity mActivity;
    private String uid;
    Gson gson = new Gson();
    private Acache mAcache;

    /**
     * uid is the shop id; it keys both the request and the cache entry.
     */
    public StoreDetailsPresenter(Activity activity, StoreDetailsContract.View mView, String uid) {
        this.mActivity = activity;
        this.mView = mView;
        this.uid = uid;
        mAcache = Acache.get(activity);
    }

    @Override
    public void subscribe() {
        String acacheString = mAcache.getAsString("storeDetails" + uid);
        // Cached JSON longer than four characters is shown before the network call, so the page
        // appears filled while fresh data loads.
        if (acacheString != null && acacheString.length() > 4) {
            StoreDetailsBean mEntity = gson.fromJson(acacheString, StoreDetailsBean.class);
            mView.showData(mEntity);
        }
        mView.showLoading();
        loadProducts();
    }

    @Override
    public void unsubscribe() {
        mView = null;
    }

    /**
     * Both load methods perform the same single request, and no paging state is kept.
     */
    @Override
    public void loadProducts() {
        loadMoreProducts();
    }

    @Override
    public void loadMoreProducts() {

        LogUtil.d("mallDebug", "开始发送数据" + uid);
        // TreeMap keeps the request parameters sorted by key.
        Map<String, Object> params = new TreeMap<>();
        params.put("uid", uid + "");

        mApi.getSupplyIndex(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        // The dialog is hidden before the status is checked, so it closes on both
                        // success and a server-side failure.
                        mView.hideLoading();
                        if (baseEntity.getStatus() == 1) {
                            // The untyped data is serialized back to JSON and parsed into
                            // StoreDetailsBean, and that same JSON string is what gets cached.
                            StoreDetailsBean mEntity = gson.fromJson(gson.toJson(baseEntity.getData()), StoreDetailsBean.class);
                            mAcache.put("storeDetails" + uid, gson.toJson(baseEntity.getData()));
                            mView.showData(mEntity);
                        } else {
                            ToastUtil.showToast(baseEntity.getInfo());
                            // A non-success status closes the shop page after showing the server's
                            // message.
                            mActivity.finish();
                        }
                    }

                });
    }

    @Override
    public void collection(final int type, String uid) {
        // Type 0 adds the shop as a favourite and any other value removes it; both requests send
        // favType "1" with the shop id as favId.
        if (type == 0) {
            Map<String, Object> params = new TreeMap<>();
            params.put("favType", "1");
            params.put("favId", uid + "");
            mApi.setFavorite(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {

                        @Override
                        public void onNexts(BaseEntity baseEntity) {
                            if (baseEntity.getStatus() == 1) {
                                // 1 - type flips the flag: 0 becomes 1 after adding, and 1 becomes
                                // 0 after removing.
                                mView.changeCollection(1 - type);
                            } else {
                                ToastUtil.showToast(baseEntity.getInfo());
                            }
                        }
                    });
        } else {
            Map<String, Object> params = new TreeMap<>();
            params.put("favType", "1");
            params.put("favId", uid + "");
            mApi.delFavorite(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {

                        @Override
                        public void onNexts(BaseEntity baseEntity) {
                            if (baseEntity.getStatus() == 1) {
                                // Same flip as the add branch, reported only when the removal
                                // succeeds.
                                mView.changeCollection(1 - type);
                            } else {
                                ToastUtil.showToast(baseEntity.getInfo());
                            }
                        }
                    });
        }
    }
}
