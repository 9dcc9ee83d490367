/*
 * Shows a pull-to-refresh list whose header holds a menu pager and an image banner, followed by
 * "you like" products two per row. The fragment builds a MallPresenter and calls subscribe on
 * creation and on each refresh. The presenter answers through the MallContract.View methods. Three
 * shared fields drive paging: reflash records which gesture the pending request came from,
 * isPreload blocks a second load more, and isAll stops loading once showNoMore is called.
 * Scrolling also fades in the title bar and shows a back-to-top button.
 */
package com.quanovio.app.base.fragment.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.base.fragment.mall.model.MallBean;
import com.quanovio.app.base.fragment.mall.model.NavBean;
import com.quanovio.app.base.fragment.mall.model.NoticeBean;
import com.quanovio.app.base.fragment.mall.model.ProductCountBean;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.base.view.bannervew.ImageCycleView;
import com.quanovio.app.base.view.bannervew.MenuPageView;
import com.quanovio.app.mall.Search;
import com.quanovio.app.mall.adapter.ShoppingGridViewAdapter;
import com.quanovio.app.mall.bean.MallDataListBean;
import com.quanovio.app.my.Web;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.PullableListView;
import com.quanovio.app.utils.AdClickUtil;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends BaseFragment implements View.OnClickListener,MallContract.View {
    private View view;
    Unbinder unbinder;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.content_view)
    PullableListView listView;
    @BindView(R.id.shoping_car)
    ImageView mShopingCarImg;
    @BindView(R.id.allview)
    RelativeLayout topLin;
    @BindView(R.id.gotop)
    ImageView gotop;
    MenuPageView mMenuPager;
    ImageCycleView studyImageCycleView;
    private View haned_lstv;
    private Intent intent;
    private ShoppingGridViewAdapter adapter;
    private MallContract.Presenter mPresenter;
    private List<MallDataListBean> youLikeList = new ArrayList<>();
    /**
     * reflash is 1 while a pull-to-refresh request is pending and 2 while a load-more request is
     * pending. showYouLike and showError use it to end the matching indicator.
     */
    private int reflash = 0; // 没有刷新
    /**
     * Cleared when Preload sends a request and set again when showYouLike or showError handles an
     * answer with reflash 2. Until then Preload sends nothing new.
     */
    private boolean isPreload = true;
    /**
     * Set false by showNoMore; a refresh or a tap on the "you like" header item sets it true
     * again.
     */
    private boolean isAll=true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mall, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The title bar is 45 dp plus the status bar height.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) topLin.getLayoutParams();
        linearParams.height = (AllUtils.dip2px(getActivity(), 45)
                + Eyes.getStatusBarHeight(getActivity()));
        topLin.setLayoutParams(linearParams);
        initView(view, inflater);
        return view;
    }

    private void initView(View view, LayoutInflater inflater) {
        topLin.setAlpha(1);
        view.findViewById(R.id.search).setOnClickListener(this);
        // The header is inflated with no parent. It holds the menu pager, the banner and the "you
        // like" tap target, and it scrolls with the list.
        haned_lstv = inflater.inflate(R.layout.haned_lstv, null);
        haned_lstv.findViewById(R.id.like_goodslin).setOnClickListener(this);
        mShopingCarImg = (ImageView) view.findViewById(R.id.shoping_car);
        mShopingCarImg.setOnClickListener(this);
        mMenuPager = (MenuPageView) haned_lstv.findViewById(R.id.mall_menu_viewpage);
        studyImageCycleView = (ImageCycleView) haned_lstv.findViewById(R.id.view_pager);
        gotop = (ImageView) view.findViewById(R.id.gotop);
         // The presenter is built here directly, since setPresenter ignores its argument.
         mPresenter = new MallPresenter(getActivity(), this);
        initData();
    }

    private void initData() {
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                isAll = true;
                reflash = 1;
                mPresenter.subscribe();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // When isAll is false, the indicator is ended at once with a no-more-data toast.
                // Otherwise Preload does nothing if a request is already pending, which leaves the
                // indicator for that request's answer to end.
                if (isAll) {
                    Preload();
                } else {
                    MallFragment.this.pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    Toast.makeText(getActivity(), "没有更多数据了！", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Added before setAdapter, which older ListView versions require for header views; the
        // header takes list position 0.
        listView.addHeaderView(haned_lstv);
        adapter = new ShoppingGridViewAdapter(getActivity(), youLikeList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more once the last row is visible. For example, with the header and 10
                // rows getCount is 11, so a last visible position of 10 passes 11 - 2 = 9.
                if (listView.getLastVisiblePosition() > listView.getCount() - 2 && isAll) {
                    Preload();
                }
                // 滚动的时候
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // The back-to-top button shows when the list comes to rest with its last
                        // visible position past 0.
                        if (listView.getLastVisiblePosition() > 0) {
                            gotop.setVisibility(View.VISIBLE);
                        } else {
                            gotop.setVisibility(View.GONE);
                        }

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When the list's top edge sits below its parent's top, the title bar is hidden;
                // otherwise its background opacity follows the scroll distance.
                if (listView.getTop() > 0) {
                    topLin.setVisibility(View.GONE);
                } else {
                    topLin.setVisibility(View.VISIBLE);
                    changeTitle(getScrollY());
                }
            }
        });
        gotop.setOnClickListener(this);
        mPresenter.subscribe();
    }

    @Override
    public void setPresenter(MallContract.Presenter presenter) {

    }

    @Override
    public void showBanner(List<AdvertEntity> list) {
        // A null or empty list leaves the current banner unchanged.
        if (list == null || list.size() < 1) {
            return;
        }
        studyImageCycleView.setImageResources(list, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                GlideUtil.showImgZjh(getActivity(), imageURL,
                        imageView);
            }

            @Override
            public void onImageClick(AdvertEntity mEntity, int postion, View imageView) {
                AdClickUtil.adclick(getActivity(), mEntity);
            }
        });
    }

    @Override
    public void showNewProduct(List<ProductEntity> list) {

    }

    @Override
    public void showYouLike(List<ProductEntity> list) {
        // view is null after onDestroy, so a late answer changes no rows but still ends the
        // indicators below.
        if (null != list && null != view) {
            // The rows are rebuilt from the given list each time, not appended to.
            youLikeList.clear();
            if (list.size() > 0) {
                // isSum is true only for an even count of two or more, meaning every item gets a
                // partner.
                boolean isSum = false;
                if (list.size() == 1) {
                    isSum = false;
                } else {
                    if (list.size() % 2 == 0) {
                        isSum = true;
                    } else {
                        isSum = false;
                    }
                }
                // Items are paired into rows: for 5 items b is 2, giving rows (0,1) and (2,3).
                // Because 5 is odd, a last row holds item 4 with a null partner. A single item
                // gives b = 0, so it gets only that last row.
                int b = list.size() / 2;
                for (int i = 0; i < b; i++) {
                    int mId = 2 * i;
                    MallDataListBean allBean = new MallDataListBean();
                    allBean.setYouLikeList(list.get(mId));
                    allBean.setYouLikeList1(list.get(mId + 1));
                    youLikeList.add(allBean);
                }
                if (!isSum) {
                    MallDataListBean allBean = new MallDataListBean();
                    allBean.setYouLikeList(list.get(list.size() - 1));
                    allBean.setYouLikeList1(null);
                    youLikeList.add(allBean);
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (pullToRefreshLayout != null) {
            if (reflash == 1) {
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                if (reflash == 2) {
                    // A successful load-more answer re-enables Preload.
                    isPreload = true;
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        }
    }

    private void Preload() {
        // Ignored while a load more is pending; otherwise it marks the request as load more before
        // asking the presenter.
        if (isPreload) {
            reflash = 2;
            mPresenter.loadMoreYouLike();
            isPreload = false;
        }
    }

    @Override
    public void showAdver(List<AdvertEntity> list, int position) {

    }

    @Override
    public void showMenu(List<NavBean> list) {
        if (null != list && null != view) {
            mMenuPager.setImageResources(list);
        }
    }

    @Override
    public void showNotify(List<NoticeBean.DataBean> list) {

    }

    @Override
    public void showProduct(List<MallBean> list, ProductCountBean productCountBean) {

    }

    @Override
    public void showError() {
        // The bound views are null after onDestroyView, so a late failure is ignored.
        if (pullToRefreshLayout == null) {
            return;
        }
        // Only the pending gesture's indicator is ended; with reflash 0 nothing changes.
        if (reflash == 1) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        } else {
            if (reflash == 2) {
                isPreload = true;
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
            }
        }
    }

    @Override
    public void showNoMore() {
        isAll = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                intent = new Intent(getActivity(), Search.class);
                getActivity().startActivity(intent);
                break;
            case R.id.shoping_car:
                // Signed-in users get a web page whose address carries the account's access token;
                // everyone else is sent to log in.
                if (isLogined()) {
                    intent = new Intent(getActivity(), Web.class);
                    String url = "https://shop.example/wap/#chat/detail/robot?device=" + AppApplication.getInstance().getAccount().getAccessToken();
                    intent.putExtra("url", url);
                    intent.putExtra("title", "消息");
                    startActivity(intent);
                } else {
                    goLogin();
                }
                break;
            case R.id.gotop:
                listView.setSelection(0);
                listView.smoothScrollToPosition(0);
                break;
            case R.id.like_goodslin:
                // Asks the presenter to reload the "you like" list and allows load more again.
                mPresenter.loadYouLike();
                isAll = true;
                break;
        }
    }

    /**
     *  获取当前Listview 滚动的距离
     */
    public int getScrollY() {
        // Estimates the offset by assuming every earlier row has the height of the current first
        // child. For example, first visible position 2, child height 300 px and top -50 give 50 +
        // 600 = 650.
        View c = listView.getChildAt(0); // 获得当前屏幕显示的第一个视图
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition(); // 获得第一个可见项的位置
        int top = c.getTop(); // 获得第一个可见项目的上边到视图上边的距离
        return -top + firstVisiblePosition * c.getHeight();
    }

    public void changeTitle(int scroll) {
        // Opacity grows linearly over the first 180 dp of scrolling and stays at 255 beyond it.
        // For example, if max is 540 px, a scroll of 270 gives 0.5 × 255 = 127 after truncation.
        int max = AllUtils.dip2px(getActivity(), 180); //最大滚动距离
        float scale = 1.0F / max;
        if (scroll <= max) {
            int value = (int) (scale * scroll * 255);
            topLin
                    .getBackground().setAlpha(value);
        } else {
            topLin.getBackground().setAlpha(255);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that showYouLike and showMenu skip updates after the fragment is destroyed.
        view = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null, which the null checks on pullToRefreshLayout in
        // showYouLike and showError rely on.
        unbinder.unbind();
    }
}
