/*
 * Shows a product's share page. The activity reads the product and coupon values from its
 * launching intent and posts them to fetch product details. Once the details arrive, it posts a
 * second request for a share password, then fills the title, prices, image grid and password text
 * from the two replies. Both replies come back through OnMessageResponse, told apart by request id
 * 1 for details and 0 for the password. The user picks either the main image or one grid
 * thumbnail, tracked by imgselect and the selection flags in imglist, which the grid adapter also
 * reads.
 */
package com.quanovio.app.mall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.base.share.AppShare;
import com.quanovio.app.mall.adapter.ShareDetailsAdapter;
import com.quanovio.app.mall.bean.KouLingBean;
import com.quanovio.app.mall.bean.ShareDetailsBean;
import com.quanovio.app.mall.bean.YunDuodetailsBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

// 分享详情
public class ShareDetails extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private ImageView selectImageView;
    private ImageView oneimg;
    /**
     * Parsed product details; null until the id 1 reply arrives, and read by getKouLing, setUI and
     * onClick.
     */
    private YunDuodetailsBean alldata;

    private String productId; // 商品id
    private Intent intent;
    private OkHttps httpclient;
    private String coupon_click_url; //优惠券链接
    private String coupon_final_price;
    private String coupon;
    private String profit; // 佣金
    private String volume;
    /**
     * Parsed password reply; null until the id 0 reply arrives, so onClick ignores every tap
     * before then.
     */
    private KouLingBean koulingdata;
    private TextView yuguTextView; // 奖励佣金预估
    private TextView zaishoujiaTextView; //在售价
    private TextView quanhoujiaTextView;//券后价
    private TextView titleTextView;     // 商品标题
    private TextView koulingTextView1;  // 口令
    private TitleBarView titleBarView;
    private ShareDetailsAdapter adapter;
    private NoScrollGridView gridview;

    /**
     * When false, the shared picture is the thumbnail flagged in imglist instead of the password
     * reply's main picture.
     */
    private boolean imgselect = true;   // true为大图分享
    /**
     * The same list object is handed to the adapter in initData, so it must be changed in place
     * and followed by notifyDataSetChanged rather than replaced.
     */
    private List<ShareDetailsBean> imglist = new ArrayList<ShareDetailsBean>();// 存储小图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        productId = intent.getStringExtra("num_iid");
        coupon_click_url = intent.getStringExtra("coupon_click_url");
        coupon_final_price = intent.getStringExtra("coupon_final_price");
        coupon = intent.getStringExtra("coupon");
        profit = intent.getStringExtra("profit");
        volume = intent.getStringExtra("volume");

        // A missing or blank product id skips inflating the layout and closes the activity, since
        // the details request is keyed on it.
        if (productId != null && productId.trim().length() >= 1) {
            setView(R.layout.activity_sharedetails);
        } else {
            Toast.makeText(this, "该商品不存在", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        gridview = (NoScrollGridView) findViewById(R.id.gridview);
        findViewById(R.id.koulingTextView).setOnClickListener(this);
        findViewById(R.id.fenxiangTextView).setOnClickListener(this);
        findViewById(R.id.guizeTextView).setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.titleTextView); // 标题
        yuguTextView = (TextView) findViewById(R.id.yuguTextView);  // 奖励佣金预估
        zaishoujiaTextView = (TextView) findViewById(R.id.zaishoujiaTextView); // 在售价
        quanhoujiaTextView = (TextView) findViewById(R.id.quanhoujiaTextView); // 券后价
        koulingTextView1 = (TextView) findViewById(R.id.koulingTextView1); // 口令TextView

        oneimg = (ImageView) findViewById(R.id.oneimg);
        oneimg.setOnClickListener(this);

        selectImageView = (ImageView) findViewById(R.id.selectImageView);
        selectImageView.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();

        adapter = new ShareDetailsAdapter(this, imglist);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clearing every flag before setting the tapped one keeps at most one thumbnail
                // selected, which the share button relies on; the indicator switches to c2 to show
                // the main image is no longer chosen.
                int count = imglist.size();
                for (int i = 0; i < count; i++) {
                    imglist.get(i).setSelect(false);
                }
                imglist.get(position).setSelect(true);
                adapter.notifyDataSetChanged();

                selectImageView.setImageResource(R.mipmap.c2);
                imgselect = false;
            }
        });

        // The listener is registered before getData posts, so the details reply can reach
        // OnMessageResponse.
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        getData();
    }

    private void setUI(YunDuodetailsBean alldata) {
        titleTextView.setText(alldata.getTitle());
        yuguTextView.setText("奖励佣金预估￥" + alldata.getProfit());
        zaishoujiaTextView.setText("【在售价】" + alldata.getCoupon_final_price() + "元");
        quanhoujiaTextView.setText("【券后价】" + alldata.getCoupon() + "元");
        // Thumbnails are appended to imglist, which is not cleared here; for example, three URLs
        // add three entries with their selection flags untouched.
        int count = alldata.getSmall_images().getString().size();
        for (int i = 0; i < count; i++) {
            ShareDetailsBean listitem = new ShareDetailsBean();
            listitem.setImg(alldata.getSmall_images().getString().get(i));
            imglist.add(listitem);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnMessageResponse(int id, String jo) {
        switch (id) {
            case 0://获取淘口令
                if (!TextUtils.isEmpty(jo)) {
                    koulingdata = httpclient.getGson().fromJson(jo,
                            new TypeToken<KouLingBean>() {
                            }.getType());
                    GlideUtil.showImg(this, koulingdata.getPict_url(), oneimg);
                    koulingTextView1.setText("复制这条信息"
                            + koulingdata.getPwd() + "，");

                }
                break;
            case 1://获取商品详情
                if (!TextUtils.isEmpty(jo)) {
                    // alldata is assigned before getKouLing because that request is built from the
                    // details' title, pictures and price.
                    alldata = httpclient.getGson().fromJson(jo,
                            new TypeToken<YunDuodetailsBean>() {
                            }.getType());
                    getKouLing();
                    setUI(alldata);
                }
                break;
        }
    }

    private void getData() {
        // Keys and values pair up by position. The six intent extras are forwarded unchanged, and
        // the last argument, 1, is the id the reply is routed by.
        String keys[] = {"num_iid", "coupon_click_url", "coupon_final_price", "coupon", "profit", "volume"};
        String values[] = {productId, coupon_click_url, coupon_final_price, coupon, profit, volume};
        httpclient.httppost("http://api.example/api/v1/buyer/tbk/TaobaoDetail", httpclient.getCanshuPaixu(keys, values), true, 1);
    }

    private void getKouLing() {
        // The thumbnail list's string form is bracketed and comma separated. Stripping the first
        // and last character turns [a.jpg, b.jpg] into a.jpg, b.jpg for the small_images
        // parameter.
        String img = alldata.getSmall_images().getString().toString();
        img = img.substring(1, img.length() - 1);
        // Seven parameters mix intent values with fields from the details reply, again matched by
        // position; id 0 routes the reply to the password branch.
        String key[] = {"coupon_click_url", "profit", "zk_final_price", "coupon_final_price", "title", "pict_url", "small_images"};
        String values[] = {coupon_click_url, profit, alldata.getZk_final_price(), coupon_final_price, alldata.getTitle(), alldata.getPict_url(), img};
        httpclient.httppost("http://api.example/api/v1/buyer/tbk/TaobaoPwd", httpclient.getCanshuPaixu(key, values), true, 0);
    }

    @Override
    public void onClick(final View v) {
        // Every button needs both replies: the password reply supplies the copied text and main
        // picture, and the details supply the share title.
        if (koulingdata == null || alldata == null){
            return;
        }
        switch (v.getId()) {
            case R.id.guizeTextView:
                // 规则
                final MyAlertDialog dialog = new MyAlertDialog(this, "奖金佣金估计");
                dialog.setDesc("此处显示的佣金为卖家设置的佣金，最终以实际成交价格计算结果为准");
                dialog.setonclick(new MyAlertDialog.Onclick() {
                    @Override
                    public void Yes() {
                        dialog.dismiss();
                    }

                    @Override
                    public void No() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.oneimg: //大图
                // Tapping the main image clears every thumbnail flag and restores the c1
                // indicator, making the main picture the share choice again.
                int count = imglist.size();
                for (int i = 0; i < count; i++) {
                    imglist.get(i).setSelect(false);
                }
                adapter.notifyDataSetChanged();
                imgselect = true;
                selectImageView.setImageResource(imgselect ? R.mipmap.c1 : R.mipmap.c2);
                imgselect = true;
                break;
            case R.id.selectImageView: //大图
                // Same reset as tapping the main image, reached through the indicator icon itself.
                int count2 = imglist.size();
                for (int i = 0; i < count2; i++) {
                    imglist.get(i).setSelect(false);
                }
                adapter.notifyDataSetChanged();
                imgselect = true;
                selectImageView.setImageResource(imgselect ? R.mipmap.c1 : R.mipmap.c2);
                imgselect = true;
                break;
            case R.id.koulingTextView:
                // Only the password text is copied, not the longer message shown in
                // koulingTextView1.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", koulingdata.getPwd());
                cm.setPrimaryClip(mClipData);
                toast("已复制");
                break;
            case R.id.fenxiangTextView:
                String picUrl = "";
                if (imgselect) {
                    picUrl = koulingdata.getPict_url();
                } else {
                    // The loop keeps the last flagged thumbnail. If none is flagged, picUrl stays
                    // the empty string and that empty value is passed to the share.
                    for (int i = 0; i < imglist.size(); i++) {
                        if (imglist.get(i).isSelect()) {
                            picUrl = imglist.get(i).getImg();
                        }
                    }
                }

                AppShare share = new AppShare(this);
                share.setImg(alldata.getTitle(), picUrl);
                share.show("pic", productId, null);
                break;
            default:
                break;
        }
    }
}
