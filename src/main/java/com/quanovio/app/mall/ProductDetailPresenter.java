/*
 * Loads one product's detail screen from MallApi and pushes each result into the contract's View,
 * observing every reply on the main thread. subscribe starts the chain: the detail reply is cached
 * in Acache and starts the supplier request, and that reply ends the loading state. Reviews are
 * paged per type. getEvaluationByType resets paging and getMoreEvaluationByType appends, while the
 * shared page and type fields decide both what is requested and whether a reply still applies.
 * Every request subscription joins one CompositeDisposable, so unsubscribe cancels all of them
 * before it drops the view.
 */
package com.quanovio.app.mall;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.base.fragment.mall.model.BaseProductEntity;
import com.quanovio.app.mall.bean.BaseProductCommandBean;
import com.quanovio.app.mall.bean.ProductCommandBean;
import com.quanovio.app.mall.bean.ProductDetailBean;
import com.quanovio.app.mall.bean.ProductDetailSuppluBean;
import com.quanovio.app.mall.bean.ProductExtBean;
import com.quanovio.app.utils.Acache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProductDetailPresenter implements ProdectDetailContract.Presenter {

    private MallApi mApi;
    private ProdectDetailContract.View mView;
    /**
     * The product id of this screen. It is sent as "id" for the detail and as "pid" for reviews,
     * and it is part of the cache key.
     */
    private String uid;
    private Activity mActivity;
    /**
     * Next review page to request. It starts at 1 and advances after each non-empty response.
     */
    private int page = 1;
    private Gson gson;
    private String type = "";//评论类型：good、normal、bad、all
    /**
     * One accumulating list per review type: good fills mVeryGoodList, normal fills mGoodList, bad
     * fills mBadList and all fills mAllList. A page-1 reply clears all four.
     */
    private List<ProductCommandBean> mVeryGoodList = new ArrayList<>();
    private List<ProductCommandBean> mGoodList = new ArrayList<>();
    private List<ProductCommandBean> mBadList = new ArrayList<>();
    private List<ProductCommandBean> mAllList = new ArrayList<>();
    /**
     * The last variant id resolved by getExtId, overwritten on each successful resolve.
     */
    private String extid = "";
    private Acache mAcache;
    /**
     * Each request adds its Disposable here through doOnSubscribe, so unsubscribe can cancel
     * whatever is still in flight. clear, unlike dispose, leaves the container able to accept
     * later additions.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    public ProductDetailPresenter(Activity activity, ProdectDetailContract.View view, String uid) {
        mApi = new MallApi();
        gson = new Gson();
        this.uid = uid;
        mActivity = activity;
        mView = view;
        mAcache = Acache.get(activity);
    }

    @Override
    public void subscribe() {
        // The loading state started here ends only in loadsupply's reply, so it lasts across both
        // requests.
        mView.showLoading();
        Map<String, Object> params = new TreeMap<>();
        // The "" prefix makes the value a string; a null uid becomes the text "null" and the key
        // is still sent.
        params.put("id", "" + uid);
        mApi.getProductDetail(params)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mDisposable::add)
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            // getData is untyped, so it is serialized back to JSON and parsed as
                            // ProductDetailBean. Each reply below is turned into its bean through
                            // the same round trip.
                            ProductDetailBean mEntity = gson.fromJson(gson.toJson(baseEntity.getData()), ProductDetailBean.class);
                            // The supplier request starts before caching and display, using the
                            // supplier id nested in the detail.
                            loadsupply(mEntity.getSupplyInfo().getId());
                            // The raw JSON is cached under "productdetail" plus the product id;
                            // for example, id 42 gives the key productdetail42.
                            mAcache.put("productdetail" + uid, gson.toJson(baseEntity.getData()));
                            mView.showProductDetail(mEntity);
                        } else {
                            // Any status other than 1 shows the server message and closes the
                            // screen, and no supplier request is made.
                            Toast.makeText(mActivity, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                            mActivity.finish();
                        }
                    }
                });

    }

    /**
     * Requests the supplier block for the id taken from the detail reply. It is called only from
     * subscribe's success path.
     */
    void loadsupply(String supply_id) {
        Map<String, Object> supplyParams = new TreeMap<>();
        supplyParams.put("supply_id", "" + supply_id);
        mApi.getProductDetailSupply(supplyParams)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mDisposable::add)
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        // Loading is hidden before the status check, so it ends whether or not the
                        // supplier load succeeds. A failure still closes the screen.
                        mView.hideLoading();
                        if (baseEntity.getStatus() == 1) {
                            ProductDetailSuppluBean mEntity = gson.fromJson(gson.toJson(baseEntity.getData()), ProductDetailSuppluBean.class);
                            mView.showProductSupplyDetail(mEntity);
                        } else {
                            Toast.makeText(mActivity, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                            mActivity.finish();
                        }
                    }
                });
    }

    @Override
    public void loadData(String cid) {
        mView.showLoading();
    }

    @Override
    public void changeCollection(String id, String type) {
        // type is the current state: "0" adds a favorite and reports "1", and any other value
        // removes it and reports "0". favType is "0" in both requests.
        if ("0".equals(type)) {//不是收藏状态,进行收藏
            Map<String, Object> params = new TreeMap<>();
            params.put("favType", "0");
            params.put("favId", "" + id);
            mApi.setFavorite(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(mDisposable::add)
                    .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                        @Override
                        public void onNexts(BaseEntity baseEntity) {
                            // A reply with any other status leaves the view's state untouched and
                            // shows nothing.
                            if (baseEntity.getStatus() == 1) {
                                mView.changeCollection("1");
                            }
                        }
                    });
        } else {
            Map<String, Object> params = new TreeMap<>();
            params.put("favType", "0");
            params.put("favId", "" + id);
            mApi.delFavorite(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(mDisposable::add)
                    .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                        @Override
                        public void onNexts(BaseEntity baseEntity) {
                            if (baseEntity.getStatus() == 1) {
                                mView.changeCollection("0");
                            }
                        }
                    });
        }
    }

    @Override
    public void addShoppingCar(String pid, String num, String ext_id) {
        // Each value gets the "" prefix so the map holds strings; a null argument becomes the text
        // "null".
        Map<String, Object> params = new TreeMap<>();
        params.put("pid", "" + pid);
        params.put("num", "" + num);
        params.put("ext_id", "" + ext_id);
        mApi.addShopingCar(params)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mDisposable::add)
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            // The view is told before the toast. Any other status only shows the
                            // server message.
                            mView.addShopCar();
                            Toast.makeText(mActivity, "加入购物车成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void getPFBuy(String pid, String num, String ext_id) {
    }

    @Override
    public void getExtId(String pid, String num, String ext_id, String type) {
        // Resolves the chosen spec into a variant id: pid is sent as "id" and ext_id as "spec".
        // num is not sent and is only passed on.
        Map<String, Object> params = new TreeMap<>();
        params.put("id", "" + pid);
        params.put("spec", "" + ext_id);
        mApi.getProductExt(params)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mDisposable::add)
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            ProductExtBean mEntity = gson.fromJson(gson.toJson(baseEntity.getData()), ProductExtBean.class);
                            extid = "" + mEntity.getProduct_ext_id();
                            // type here is this method's parameter, which hides the review type
                            // field, so the branch depends only on the caller's action.
                            if ("shopcar".equals(type)) {
                                // The cart path reuses addShoppingCar with the resolved id, which
                                // makes a second request.
                                addShoppingCar(pid, num, extid);
                            } else {// buy now
                                mView.buyNow(num, extid);
                                // Only the buy path hides the loading state here.
                                mView.hideLoading();
                            }
                        } else {
                            // A failed resolve only shows the server message, and neither the cart
                            // request nor buyNow follows.
                            Toast.makeText(mActivity, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void getEvaluationByType(String type) {
        // Choosing a new type, or the same one again, restarts at page 1, so the reply clears
        // every list before it fills the chosen one.
        this.type = type;
        page = 1;
        getMoreEvaluationByType();
    }

    /**
     * 更多评论
     */
    @Override
    public void getMoreEvaluationByType() {
        mView.showLoading();
        Map<String, Object> params = new TreeMap<>();
        params.put("pid", "" + uid);
        params.put("type", "" + type);// good好评，normal中评，bad差评，all全部
        params.put("page", "" + page);
        // The type and page sent are captured so that the reply can check whether they still match
        // the fields when it arrives.
        final String requestType = type;
        final int requestPage = page;
        mApi.getEvaluationByType(params)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mDisposable::add)
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        // Loading is hidden before the staleness check, so even a discarded reply
                        // ends it.
                        mView.hideLoading();
                        // Drops a reply whose request no longer matches. For example, if good page
                        // 2 is in flight when getEvaluationByType("bad") sets type to bad and page
                        // to 1, the late good items are appended to no list.
                        if (!requestType.equals(type) || requestPage != page) {
                            return;
                        }
                        if (baseEntity.getStatus() == 1) {
                            // Page 1 clears all four lists, not only the current type's, so a type
                            // switch starts every list afresh.
                            if(page==1){
                                mVeryGoodList.clear();
                                mGoodList.clear();
                                mBadList.clear();
                                mAllList.clear();
                            }
                            BaseProductCommandBean mEntity = gson.fromJson(gson.toJson(baseEntity.getData()), BaseProductCommandBean.class);
                            // An empty later page only shows a toast. The unchanged list is still
                            // passed to the view and page does not advance.
                            if(page>1){
                                if(mEntity.getData()==null||(mEntity.getData().size()<1)){
                                    Toast.makeText(mActivity,"没有更多数据了",Toast.LENGTH_SHORT).show();
                                }
                            }
                            // A type outside these four shows nothing, yet page still advances
                            // below when items arrive.
                            if ("good".equals(type)) {
                                if (mEntity.getData() != null) {
                                    mVeryGoodList.addAll(mEntity.getData());
                                }
                                mView.showCommandList(mVeryGoodList);
                            } else if ("normal".equals(type)) {
                                if (mEntity.getData() != null) {
                                    mGoodList.addAll(mEntity.getData());
                                }
                                mView.showCommandList(mGoodList);
                            } else if ("bad".equals(type)) {
                                if (mEntity.getData() != null) {
                                    mBadList.addAll(mEntity.getData());
                                }
                                mView.showCommandList(mBadList);
                            } else if ("all".equals(type)) {
                                if (mEntity.getData() != null) {
                                    mAllList.addAll(mEntity.getData());
                                }
                                mView.showCommandList(mAllList);
                            }

                            // Advances only after a response that carries items, so an empty page
                            // is requested again next time.
                            if (mEntity.getData() != null && mEntity.getData().size() > 0) {
                                // Trace: page 1 with 10 items leaves 10 in the list and page at 2.
                                // An empty page 2 then shows the toast, shows the same 10 again
                                // and keeps page at 2.
                                page++;
                            }
                        } else {
                            // A status other than 1 shows the server message and reports the
                            // error, leaving the lists and page as they were.
                            Toast.makeText(mActivity, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                            mView.showCommandError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base class handles the error first; the view then gets the same
                        // error callback as for a failed status.
                        super.onError(e);
                        mView.showCommandError();
                    }
                });
    }

    /**
     * 获取掌柜推荐列表
     *
     * @param supplyId 掌柜id
     */
    @Override
    public void getSupplyRecommand(String supplyId) {
        Map<String, Object> params = new TreeMap<>();
        // supplyId goes in as given, without the "" prefix used elsewhere. sell_type is always
        // "1".
        params.put("supply_id", supplyId);
        params.put("sell_type", "1");
        mApi.getSupplyRecommand(params)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mDisposable::add)
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        // Any other status is ignored, and the view gets no callback.
                        if (baseEntity.getStatus() == 1) {
                            Log.d("devuser", "掌柜推荐" + baseEntity.getData());
                            String data = gson.toJson(baseEntity.getData());
                            BaseProductEntity mEntity = gson.fromJson(data, BaseProductEntity.class);
                            mView.showSupplyRecommand(mEntity.getData());
                        }
                    }
                });
    }

    @Override
    public void unsubscribe() {
        // Replies still on their way are disposed with the view.
        mDisposable.clear();
        // Call no request method after this: subscribe, loadData and getMoreEvaluationByType call
        // mView before anything else.
        mView = null;
    }
}
