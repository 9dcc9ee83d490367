package com.quanovio.app.offlineshop.buinessdetail.evaluate;

import android.app.Activity;

import com.google.gson.Gson;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.utils.Acache;

import java.util.ArrayList;
import java.util.List;

/**
 * The value passed as uid is the activity's shop id.
 */
public class EvaluatePresenter implements EvaluateContract.Presenter {

    private  MallApi mApi = new MallApi();
    private Activity mActivity;
    private EvaluateContract.View mView;
    private Acache mAcache;

    private  int page = 0;
    private Gson gson = new Gson();
    private  String type = "";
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
        // The paging restarts at 0 and then shares the load-more path, so a refresh and later
        // pages go through one method.
        page=0;
//      获取类型评论
        getMoreEvaluationByType();
    }

    @Override
    public void getMoreEvaluationByType() {
        mView.showLoading();
    }




    @Override
    public void unsubscribe() {
        // After this the view reference is null, and callbacks must not reach it.
        mView = null;
    }
}
