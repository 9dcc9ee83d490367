/*
 * Loads one shop's details for the detail screen and toggles its favourite state. subscribe first
 * shows any cached copy stored under "offlineshop" plus the shop id, then requests fresh data,
 * caches the returned JSON under the same key and shows it, or toasts the error and closes the
 * view. collection sends add or remove favourite requests and reports the new state through
 * changeCollection. unsubscribe clears the view reference, which the detail callback checks.
 */
package com.quanovio.app.offlineshop.buinessdetail;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.quanovio.app.AppApplication;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.mall.util.ToastUtil;
import com.quanovio.app.offlineshop.api.OfflineApi;
import com.quanovio.app.offlineshop.bean.OfflineShopDetailsBean;
import com.quanovio.app.utils.Acache;
import com.gartaro.app.wxapi.WXEntryActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.TreeMap;

public class StoreDetailsPresenter implements StoreDetailsContract.Presenter {
    private Activity mActivity;
    private StoreDetailsContract.View mView;
    private OfflineApi mApi = new OfflineApi();
    private String uid;
    Gson gson = new Gson();
    private Acache mAcache;

    public StoreDetailsPresenter(Activity mActivity, StoreDetailsContract.View mView, String uid) {
        this.mActivity = mActivity;
        this.mView = mView;
        this.uid = uid;
        mAcache = Acache.get(mActivity);
    }


    @Override
    public void subscribe() {
        String acacheString = mAcache.getAsString("offlineshop" + uid);
        // A cached copy is shown before the request, so the view can receive showData twice for
        // one subscribe.
        if (acacheString != null && acacheString.length() > 4) {
            OfflineShopDetailsBean mEntity = gson.fromJson(acacheString, OfflineShopDetailsBean.class);
            mView.showData(mEntity);
        }
        mView.showLoading();
        Map<String, Object> params = new TreeMap<>();
        params.put("uid", "" + uid);
        // Results are observed on the main thread because the callbacks update views.
        mApi.getOfflineShopDetail(params).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
            @Override
            public void onNexts(BaseEntity baseEntity) {
                // mView is null after unsubscribe, so a response arriving after the screen is gone
                // is ignored.
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                if (baseEntity.getStatus() == 1) {
                    // Converting the payload back to JSON and parsing it turns the generic data
                    // into the bean; the same JSON is cached, so the next subscribe parses an
                    // identical shape.
                    OfflineShopDetailsBean mEntity = gson.fromJson(gson.toJson(baseEntity.getData()), OfflineShopDetailsBean.class);
                    mAcache.put("offlineshop" + uid, gson.toJson(baseEntity.getData()));
                    mView.showData(mEntity);
                } else {
                    // Any status other than 1 shows the response's info text and closes the
                    // screen.
                    ToastUtil.showToast(baseEntity.getInfo());
                    mView.back();
                }
            }
        });


    }

    @Override
    public void unsubscribe() {
        mView = null;

    }

    @Override
    public void collection(int type, String id) {
        // Without an account no request is made; WXEntryActivity is opened instead.
        if (AppApplication.getInstance().getAccount() == null) {
            Intent intent = new Intent(mActivity, WXEntryActivity.class);
            mActivity.startActivity(intent);


        } else {
            // Type 0 sends an add request and any other value a remove; on status 1 the view gets
            // the flipped state, while any other status changes nothing and shows no message.
            if (type == 0) {
                Map<String, Object> params = new TreeMap<>();
                params.put("favType", "1");
                params.put("favId", "" + id);
                mApi.setFavorite(params).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            mView.changeCollection(1);
                            ToastUtil.showToast("收藏成功");

                        }
                    }
                });
            } else {
                Map<String, Object> params = new TreeMap<>();
                params.put("favType", "1");
                params.put("favId", "" + id);
                mApi.delFavorite(params).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            mView.changeCollection(0);
                            ToastUtil.showToast("取消收藏成功");

                        }
                    }
                });
            }

        }
    }


}
