/*
 * Activity for a merchant dashboard that shows either a status panel or a grid of shop tools,
 * depending on the shop's registration state. initData registers the activity as the OkHttps
 * listener and posts the shop-info request. The response is parsed in OnMessageResponse and passed
 * to setState, which picks the visible panel. When the approval value is "1", setState requests
 * the operation report, and setUI then fills the header and grid from both responses. A separate
 * repository call fills approveState, which gates the withdrawal tile. The publish button and a
 * right-hand sliding menu are handled through onClick.
 */
package com.quanovio.app.merchants;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.im.pojo.UserInfo;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.mall.StoreDetails;
import com.quanovio.app.merchants.adapter.BusinessAdapter;
import com.quanovio.app.merchants.beans.BusinessColumnBeans;
import com.quanovio.app.merchants.beans.EnterInfoBean;
import com.quanovio.app.merchants.beans.OperationReportBean;
import com.quanovio.app.merchants.slidingMenu.SlidingMenu;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.Authentication;
import com.quanovio.app.my.Withdrawals;
import com.quanovio.app.my.view.CircularImage;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.MyDialog;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.GlideUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BusinessActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
    /**
     * Request id passed to httppost and returned in OnMessageResponse, where it selects the
     * EnterInfoBean parser; the report request uses the literal id 2 instead.
     */
    private final int TYPE_RUZHU = 0x1;
    private OkHttps httpclient;
    /**
     * Latest parsed shop-info response, null until the first one arrives; onResume, the QR button
     * and the report tile all read it.
     */
    private EnterInfoBean ruzhudata;
    private TitleBarView titleBarView;
    private NoDataView no;
    private View yes;
    private GridView gridview;
    private BusinessAdapter adapter;
    private List<BusinessColumnBeans> column;
    private CircularImage img_head_logo;
    private TextView nameTextView, dingdanTextView, fangkeTextView, chengjiaoeTextView;
    private ImageView fabuimg;
    private Intent intent;
    private View slidingView;
    private SlidingMenu slidingMenu;
    /**
     * These mirror the values returned by getApprove_user; only APPROVE_STATE_OVER unlocks
     * withdrawals in the grid.
     */
    private final int APPROVE_STATE_NO = -1;
    private final int APPROVE_STATE_ING = 0;
    private final int APPROVE_STATE_OVER = 1;
    private final int APPROVE_STATE_FAIL = 2;
    /**
     * Stays APPROVE_STATE_NO if the user-info callback never succeeds, so the withdrawal tile then
     * shows the authentication prompt.
     */
    private int approveState = APPROVE_STATE_NO;
    DataRepository mRepository = DataRepository.getInstance();
    /**
     * Overwritten by setState only when the shop is not disabled, then forwarded as extras to
     * ApplicationStoreActivity.
     */
    private String is_enter_pay = "false";//是否缴纳保证金
    private String enter_pay_number = "0";//保证金额度


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_business);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        yes = (View) findViewById(R.id.yes);
        no = (NoDataView) findViewById(R.id.no);
        gridview = (GridView) findViewById(R.id.content_view);
        fabuimg = (ImageView) findViewById(R.id.fabuimg);
        fabuimg.setOnClickListener(this);
        // Inflated without a parent because SlidingMenu takes it as its secondary menu; it must
        // exist before initSlidingMenu reads slidingView.
        slidingView = LayoutInflater.from(BusinessActivity.this).inflate(R.layout.budinesssliding, null);
        initSlidingMenu();
        findViewById(R.id.cebianLinearLayout).setOnClickListener(this);
        img_head_logo = (CircularImage) findViewById(R.id.img_head_logo);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        dingdanTextView = (TextView) findViewById(R.id.dingdanTextView);
        fangkeTextView = (TextView) findViewById(R.id.fangkeTextView);
        chengjiaoeTextView = (TextView) findViewById(R.id.chengjiaoeTextView);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                BusinessActivity.this.finish();
            }

            @Override
            public void rightClick() {
                // Loads the QR image from the shop info as a bitmap and opens the dialog only once
                // Glide delivers it; the button is visible only after setState has seen approval
                // "1", so ruzhudata is set by then.
                Glide.with(BusinessActivity.this).load(ruzhudata.getQrcode()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        MyDialog mDialog = new MyDialog(BusinessActivity.this, "");
                        mDialog.setQr(resource);
                        mDialog.setTitleTextView("商家收款二维码");
                        mDialog.setTiShiTextView("扫一扫");
                        mDialog.show();

                    }
                });

            }
        });
        // Hidden until setState reaches approval state 1.
        titleBarView.setRightImgVisable(false);
        no.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {
            @Override
            public void leftClick() {
                intent = new Intent(BusinessActivity.this, ApplicationStoreActivity.class);
                intent.putExtra("is_enter_pay", is_enter_pay);
                intent.putExtra("enter_pay_number", enter_pay_number);
                // Request code 1 is the only one onActivityResult handles; a RESULT_OK return
                // reloads the shop info and so re-runs setState.
                startActivityForResult(intent, 1);
            }

            @Override
            public void rightClick() {

            }
        });
        // The listener is registered before getShopInfo so that the first response reaches
        // OnMessageResponse.
        httpclient = new OkHttps(BusinessActivity.this);
        httpclient.addResponseListener(this);
        getShopInfo();

        //获取权限信息
        Consumer<Result<UserInfo>> consumer = result -> {
            if (result != null && result.isSuccess()) {
                UserInfo info = result.getData();
                approveState = info.getApprove_user();
            }
        };
        mRepository.getUserInfo(null,null,consumer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the report each time the screen returns, but only once a shop-info response
        // with approval "1" has been stored; the value is trimmed before it is compared.
        if (ruzhudata != null && "1".equals(ruzhudata.getApprove_supply().trim())) {
            getShopMainInfo();
        }

    }

    /**
     * Each call builds a new column list and adapter, so a refresh from onResume replaces the
     * whole grid rather than updating it.
     */
    private void setUI(EnterInfoBean ruzhudata, OperationReportBean baobaiodata) {
        GlideUtil.showImg(this, ruzhudata.getLogo(), img_head_logo);
        nameTextView.setText(ruzhudata.getNickname());
        // Appending "" turns the report values into text for setText.
        dingdanTextView.setText(baobaiodata.getOrder_today() + "");
        fangkeTextView.setText(baobaiodata.getBrowse_supply_today() + "");
        chengjiaoeTextView.setText(baobaiodata.getIncome_today() + "");
        getColumn(baobaiodata);
        adapter = new BusinessAdapter(BusinessActivity.this, column);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of entries added in getColumn; reordering one without
                // the other opens the wrong screen.
                switch (position) {
                    case 0:
                        intent = new Intent(BusinessActivity.this, CommodityManagementActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(BusinessActivity.this, MerchantOrder.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(BusinessActivity.this, LogisticsCost.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(BusinessActivity.this, StoreSettings.class);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(BusinessActivity.this, OperationReport.class);
                        // Logo and name come from the stored shop info so the report screen can
                        // show the same header.
                        intent.putExtra("img", ruzhudata.getLogo());
                        intent.putExtra("name", ruzhudata.getNickname());
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(BusinessActivity.this, CommoditySpecification.class);
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(BusinessActivity.this, LoanWallet.class);
                        startActivity(intent);
                        break;
                    case 7:
                        // Withdrawal opens only when identity approval is complete; every other
                        // state goes through showAuthenDialog, which words its message by state.
                        if(approveState == APPROVE_STATE_OVER) {
                            intent = new Intent(BusinessActivity.this, Withdrawals.class);
                            intent.putExtra("wallet_type", "s_money");
                            startActivity(intent);
                        } else {
                            showAuthenDialog(approveState);
                        }

                        break;
                    case 8:
                        intent = new Intent(BusinessActivity.this, Retreat.class);
                        startActivity(intent);
                        break;
                    case 9:
                        intent = new Intent(BusinessActivity.this, StoreDetails.class);
                        // The store page is opened for the current account's inner account id.
                        intent.putExtra("shopId", AppApplication.getInstance().getAccount().getInnerAccount());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void getShopInfo() {
        httpclient.httppost("https://api.shop.example/api/v1/user/register/EnterInfo", httpclient.getCanshuPaixu(), true, TYPE_RUZHU);
    }

    private void getShopMainInfo() {
        httpclient.httppost("https://api.shop.example/api/v1/supply/report/GetSupplyReport", httpclient.getCanshuPaixu(), false, 2);
    }

    @Override
    public void OnMessageResponse(int id, String jo) {
        // A null body is dropped, so the screen keeps whatever panel it already shows.
        if (jo == null) {
            return;
        }
        switch (id) {
            case TYPE_RUZHU:
                ruzhudata = httpclient.getGson().fromJson(jo, new TypeToken<EnterInfoBean>() {
                }.getType());
                setState(ruzhudata);
                break;
            case 2:
                OperationReportBean baobaiodata = httpclient.getGson().fromJson(jo, new TypeToken<OperationReportBean>() {
                }.getType());
                // Pairs the new report with the shop info stored earlier; the report is only
                // requested after that info exists.
                setUI(ruzhudata, baobaiodata);
                break;
        }
    }

    private void setState(EnterInfoBean data) {
        // A disabled flag of "1" overrides any approval state: the blocked message and the button
        // show, and no other fields are read.
        if ("1".equals(data.getDisabled())) {
            no.setVisibility(View.VISIBLE);
            yes.setVisibility(View.GONE);
            no.setText("主人，您的商家版权限已被禁用请联系平台管理员！");
            no.setBtnVisable(View.VISIBLE);
        } else {
            // Saved here so the application screen receives the deposit status and amount from the
            // latest response.
            is_enter_pay = data.is_enter_pay();
            enter_pay_number = data.getEnter_pay_number();
            // A non-numeric value makes parseInt throw NumberFormatException; a number outside -2
            // to 2 matches no case and leaves the views as they were.
            int type = Integer.parseInt(data.getApprove_supply().trim());
            switch (type) {
                // Cases -2 and -1 differ only in their label: both show the server's description
                // with no button change.
                case -2:
                    no.setVisibility(View.VISIBLE);
                    yes.setVisibility(View.GONE);
                    no.setText("主人，" + data.getApprove_desc());
                    break;
                case -1:
                    no.setVisibility(View.VISIBLE);
                    yes.setVisibility(View.GONE);
                    no.setText("主人，" + data.getApprove_desc());
                    break;
                case 0:
                    no.setVisibility(View.VISIBLE);
                    yes.setVisibility(View.GONE);
                    no.setText("主人，" + data.getApprove_desc());
                    // Only this pending state also shows the no-data button, among the enabled
                    // shop states.
                    no.setBtnVisable(View.VISIBLE);
                    break;
                case 1:
                    // The approved state is the only path that shows the content panel and the QR
                    // icon, and it triggers the report load that builds the grid.
                    titleBarView.setRightImgVisable(true);
                    no.setVisibility(View.GONE);
                    yes.setVisibility(View.VISIBLE);
                    getShopMainInfo();
                    break;
                case 2:
                    no.setVisibility(View.VISIBLE);
                    yes.setVisibility(View.GONE);
                    // The rejection message adds the server's comment after the description as the
                    // reason.
                    no.setText("主人，" + data.getApprove_desc() + "!原因：" + data.getComment());
                    break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    getShopInfo();
                    break;
            }
        }

    }

    /**
     * 需要处理的业务list
     */
    private void getColumn(OperationReportBean baobaiodata) {
        // Ten tiles in a fixed order that onItemClick relies on; the last entry passes "" as its
        // final argument where all the others pass "0".
        column = new ArrayList<BusinessColumnBeans>();
        column.add(new BusinessColumnBeans("", "商品管理", R.mipmap.shangpinguanli, "0"));
        column.add(new BusinessColumnBeans("", "订单管理", R.mipmap.dingdanguanli, "0"));
        column.add(new BusinessColumnBeans("", "物流费", R.mipmap.wuliufei, "0"));
        column.add(new BusinessColumnBeans("", "店铺设置", R.mipmap.shangjiashezhi, "0"));
        column.add(new BusinessColumnBeans("", "运营报表", R.mipmap.yunyingbaobiao, "0"));
        column.add(new BusinessColumnBeans("", "商品规格", R.mipmap.quhuopingzheng, "0"));
        column.add(new BusinessColumnBeans("", "货款钱包", R.mipmap.daiquanqianbao, "0"));
        column.add(new BusinessColumnBeans("", "货款提现", R.mipmap.daikuantixian, "0"));
        column.add(new BusinessColumnBeans("", "退款退货", R.mipmap.tuikuan, "0"));
        column.add(new BusinessColumnBeans("", "店铺主页", R.mipmap.dianpu1, ""));

    }

    // 初始化侧边栏属性
    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(1);
        // The inflated side view becomes the secondary menu, which the cebianLinearLayout click
        // opens and closes through toggle.
        slidingMenu.setSecondaryMenu(slidingView);
        slidingMenu.attachToActivity(BusinessActivity.this, 1);
        slidingMenu.setShadowWidthRes(R.dimen.dp_15);
        slidingMenu.setBehindOffsetRes(R.dimen.dp_100);//用来设置滑动菜单显时界面宽
        slidingMenu.setTouchModeAbove(0);//设置触摸屏幕的模式
        slidingMenu.setOffsetFadeDegree(0.4f);//用来设置滑动时菜单的渐变颜色渐变深浅
        slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cebianLinearLayout:
                // Opens the side menu if it is closed, and closes it otherwise.
                slidingMenu.toggle();
                break;
            case R.id.fabuimg:
                FaBu();
                break;
        }
    }

    // 发布按钮动画
    private void FaBu() {
        // Disabled for the length of the animation so that repeated taps cannot start several
        // animations and several Releases screens; onAnimationEnd enables it again.
        fabuimg.setEnabled(false);
        AnimatorSet set = new AnimatorSet();
        // Six keyframes over 300 ms give five 60 ms steps: the button shrinks from 1.2 to 0.8,
        // then settles back at 1.0 on both axes.
        ObjectAnimator animator_x = ObjectAnimator.ofFloat(fabuimg, "scaleX", new float[]{1.2f, 1.1f, 1.0f, 0.8f, 0.9f, 1.0f});
        ObjectAnimator animator_y = ObjectAnimator.ofFloat(fabuimg, "scaleY", new float[]{1.2f, 1.1f, 1.0f, 0.8f, 0.9f, 1.0f});
        set.play(animator_x).with(animator_y);
        set.setDuration(300);
        set.start();
        // Only the X animator has a listener; it shares the set's duration with the Y animator, so
        // its end marks the end of the whole bounce.
        animator_x.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fabuimg.setEnabled(true);
                // The publish screen opens only after the animation has finished, not at the
                // moment of the tap.
                intent = new Intent(BusinessActivity.this, Releases.class);
                startActivity(intent);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    private void showAuthenDialog(final int state) {

        // The state chooses the message; APPROVE_STATE_OVER or any unlisted value reaches default
        // and leaves msg null.
        String msg = null;
        String yestext = null;
        switch (state) {
            case APPROVE_STATE_NO:
                msg = getString(R.string.user_approve_suggest_no_all);
                // A custom confirm label is set only for the not-submitted and failed states; the
                // pending state keeps the dialog's own label.
                yestext = getString(R.string.user_approve_suggest_yes);
                break;
            case APPROVE_STATE_ING:
                msg = getString(R.string.user_approve_suggest_ing_all);
                break;
            case APPROVE_STATE_FAIL:
                msg = getString(R.string.user_approve_suggest_obj_all);
                yestext = getString(R.string.user_approve_suggest_yes);
                break;
            default:
                break;
        }
        MyAlertDialog dialog = new MyAlertDialog(this, msg);
        if (!TextUtils.isEmpty(yestext)) {
            dialog.setYesText(yestext);
        }
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                // Confirming opens Authentication only when the user can still submit or resubmit;
                // in the pending state it just closes the dialog.
                if (state == APPROVE_STATE_NO || state == APPROVE_STATE_FAIL) {
                    intent = new Intent(BusinessActivity.this, Authentication.class);
                    startActivity(intent);
                }
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
