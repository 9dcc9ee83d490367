/*
 * Drives a shop (supplier) list screen. subscribe first replays the filter options and the last
 * list cached in Acache, but only while page is 1. It then rebuilds the sort options, requests
 * industries over the network, builds districts from the local city database and requests one top
 * advert. loadBussiness stores a new search and resets paging, and loadMoreBussiness fetches a
 * page, appending it to mList. Responses are observed on the main thread, and most callbacks
 * return early once unsubscribe has cleared mView, so late responses do not reach a detached view.
 */
package com.quanovio.app.mall;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.mall.bean.BaseAdverEntity;
import com.quanovio.app.mall.bean.BasePopBean;
import com.quanovio.app.mall.bean.BusinessBean;
import com.quanovio.app.mall.bean.MyLatlng;
import com.quanovio.app.mall.bean.POPBean;
import com.quanovio.app.mall.db.City;
import com.quanovio.app.mall.db.CityImpl;
import com.quanovio.app.mall.util.ToastUtil;
import com.quanovio.app.utils.Acache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShopListPresenter implements ShopListContract.Presenter {
    private MallApi mApi = new MallApi();
    private ShopListContract.View mView;
    private Activity mActivity;
    /**
     * Next page to request, counted from 1. It is reset by loadBussiness and advanced only after a
     * page returns items, and subscribe replays the cache only while it is 1.
     */
    private int page = 1;
    /**
     * Every page loaded since the last reset, in arrival order. It is shown as a whole and cached
     * under "shoplist".
     */
    private List<BusinessBean.ListBean.DataBean> mList = new ArrayList<>();
    private String cityId;//当前地址城市ID
    private String cityName;//当前城市名字
    private LatLng latLng;//当前城市经纬度
    /**
     * Option lists for the three filter pop-ups. When built here, each list's first entry is an
     * "all" or default choice with chose set to 1.
     */
    private List<POPBean> mIndustry = new ArrayList<>();
    private List<POPBean> mAddress = new ArrayList<>();
    private List<POPBean> mSort = new ArrayList<>();
    private Acache mAcache;
    /**
     * The last search's filters. mAddressId starts empty, so the first cache read in subscribe
     * uses the key "shoplist", the same key loadMoreBussiness writes.
     */
    private String mIndustryId = "";
    private String mAddressId = "";
    private String mSortListId = "";
    private String keyword = "";
    /**
     * Holds the latest search position as strings, filled by loadBussiness.
     */
    private MyLatlng user_position = new MyLatlng();
    Gson gson = new Gson();

    public ShopListPresenter(Activity mActivity, ShopListContract.View mView, String cityId, String cityName, LatLng latLng) {
        this.mActivity = mActivity;
        this.mView = mView;
        this.mAcache = Acache.get(mActivity);
        this.cityId = cityId;
        this.latLng = latLng;
        this.cityName = cityName;
    }

    /**
     * 第一步，加载本地缓存，然后加载筛选条件和广告
     */
    @Override
    public void subscribe() {
        if (page == 1) {
            String industryString = mAcache.getAsString("shoplist_industry");
            // The industry cache counts as present only when it is longer than four characters, so
            // values such as "[]" or "null" are treated as no cache.
            if (industryString != null && industryString.length() > 4) {
                //说明有缓存
                String shoplistString = mAcache.getAsString("shoplist" + mAddressId);
                String addressString = mAcache.getAsString("shoplist_address" + cityId);
                String sortString = mAcache.getAsString("shoplist_sort");
                mIndustry = gson.fromJson(industryString, new TypeToken<List<POPBean>>() {
                }.getType());
                mAddress = gson.fromJson(addressString, new TypeToken<List<POPBean>>() {
                }.getType());
                mSort = gson.fromJson(sortString, new TypeToken<List<POPBean>>() {
                }.getType());
                // The address cache is keyed per city. When this city has no entry, Gson yields
                // null, which is replaced by an empty list before it reaches the view.
                if (mAddress == null) {
                    mAddress = new ArrayList<>();
                }
                mView.initData(mIndustry, mSort);
                mView.initData(mAddress);
                // The cached list may be null when nothing was stored, and it is passed to the
                // view unchanged.
                List<BusinessBean.ListBean.DataBean> cache = gson.fromJson(shoplistString, new TypeToken<List<BusinessBean.ListBean.DataBean>>() {
                }.getType());
                mView.showBusinessList(cache);
            }
        }
        // Runs whether or not the cache was used, so the replayed options are soon replaced by
        // fresh ones.
        loadSort();
        loadLeftAdv();
    }

    /**
     * 当确定搜索，则加载网络数据
     * <p>
     * 参数说明 industryId是行业编码，addressId是地址编码，sortId是排序编码，keywork是搜索关键字
     *
     * @param industryId
     * @param addressId
     * @param sortId
     * @param latLng
     * @param keywork
     */
    @Override
    public void loadBussiness(String industryId, String addressId, String sortId, LatLng latLng, String keywork) {
        // A missing position becomes (0, 0), so the coordinates below turn into "0.0" strings.
        if (latLng == null) {
            latLng = new LatLng(0, 0);
        }
        mView.showLoading();
        page = 1;
        mIndustryId = industryId;
        mAddressId = addressId;
        mSortListId = sortId;
        // Treats both null and the literal text "null" as no keyword, so the request never sends
        // "null".
        keyword = (keywork == null || "null".equals(keywork)) ? "" : keywork;
        this.latLng = latLng;
        // The number is turned into text by string concatenation, e.g. 31.25 becomes "31.25".
        user_position.setLatitude(latLng.latitude + "");
        user_position.setLongitude(latLng.longitude + "");
        // With page reset to 1, the response callback clears mList before adding results, so this
        // starts a fresh list.
        loadMoreBussiness();
    }

    /**
     * 加载行业列表
     */
    private void loadIndustry() {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("limit", "200");
        mApi.getIndustryList(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity responseEntity) throws Exception {
                if (mView == null) {
                    return;
                }
                if (responseEntity.getStatus() == 1) {
                    String data = gson.toJson(responseEntity.getData());
                    try {
                        // Rebuilds the list as a selected "全部行业" entry followed by the server
                        // items. Only the server items are cached, so a list replayed in subscribe
                        // has no such first entry.
                        mIndustry.clear();
                        POPBean mPOPBean = new POPBean();
                        mPOPBean.setChose(1);
                        mPOPBean.setName("全部行业");
                        mIndustry.add(mPOPBean);
                        // A parse failure is caught and logged. mIndustry then holds only the
                        // "all" entry, and the view is not updated.
                        BasePopBean<POPBean> mEntity = gson.fromJson(data, BasePopBean.class);
                        mIndustry.addAll(mEntity.getData());
                        mAcache.put("shoplist_industry", gson.toJson(mEntity.getData()));
                        // Sends the current mSort, which loadSort filled synchronously before
                        // starting this request.
                        mView.initData(mIndustry, mSort);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast("行业加载失败");
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 加载左上小广告
     */
    private void loadLeftAdv() {
        Map<String, Object> params = new TreeMap<>();
        // Asks for one advert under this flag and shows element 0. An empty or missing list throws
        // inside the try and is only logged.
        params.put("flag_str", "mobile_supply_list_top");
        params.put("limit", "1");
        mApi.getAdvertList(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity responseEntity) throws Exception {
                if (responseEntity.getStatus() == 1) {
                    String data = gson.toJson(responseEntity.getData());
                    try {
                        BaseAdverEntity base = gson.fromJson(gson.toJson(responseEntity.getData()), BaseAdverEntity.class);
                        mView.showAdver(base.getMobile_supply_list_top().get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 构造POP的数据
     */
    @Override
    public void loadAddress() {
        // Builds the district options: a selected "全城" entry with an empty id, then each child of
        // cityId from the local database, with its code turned into a string id.
        mAddress.clear();
        POPBean mPOPBean = new POPBean();
        mPOPBean.setChose(1);
        mPOPBean.setId("");
        mPOPBean.setName("全城");
        mAddress.add(mPOPBean);
        CityImpl dbcity = new CityImpl();
        List<City> list = dbcity.queryChild(cityId);
        for (int i = 0; i < list.size(); i++) {
            POPBean mPOPBean1 = new POPBean();
            mPOPBean1.setChose(0);
            mPOPBean1.setId(list.get(i).getCode() + "");
            mPOPBean1.setName(list.get(i).getName());
            mAddress.add(mPOPBean1);
        }
        // Cached per city, matching the key that subscribe reads for the same cityId.
        mAcache.put("shoplist_address" + cityId, gson.toJson(mAddress));
        mView.initData(mAddress);
    }

    /**
     * 构造排序选项，并加载行业和地址
     */
    public void loadSort() {
        // Three fixed sort choices with no ids set. The first is selected, and the list is
        // rewritten to the cache each time.
        mSort.clear();
        POPBean mPOPBean = new POPBean();
        mPOPBean.setChose(1);
        mPOPBean.setName("默认排序");
        POPBean mPOPBean1 = new POPBean();
        mPOPBean1.setChose(0);
        mPOPBean1.setName("好评优先");
        POPBean mPOPBean2 = new POPBean();
        mPOPBean2.setChose(0);
        mPOPBean2.setName("离我最近");
        mSort.add(mPOPBean);
        mSort.add(mPOPBean1);
        mSort.add(mPOPBean2);
        mAcache.put("shoplist_sort", gson.toJson(mSort));
        // loadIndustry only starts a request, while loadAddress finishes here, so the view gets
        // the districts before the industries.
        loadIndustry();
        loadAddress();
    }

    @Override
    public void loadMoreBussiness() {
        Map<String, Object> params = new TreeMap<String, Object>();
        // The keyword is sent under two names along with the page number.
        params.put("supplyName", "" + keyword);
        params.put("name", "" + keyword);
        params.put("page", "" + page);
        mApi.getSupplyList(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
            @Override
            public void onNexts(BaseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                if (responseEntity.getStatus() == 1) {
                    // The list is cleared when the response arrives, not when the request is sent,
                    // so the old results stay on screen until then.
                    if (page == 1) {
                        mList.clear();//当page为1时，清除掉所有数据，重新添加数据
                    }
                    String data = gson.toJson(responseEntity.getData());
                    BusinessBean mEntity = gson.fromJson(data, BusinessBean.class);
                    // A null or empty result leaves page unchanged, so the next call asks for the
                    // same page again. The "no more data" toast appears only when paging past the
                    // first page.
                    if (mEntity == null || mEntity.getList() == null || mEntity.getList().getData() == null || mEntity.getList().getData().size() < 1) {
                        if (page > 1) {
                            Toast.makeText(mActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                        mView.showBusinessList(mList);
                    } else {
                        mList.addAll(mEntity.getList().getData());
                        mView.showBusinessList(mList);
                        // The whole accumulated list is cached before page advances. For example,
                        // after pages 1 and 2 succeed, page is 3 and the cache holds both pages.
                        mAcache.put("shoplist", gson.toJson(mList));
                        page++;
                    }
                } else {
                    // A non-success status shows the server's message and redisplays the existing
                    // list unchanged.
                    Toast.makeText(mActivity, responseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                    mView.showBusinessList(mList);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber's handling runs first, then the view is told to hide loading
                // and show its error state, unless it has been detached.
                super.onError(e);
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                mView.onError();
            }
        });
    }

    /**
     * 用于收藏或取消收藏，type为0时收藏，否则取消收藏
     *
     * @param type
     * @param position
     * @param id
     */
    @Override
    public void collection(final int type, final int position, int id) {
        // Type 0 adds a favourite and any other value removes one. Both requests use favType "1"
        // with the item id as text.
        if (type == 0) {
            Map<String, Object> params = new TreeMap<String, Object>();
            params.put("favType", "1");
            params.put("favId", "" + id);
            mApi.setFavorite(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                @Override
                public void onNexts(BaseEntity responseEntity) {
                    if (mView == null) {
                        return;
                    }
                    if (responseEntity.getStatus() == 1) {
                        // 1 - type is the new state: adding (type 0) reports 1, and removing with
                        // type 1 reports 0, for the row at position.
                        mView.changeCollection(1 - type, position);

                    } else {
                        ToastUtil.showToast(responseEntity.getInfo());
                    }
                }
            });
        } else {
            Map<String, Object> params = new TreeMap<String, Object>();
            params.put("favType", "1");
            params.put("favId", "" + id);
            mApi.delFavorite(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                @Override
                public void onNexts(BaseEntity responseEntity) {
                    if (mView == null) {
                        return;
                    }
                    if (responseEntity.getStatus() == 1) {
                        // Same flip as in the add branch, applied after a successful removal.
                        mView.changeCollection(1 - type, position);

                    } else {
                        ToastUtil.showToast(responseEntity.getInfo());
                    }
                }
            });
        }
    }

    @Override
    public void unsubscribe() {
        // Detaches the view. Requests already in flight still complete, but callbacks that check
        // mView drop their results.
        mView = null;
    }
}
