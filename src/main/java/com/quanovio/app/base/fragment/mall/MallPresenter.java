/*
 * Presents the mall home screen: subscribe first shows the menu, banner and product list last
 * cached in Acache, then asks MallApi for fresh copies of all three. Each response is handled on
 * the Android main thread, and a status of 1 updates the view and overwrites the matching cache
 * entry (mallmenu, mallbanner or mallyoulike). Products are paged, with page and mList carrying
 * state between loadMoreYouLike calls, and loadYouLike restarts from page 1.
 */
package com.quanovio.app.base.fragment.mall;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.base.fragment.mall.model.NavBean;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.mall.bean.BaseAdverEntity;
import com.quanovio.app.utils.Acache;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

public class MallPresenter implements MallContract.Presenter {

    private MallApi mApi = new MallApi();
    private Activity mActivity;
    private MallContract.View mView;
    /**
     * Next "you like" page to request. It starts at 1 and goes up by one after each response with
     * status 1 to a request for the current page.
     */
    private int page = 1;
    /**
     * Every product received since the last page-1 response; later pages are appended and the
     * whole list goes to showYouLike each time.
     */
    private List<ProductEntity> mList = new ArrayList<>();
    private List<NavBean> mNavList = new ArrayList<>();
    private Acache mAcache;
    Gson gson = new Gson();

    public MallPresenter(Activity mActivity, MallContract.View mView) {
        this.mActivity = mActivity;
        this.mView = mView;
        mAcache = Acache.get(mActivity);
    }

    @Override
    public void subscribe() {

        try {
            if (page == 1) {
                String menuString = mAcache.getAsString("mallmenu");
                // A length above 4 rejects a stored "null" (4 chars) or "[]" (2). Banner and
                // products are restored only when the menu entry passes and a view is attached.
                if (menuString != null && menuString.length() > 4 && mView != null) {
                    mView.showMenu(gson.fromJson(menuString, new TypeToken<List<NavBean>>() {
                    }.getType()));
                    String bannerString = mAcache.getAsString("mallbanner");
                    // A missing banner entry gives a null string, for which Gson returns null, so
                    // the check below skips showBanner.
                    BaseAdverEntity base = gson.fromJson(bannerString, BaseAdverEntity.class);
                    if (base != null) mView.showBanner(base.getMobile_index_slide());

                    String youlikeString = mAcache.getAsString("mallyoulike");
                    mView.showYouLike(gson.fromJson(youlikeString, new TypeToken<List<ProductEntity>>() {
                    }.getType()));
                }
            }
        } catch (Exception e) {
            // Bad cached JSON only prints a stack trace; the network loads below still run.
            e.printStackTrace();
        }


        // All three requests run on the io scheduler at once, so their replies can reach the view
        // in any order.
        loadBanner();
        loadMenu();
        loadYouLike();
    }

    @Override
    public void loadYouLike() {
        // Resetting page also makes any reply still in flight for a later page fail the
        // requestPage check: with page 3 pending, this sets page to 1, and the page-3 reply then
        // sees 3 != 1 and is dropped.
        page = 1;
        loadMoreYouLike();
    }

    private void loadMenu() {
        Map<String, Object> params = new TreeMap<>();
        params.put("type", "mobile_index");
        params.put("limit", "16");
        Observable<BaseEntity> data = mApi.getNavList(params);
        data.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) throws Exception {
                if (baseEntity.getStatus() == 1) {
                    Log.i("mall", baseEntity.getData().toString());
                    String data = gson.toJson(baseEntity.getData());
                    try {
                        // data is re-serialized and split with org.json so each element is parsed
                        // to NavBean alone; if data is not a JSON array this throws before
                        // mNavList is cleared, leaving view and cache as they were.
                        JSONArray jsonArray = new JSONArray(data);
                        mNavList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mNavList.add(gson.fromJson(jsonArray.getString(i), NavBean.class));
                        }
                        mView.showMenu(mNavList);
                        mAcache.put("mallmenu", gson.toJson(mNavList));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Consumer<Throwable>() {
            // Menu errors are ignored, so the cached or earlier menu stays on screen.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    private void loadBanner() {
        Map<String, Object> params = new TreeMap<>();
        // Five ad slots are requested in one call; only the slide list is shown, but the whole
        // object is cached.
        params.put("flag_str", "mobile_index_slide,mobile_index_left,mobile_index_topright,mobile_index_bottomright_left,mobile_index_bottomright_right");
        Observable<BaseEntity> data = mApi.getAdvertList(params);
        data.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) throws Exception {
                if (baseEntity.getStatus() == 1) {
                    BaseAdverEntity base = gson.fromJson(gson.toJson(baseEntity.getData()), BaseAdverEntity.class);

                    try {
                        mView.showBanner(base.getMobile_index_slide());
                        mAcache.put("mallbanner", gson.toJson(base));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void loadMoreYouLike() {
        Map<String, Object> params = new TreeMap<>();
        // Captured at send time so onNexts can tell a stale reply from the expected one.
        final int requestPage = page;
        params.put("page", "" + page);
        params.put("order_type", "rand");
        Observable<BaseEntity> data = mApi.getProductList(params);
        data.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {

            @Override
            public void onNexts(BaseEntity baseEntity) {
                // A response for a page other than the one now expected is ignored.
                if (requestPage != page) return;
                if (baseEntity.getStatus() == 1) {

                    // Only a page-1 reply clears the list, so a reload replaces it while later
                    // pages append.
                    if (page == 1) mList.clear();
                    String data = gson.toJson(baseEntity.getData());
                    List<ProductEntity> mEntity = gson.fromJson(data, new TypeToken<List<ProductEntity>>() {
                    }.getType());
                    // An empty later page shows a toast and showNoMore, yet still falls through:
                    // the list is re-shown unchanged, the empty data is cached and page advances,
                    // so an empty page 4 leaves page at 5.
                    if (page > 1 && (mEntity == null || mEntity.size() < 1)) {
                        //没有了
                        Toast.makeText(mActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        mView.showNoMore();
                    }
                    if (mEntity != null) {
                        mList.addAll(mEntity);
                    }
                    mView.showYouLike(mList);
                    // Only this reply's raw data is cached, not mList, so after page 3 the cache
                    // holds page 3 alone.
                    mAcache.put("mallyoulike", data);
                    page++;

                } else {
                    // The server's info text is shown and page is not advanced, so the next
                    // loadMoreYouLike asks for the same page.
                    Toast.makeText(mActivity, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showError();
            }
        });
    }

    @Override
    public void unsubscribe() {
        mView = null;
    }

}
