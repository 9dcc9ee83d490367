/*
 * Loads the data for the category screen, first from the Acache store and then from MallApi, and
 * pushes it to the view. subscribe shows any cached top-level categories, then fetches them with
 * category id "0". It picks the chosen one and calls loadData. loadData resets paging, replays
 * cached right-side data through getright and requests products. Each product response triggers a
 * sub-category request, whose response hides the loader and calls showData. Fresh lists are cached
 * under "category", "categoryproduct" plus id and "categorylist" plus id, which loadCache and
 * getright read back.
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
import com.quanovio.app.mall.bean.CategoryBean;
import com.quanovio.app.utils.Acache;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CategoryPresenter implements CategoryContract.Presenter {

    private CategoryContract.View mView;
    private Acache mAcache;
    private MallApi mApi = new MallApi();
    /**
     * Next product page to request; reset to 1 by loadProductByCid and incremented after each
     * successful product response.
     */
    private int page = 1;
    private Activity mActivity;
    private Gson gson = new Gson();
    /**
     * Products for the current uid; refilled from cache by getright or from the network by
     * loadMoreProductByCid, and handed to showData.
     */
    private List<ProductEntity> mList = new ArrayList<>();
    private List<CategoryBean> mCategoryBean = new ArrayList<>();
    private List<CategoryBean> mCategoryBeanList = new ArrayList<>();
    private boolean isfrist = true;
    /**
     * Category id the right side is loading; may stay null until loadData receives a non-blank id,
     * and every per-category cache key is built from it.
     */
    private String uid ;

    public CategoryPresenter(Activity mActivity, CategoryContract.View mView,String uid) {
        this.uid = uid;
        this.mActivity = mActivity;
        this.mView = mView;
        mAcache = Acache.get(mActivity);
    }

    /**
     * Shows cached data first, then refreshes from the network. The loading dialog shown here is
     * hidden in loadCategoryList, or at once when no category is returned.
     */
    @Override
    public void subscribe() {
        mView.showLoading();
        //加载本地分类数据
        loadCache();
        Map<String, Object> params = new TreeMap<String, Object>();
        // Category id "0" asks for the top-level categories shown on the left.
        params.put("category_id", "0");
        mApi.getCategoryList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            mCategoryBean = gson.fromJson(gson.toJson(baseEntity.getData()), new TypeToken<List<CategoryBean>>() {
                            }.getType());
                            // The list is cached before any ischoose flag is set here, so the
                            // cached copy carries only the server's flags.
                            mAcache.put("category", gson.toJson(mCategoryBean));
                            if (mCategoryBean != null && mCategoryBean.size() >= 1) {
                                // When uid matches no returned category, no row is marked but
                                // products for uid are still loaded.
                                if (uid != null) {
                                    loadData(uid);
                                    for (int i = 0; i < mCategoryBean.size(); i++) {
                                        String id = mCategoryBean.get(i).getCategory_id() + "";
                                        if (id.equals(uid)) {
                                            mCategoryBean.get(i).setIschoose(1);
                                            break;
                                        }
                                    }
                                } else {
                                    //默认选中第一个分类
                                    mCategoryBean.get(0).setIschoose(1);
                                    String cid = mCategoryBean.get(0).getCategory_id() + "";
                                    loadData(cid);
                                }
                                mView.showLeftCategoryList(mCategoryBean);
                                return;
                            }
                        }
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void loadData(String cid) {
        // A null or blank id keeps the previous uid; for example "  " leaves uid unchanged.
        if (cid != null && cid.trim().length() > 0) {
            this.uid = cid;
        }
        loadProductByCid();
    }

    public void loadProductByCid() {
        // Paging restarts, and cached data for the category is shown before the network request
        // goes out.
        page = 1;
        //加载缓存右侧列表数据
        getright(uid);
        loadMoreProductByCid();
    }

    /**
     * 右侧产品列表
     */
    @Override
    public void loadMoreProductByCid() {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("cid", uid + "");
        params.put("ext", "supply");
        params.put("page", page + "");
        mApi.getProductList(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        // The sub-category request starts first, but both callbacks run on the
                        // main thread, so its handler runs only after this one has filled mList.
                        loadCategoryList();
                        // The list is emptied on every response, so showData gets only this page's
                        // products, or none when the status is not 1.
                        mList.clear();
                        if (baseEntity.getStatus() == 1) {
                            if (page == 1) {
                                mList.clear();
                            }
                            BaseProductEntity mEntity = gson.fromJson(gson.toJson(baseEntity.getData()), BaseProductEntity.class);
                            mList.addAll(mEntity.getData());
                            // For uid "12" the products are cached under "categoryproduct12".
                            mAcache.put("categoryproduct" + uid, gson.toJson(mList));
                            page++;
                        }
                    }
                });
    }

    /**
     * 右侧分类列表
     */
    public void loadCategoryList() {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("category_id", uid + "");
        mApi.getCategoryList(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        // The loader is hidden on any response, and showData runs even on failure,
                        // using the sub-category list already held.
                        mView.hideLoading();
                        if (baseEntity.getStatus() == 1) {
                            mCategoryBeanList = gson.fromJson(gson.toJson(baseEntity.getData()), new TypeToken<List<CategoryBean>>() {
                            }.getType());
                            //分类缓存到本地
                            mAcache.put("categorylist" + uid, gson.toJson(mCategoryBeanList));
                        }
                        mView.showData(uid, mList, mCategoryBeanList);
                    }
                });
    }

    private void loadCache() {
        String categoryString = mAcache.getAsString("category");
        // Strings of four characters or fewer, such as "[]" or "null", are treated as no cache.
        if (categoryString != null && categoryString.length() > 4) {
            mCategoryBean = gson.fromJson(categoryString, new TypeToken<List<CategoryBean>>() {
            }.getType());
            if (mCategoryBean != null && mCategoryBean.size() >= 1) {
                String cid;
                if (uid != null) {
                    cid = uid;
                    // With a requested id its cached right-side data is shown and its row marked;
                    // otherwise the first category is marked and its cache used.
                    getright(uid);
                    for (int i = 0; i < mCategoryBean.size(); i++) {
                        String id = mCategoryBean.get(i).getCategory_id() + "";
                        if (id.equals(uid)) {
                            mCategoryBean.get(i).setIschoose(1);
                            break;
                        }
                    }
                } else {
                    //默认选中第一个分类
                    mCategoryBean.get(0).setIschoose(1);
                    cid = mCategoryBean.get(0).getCategory_id() + "";
                    getright(cid);
                }
                mView.showLeftCategoryList(mCategoryBean);
            }
        }
    }

    @Override
    public void getright(String uid) {
        // The parameter shadows the field, so keys come from the id passed in, which may differ
        // from the field.
        String categorylistString = mAcache.getAsString("categorylist" + uid);
        String projectlistString = mAcache.getAsString("categoryproduct" + uid);
        if (projectlistString != null && projectlistString.length() > 4) {
            mList = gson.fromJson(projectlistString, new TypeToken<List<ProductEntity>>() {
            }.getType());
        }
        if (categorylistString != null && categorylistString.length() > 4) {
            mCategoryBeanList = gson.fromJson(categorylistString, new TypeToken<List<CategoryBean>>() {
            }.getType());
        }
        // Data is pushed only when at least one list is non-empty; a missing cache entry leaves
        // the previous contents of that field in place.
        if((mList != null && mList.size() != 0) || (mCategoryBeanList != null && mCategoryBeanList.size() != 0)){
            mView.showData(uid,mList,mCategoryBeanList);
        }
    }

    @Override
    public void unsubscribe() {
        // Drops the view reference when the screen no longer needs updates.
        mView = null;
    }
}
