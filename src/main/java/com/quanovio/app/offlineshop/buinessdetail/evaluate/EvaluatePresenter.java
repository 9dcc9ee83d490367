/*
 * Loads a shop's evaluations page by page from OfflineApi and pushes them to the view. page counts
 * the pages already loaded. getEvaluationByType sets it to 0 and delegates to
 * getMoreEvaluationByType, which requests page+1. On success it clears the accumulated list only
 * when page is still 0, then appends, increments page and hands the whole list to the view.
 * unsubscribe detaches the view.
 */
package com.quanovio.app.offlineshop.buinessdetail.evaluate;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.mall.util.ToastUtil;
import com.quanovio.app.offlineshop.api.OfflineApi;
import com.quanovio.app.utils.Acache;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EvaluatePresenter implements EvaluateContract.Presenter {

    private  OfflineApi mApi = new OfflineApi();
    private Activity mActivity;
    private EvaluateContract.View mView;
    private Acache mAcache;

    private  int page = 0;
    private Gson gson = new Gson();
    private  String type = "";
    /**
     * Passed to the view by reference, so the activity's adapter reads this same list.
     */
    private List<EvaluationBean> mVeryGoodList = new ArrayList<>();
    private String uid;
    private String extid="";

    public EvaluatePresenter(Activity mActivity, EvaluateContract.View view, String uid) {
        this.uid=uid;
        this.mActivity = mActivity;
        mView = view;

        mAcache = Acache.get(mActivity);
    }

    @Override
    public void subscribe() {
        mView.showLoading();
    }

    @Override
    public void getEvaluationByType(String type) {
        this.type = type;
        page=0;
//      获取类型评论
        getMoreEvaluationByType();
    }

    @Override
    public void getMoreEvaluationByType() {
        mView.showLoading();
        // TreeMap keeps the keys sorted as page, type, uid, whatever order they are put in.
        Map<String, Object> params = new TreeMap<>();
        params.put("uid", "" + uid);
        params.put("type", "" + type);
        // After a refresh page is 0, so page 1 is requested. A success sets page to 1, and the
        // next load-more asks for page 2. A failure leaves page unchanged, so a retry asks for the
        // same page.
        params.put("page", "" + (page + 1));
        mApi.getShopCommand(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        mView.hideLoading();
                        if (baseEntity.getStatus() == 1) {
                            // The untyped data payload is serialised back to JSON and parsed as a
                            // list of EvaluationBean to get a typed list.
                            List<EvaluationBean> list = gson.fromJson(gson.toJson(baseEntity.getData()),
                                    new TypeToken<List<EvaluationBean>>() {
                                    }.getType());
                            if (page == 0) {
                                mVeryGoodList.clear();
                            }
                            mVeryGoodList.addAll(list);
                            page++;
                            mView.showCommandList(mVeryGoodList);
                        } else {
                            ToastUtil.showToast(baseEntity.getInfo());
                            mView.showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view may already have been detached by unsubscribe, hence the null
                        // check.
                        if (mView != null) {
                            mView.hideLoading();
                            mView.showError();
                        }
                    }
                });
    }




    @Override
    public void unsubscribe() {
        mView = null;
    }
}
