/*
 * Shows one offline shop's details and routes from them to payment, map, dialer, reviews, sharing
 * and favourites. onCreate closes the screen when the launching intent has no shop id; otherwise
 * initData builds a StoreDetailsPresenter, which reports back through showData, the loading calls,
 * changeCollection and back. showData stores the entity that the click handler and
 * changeCollection read, and rebuilds the banner pager from a comma-separated image list.
 * onDestroy unbinds the views and detaches the presenter.
 */
package com.quanovio.app.offlineshop.buinessdetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mapapi.model.LatLng;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.base.share.AppShare;
import com.quanovio.app.base.view.bannervew.ImageCycleView;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.fragment.map.MapFragment;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.mall.CashierActivity;
import com.quanovio.app.my.Photo;
import com.quanovio.app.my.beans.LocationBean;
import com.quanovio.app.my.view.Stars;
import com.quanovio.app.offlineshop.bean.OfflineShopDetailsBean;
import com.quanovio.app.offlineshop.buinessdetail.evaluate.EvaluateActivity;
import com.quanovio.app.offlineshop.buinessdetail.evaluate.EvaluateAdapter;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.NoScrollListView;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.LogUtil;
import com.gartaro.app.wxapi.WXEntryActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OffLineShopDetails extends BaseActivity implements StoreDetailsContract.View {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.business_share)
    ImageView businessShare;
    @BindView(R.id.stars1)
    Stars stars1;
    @BindView(R.id.business_score)
    TextView businessScore;
    @BindView(R.id.business_command_num)
    TextView businessCommandNum;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.business_name)
    TextView businessName;
    @BindView(R.id.coupon)
    TextView coupon;
    @BindView(R.id.consumption)
    TextView consumption;
    @BindView(R.id.business_collection)
    ImageView businessCollection;
    @BindView(R.id.command_list)
    NoScrollListView commandList;
    @BindView(R.id.gotopay)
    Button gotopay;
    @BindView(R.id.shopaddress)
    TextView shopaddress;
    @BindView(R.id.call_phone)
    ImageView callPhone;
    private OfflineShopDetailsBean mEntity;
    private StoreDetailsContract.Presenter mPresenter;
    private Unbinder mUnbinder;
    private String shopId;
    private EvaluateAdapter mAdapter;
    private Intent intent;
    private List<AdvertEntity> advPics = new ArrayList<>();
    private List<LocationBean> locationlist = new ArrayList<>();
    @BindView(R.id.view_pager)
    ImageCycleView viewPager;
    private List<String> imageList = new ArrayList<>();
    private MyProgressDialog myProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty id finishes before setView, so the layout, dialog, unbinder and
        // presenter are never created; onDestroy's null check covers that path.
        shopId = getIntent().getStringExtra("shopId");
        if (shopId == null || shopId.length() < 1) {
            Toast.makeText(this, "店铺不存在", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The dialog has to exist before the presenter's subscribe calls showLoading, which
            // would otherwise hit a null dialog.
            myProgressDialog = new MyProgressDialog(this, "数据加载中...");
            setView(R.layout.activity_offlineshop);
        }

    }


    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        mAdapter = new EvaluateAdapter(this);
        commandList.setAdapter(mAdapter);
    }


    @Override
    protected void initData() {
        super.initData();
        // The activity serves as both Activity and View, with shopId as the presenter's uid;
        // subscribe may call showData from cache and again once the network answers.
        mPresenter = new StoreDetailsPresenter(this, this, shopId);
        mPresenter.subscribe();
    }

    @Override
    public void setPresenter(StoreDetailsContract.Presenter presenter) {
    }

    private void toChat() {
        Intent intent = ConversionFragment.getBusinessIntent(this, mEntity.getUsername(), mEntity.getName());
        startActivity(intent);
    }

    @OnClick({R.id.back, R.id.business_share, R.id.gotopay, R.id.shopaddress, R.id.call_phone, R.id.business_command_num, R.id.business_collection})
    public void onViewClicked(View view) {
        // Every click except back is ignored until showData has supplied an entity, because
        // those branches read from it.
        if (mEntity == null && view.getId() != R.id.back) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.gotopay:
                // With no account present, WXEntryActivity is opened instead of the cashier and
                // nothing is passed to it.
                if (AppApplication.getInstance().getAccount() == null) {
                    Intent intent = new Intent(this, WXEntryActivity.class);
                    startActivity(intent);


                } else {
                    intent = new Intent(this, CashierActivity.class);
                    // The cashier's "shopId" extra carries the entity's user_id, not the shopId
                    // this screen was opened with.
                    intent.putExtra("shopId", mEntity.getUser_id());
                    intent.putExtra("quick_percent_pay", mEntity.getQuick_pay());

                    startActivity(intent);

                }
                break;
            case R.id.shopaddress:
                MapFragment.MapInfo mapInfo = new MapFragment.MapInfo();
                LatLng latLng = new LatLng(mEntity.getLatitude(), mEntity.getLongitude());
                mapInfo.mLatLng = latLng;
                mapInfo.address = mEntity.getAddress();
                intent = MapFragment.getIntent(this, mapInfo);

                startActivity(intent);


                break;
            case R.id.call_phone:
                // ACTION_DIAL only opens the dialer with the number filled in; no call is placed
                // and no call permission is needed.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mEntity.getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case R.id.business_command_num:
                intent = new Intent(this, EvaluateActivity.class);
                intent.putExtra("shopId", mEntity.getUser_id());
                startActivity(intent);

                break;
            case R.id.business_collection:
                // The current is_fav value decides the request: the presenter adds a favourite for
                // 0 and removes it for anything else, then calls changeCollection with the new
                // state on success.
                mPresenter.collection(mEntity.getIs_fav(), "" + mEntity.getUser_id());
                break;
            case R.id.business_share:
                AppShare share = new AppShare(this);
                // Sharing uses the shopId from the launching intent rather than the entity's
                // user_id.
                share.show("supply", shopId, null);

                break;
        }
    }

    @Override
    public void showData(OfflineShopDetailsBean mEntity) {
        // Stored first because changeCollection below writes into mEntity and the click handler
        // reads it; a second call, cache then network, simply replaces the first entity.
        this.mEntity = mEntity;
        businessName.setText(mEntity.getName());
        shopaddress.setText(mEntity.getAddress());
        businessScore.setText(mEntity.getEva() + "分");
        stars1.setStarMark(mEntity.getEva());
        stars1.noOnclick(true);
        changeCollection(mEntity.getIs_fav());
        mAdapter.notifyDataSetChanged();
        // Both lists are cleared because showData can run twice, which would otherwise double
        // every banner.
        advPics.clear();
        imageList.clear();
        // For "a.jpg,b.jpg" this yields two entries whose url and image are the bare names, and
        // two full URLs with the image host prefixed; an empty string still gives one empty entry,
        // since split returns a single empty element.
        String[] banner = mEntity.getBanner_wap().split(",");
        for (int i = 0; i < banner.length; i++) {
            AdvertEntity advertEntity = new AdvertEntity();
            advertEntity.setUrl(banner[i]);
            advertEntity.setImage(banner[i]);
            advPics.add(advertEntity);
            imageList.add("http://img.example/" + banner[i]);
        }

        viewPager.setImageResources(advPics, new ImageCycleView.ImageCycleViewListener() {

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // advPics holds bare names, so the host prefix is added here, matching the full
                // URLs kept in imageList.
                GlideUtil.showImg(OffLineShopDetails.this, "http://img.example/" + imageURL, imageView);

            }

            @Override
            public void onImageClick(AdvertEntity info, int position, View imageView) {
                // One LocationBean is added per banner, each copied from the clicked view's
                // on-screen position and size, so every entry describes the same rectangle;
                // clearing first stops repeated clicks from growing the list.
                locationlist.clear();
                int size = advPics.size();
                for (int i = 0; i < size; i++) {
                    LocationBean item = new LocationBean();
                    int[] location = new int[2];
                    imageView.getLocationOnScreen(location);
                    item.setLocationX(location[0]);
                    item.setLocationY(location[1]);
                    item.setWidth(imageView.getWidth());
                    item.setHeight(imageView.getHeight());
                    locationlist.add(item);
                }

                Intent intent = new Intent(OffLineShopDetails.this, Photo.class);
                // These casts hold because imageList and locationlist are both created as
                // ArrayList, which is Serializable.
                intent.putExtra("images", (ArrayList<String>) imageList);
                intent.putExtra("position", position);

                Bundle bundle = new Bundle();
                bundle.putSerializable("locationlist", (Serializable) locationlist);
                intent.putExtras(bundle);

                startActivity(intent);
            }

        });

    }

    @Override
    public void showLoading() {
        myProgressDialog.show();
    }

    @Override
    public void hideLoading() {
            myProgressDialog.dismiss();

    }

    @Override
    public void changeCollection(int type) {
        LogUtil.d("shopdebug", "" + type);

        // Writing the state back makes the next favourite click send the opposite request; mEntity
        // must already be set, which showData and the click guard ensure.
        mEntity.setIs_fav(type);

        if (type == 1) {
            businessCollection.setImageResource(R.mipmap.collection_star2);

        } else if (type == 0) {
            businessCollection.setImageResource(R.mipmap.collection_star);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unsubscribe the presenter's view is null, so a detail response arriving later is
        // dropped instead of touching unbound views.
        if (mUnbinder != null && mPresenter != null) {
            mUnbinder.unbind();
            mPresenter.unsubscribe();
        }
    }

    @Override
    public void back() {
        finish();
    }

    public static Bitmap createCircleImage(Bitmap source) {
        // The side length is the shorter dimension: a 200x300 source gives a 200x200 target with a
        // circle of radius 100 at (100,100); integer division drops the fraction, so a side of 201
        // gives centre and radius 100.
        int length = 0;
        if (source.getWidth() < source.getHeight()) {
            length = source.getWidth();
        } else {
            length = source.getHeight();
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap target = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        canvas.drawCircle(length / 2, length / 2, length / 2, paint);
        // SRC_IN keeps source pixels only where the circle was drawn; the source is drawn at the
        // origin, so the kept area is its top-left square, not its centre.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return target;
    }

}
