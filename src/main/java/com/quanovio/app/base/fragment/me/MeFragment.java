/*
 * Builds the personal-centre screen: onCreateView inflates the layout, initView makes this
 * fragment the click listener of every tappable row, and initData registers the fragment with an
 * OkHttps client and picks the logged-out or logged-in header. When isLogined() holds, getData
 * posts request id 1, and OnMessageResponse parses the reply into alldata and shows the rows that
 * depend on rank. Every tap goes through one onClick, which checks login state and whether alldata
 * has arrived before opening the chosen screen. The invite-code dialog posts request id 2 through
 * setData, and that reply triggers a fresh request id 1. onResume refreshes the name and avatar
 * from mLoginAccount.
 */
package com.quanovio.app.base.fragment.me;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.lg4e.ui.fragment.register.RegisterFragment;
import com.quanovio.app.mall.GongGaoListActivity;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.About;
import com.quanovio.app.my.BugSubmitActivity;
import com.quanovio.app.my.Collection;
import com.quanovio.app.my.CustomerService;
import com.quanovio.app.my.MyWithdrawals;
import com.quanovio.app.my.PersonalData;
import com.quanovio.app.my.Problem;
import com.quanovio.app.my.Raiders;
import com.quanovio.app.my.Ranking;
import com.quanovio.app.my.Web;
import com.quanovio.app.my.ZfuBind;
import com.quanovio.app.my.beans.UserInfos;
import com.quanovio.app.my.view.CircularImage;
import com.quanovio.app.my.view.SettingDialog;
import com.quanovio.app.utils.EmojiUtil;
import com.quanovio.app.utils.GlideUtil;

import java.lang.reflect.Type;

/**
 * 个人中心
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, BusinessResponse {

    /**
     * Created once in initData; the ids 1 and 2 passed to httppost come back as the id argument of
     * OnMessageResponse, which switches on them.
     */
    private OkHttps httpclient;
    /**
     * Parsed reply to request 1; it stays null until that reply arrives, and onClick blocks every
     * non-public entry while it is null.
     */
    private UserInfos alldata;
    private TextView nameTextView, shouyiTextView, rishouyiTextView, ranknameTextView, xiugaiTextView, fensiTextView, haoyouTextView, yaoqingTextView, moneyTextView;
    /**
     * gongleLinearLayout and gonglueLinearLayout both open Raiders; a reply with rank above 1
     * hides the first and shows the second together with paihangLinearLayout. logofalse is the
     * logged-out header and logotrue the logged-in one, and initData leaves exactly one of them
     * visible.
     */
    private LinearLayout paihangLinearLayout, shenfenLinearLayout, gongleLinearLayout, gonglueLinearLayout, logofalse;
    private RelativeLayout logotrue;
    private CircularImage mHeadLogo;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData toggles logotrue and logofalse and
        // registers the listener that relies on the views initView looked up.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        // Top padding equal to the status bar height pushes the header content below the status
        // bar.
        view.findViewById(R.id.topviewRelativeLayout).setPadding(0, Eyes.getStatusBarHeight(getActivity()), 0, 0);
        // These three rows, plus the login and register texts below, are the entries that
        // isPublicEntry lets through without login or loaded data.
        view.findViewById(R.id.guanyuLinearLayout).setOnClickListener(this);
        view.findViewById(R.id.fankuiLinearLayout).setOnClickListener(this);
        view.findViewById(R.id.gonggaoLinearLayout).setOnClickListener(this);
        // 登录注册
        view.findViewById(R.id.dengluTextView).setOnClickListener(this);
        view.findViewById(R.id.zhuceTextView).setOnClickListener(this);

        view.findViewById(R.id.setImageView).setOnClickListener(this);
        // 客服
        view.findViewById(R.id.kefuLinearLayout).setOnClickListener(this);
        // 攻略GONGLEL
        gongleLinearLayout = (LinearLayout) view.findViewById(R.id.gongleLinearLayout);
        gongleLinearLayout.setOnClickListener(this);
        // 问题
        view.findViewById(R.id.wentiLinearLayout).setOnClickListener(this);
        // 提现
        view.findViewById(R.id.tixianTextView).setOnClickListener(this);
        // 收益
        view.findViewById(R.id.shouyiLinearLayout).setOnClickListener(this);
        // 订单
        view.findViewById(R.id.dingdanLinearLayout).setOnClickListener(this);
        // 粉丝
        view.findViewById(R.id.fensiLinearLayout).setOnClickListener(this);
        // 邀请
        view.findViewById(R.id.yaoqingLinearLayout).setOnClickListener(this);
        // 代理
        view.findViewById(R.id.dailiLinearLayout).setOnClickListener(this);

        view.findViewById(R.id.xiaoxiImageView).setOnClickListener(this);
        // Shown by the request-1 reply only when change_code is 1 and rank is above 1, and hidden
        // again after a code-change reply.
        xiugaiTextView = (TextView) view.findViewById(R.id.xiugaiTextView);
        xiugaiTextView.setOnClickListener(this);
        fensiTextView = (TextView) view.findViewById(R.id.fensiTextView);
        haoyouTextView = (TextView) view.findViewById(R.id.haoyouTextView);
        // Every non-empty request-1 reply makes this visible, and it is hidden again when rank is
        // above 1, so only users of rank 1 or below keep it.
        haoyouTextView.setOnClickListener(this);
        yaoqingTextView = (TextView) view.findViewById(R.id.yaoqingTextView);
        // Copies the cached invite code yaoqingma to the clipboard.
        view.findViewById(R.id.fuzhiTextView).setOnClickListener(this);

        ranknameTextView = (TextView) view.findViewById(R.id.ranknameTextView);

        logotrue = (RelativeLayout) view.findViewById(R.id.logotrue);
        logofalse = (LinearLayout) view.findViewById(R.id.logofalse);

        shenfenLinearLayout = (LinearLayout) view.findViewById(R.id.shenfenLinearLayout);

        nameTextView = (TextView) view.findViewById(R.id.nameTextView);

        // Avatar; on every resume, getUserInfo loads the account icon into it through GlideUtil.
        mHeadLogo = (CircularImage) view.findViewById(R.id.img_head_logo);
        mHeadLogo.setOnClickListener(this);

        shouyiTextView = (TextView) view.findViewById(R.id.shouyiTextView);
        rishouyiTextView = (TextView) view.findViewById(R.id.rishouyiTextView);
        moneyTextView = (TextView) view.findViewById(R.id.moneyTextView);

        // btLinearLayout and btLinearLayout1 open the same profit web page, and btLinearLayout2
        // opens the fans page.
        view.findViewById(R.id.btLinearLayout).setOnClickListener(this);
        view.findViewById(R.id.btLinearLayout1).setOnClickListener(this);
        view.findViewById(R.id.btLinearLayout2).setOnClickListener(this);
        view.findViewById(R.id.shoucangLinearLayout).setOnClickListener(this);

        // 攻略GONGLEL
        gonglueLinearLayout = (LinearLayout) view.findViewById(R.id.gonglueLinearLayout);
        gonglueLinearLayout.setOnClickListener(this);

        // 排行
        paihangLinearLayout = (LinearLayout) view.findViewById(R.id.paihangLinearLayout);
        paihangLinearLayout.setOnClickListener(this);
    }

    /**
     * The fragment must be registered as the response listener before getData runs, because
     * replies reach it only through OnMessageResponse.
     */
    private void initData() {
        httpclient = new OkHttps(getActivity());
        httpclient.addResponseListener(this);

        // When logged out, only the login/register header shows and no request is sent, so alldata
        // stays null and onClick lets only public entries through.
        if (!isLogined()) {
            logofalse.setVisibility(View.VISIBLE);
            logotrue.setVisibility(View.GONE);
        } else {
            logotrue.setVisibility(View.VISIBLE);
            logofalse.setVisibility(View.GONE);
            getData();
        }
    }

    /**
     * A field initializer runs when the fragment object is constructed, so this holds the account
     * as it was at that moment; nothing in this class reassigns it.
     */
    private Account mLoginAccount = AppApplication.getInstance().getAccount();

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, and also right after onCreateView
        // on first show.
        getUserInfo();
    }

    private void getUserInfo() {
        // A null account leaves the name and avatar as the layout defines them.
        if (mLoginAccount != null) {
            nameTextView.setText(mLoginAccount.getNickName());
            String icon = mLoginAccount.getIco();
            GlideUtil.showIconImg(mActivity, icon, mHeadLogo);
        }
    }

    private String yaoqingma;
    private Intent intent;

    @Override
    public void OnMessageResponse(int id, String ResuletObject) {
        switch (id) {
            case 1:
                if (!TextUtils.isEmpty(ResuletObject)) {
                    // The anonymous TypeToken subclass captures the UserInfos type so Gson's
                    // fromJson can build the object.
                    Type type = new TypeToken<UserInfos>() {
                    }.getType();
                    alldata = (UserInfos) httpclient.getGson().fromJson(ResuletObject, type);
                    ranknameTextView.setText(alldata.getRank_name());

                    // rank arrives as a string and is parsed to an int. For example, change_code 1
                    // with rank "2" shows the edit link, while rank "1" or change_code 0 hides it.
                    if (alldata.getChange_code() == 1 && (Integer.parseInt(alldata.getRank()) > 1)) {
                        xiugaiTextView.setVisibility(View.VISIBLE);
                    } else {
                        xiugaiTextView.setVisibility(View.GONE);
                    }
                    haoyouTextView.setVisibility(View.VISIBLE);
                    // Cached so the copy button and the edit dialog can reuse the code without
                    // another request.
                    yaoqingma = alldata.getIntro_code();
                    yaoqingTextView.setText("邀请码：" + yaoqingma);

                    // A rank above 1 reveals the identity block: fans count, accumulated profit
                    // and today's profit (each prefixed with the yuan sign), and balance. It also
                    // swaps the guide row and shows ranking. For rank 1 or below, these views keep
                    // whatever state they had.
                    if (Integer.parseInt(alldata.getRank()) > 1) {
                        shenfenLinearLayout.setVisibility(View.VISIBLE);
                        haoyouTextView.setVisibility(View.GONE);
                        fensiTextView.setText(alldata.getIntro_num());
                        shouyiTextView.setText("￥" + alldata.getAcc_profit());
                        rishouyiTextView.setText("￥" + alldata.getToday_profit());
                        moneyTextView.setText(alldata.getMoney());
                        gongleLinearLayout.setVisibility(View.GONE);
                        gonglueLinearLayout.setVisibility(View.VISIBLE);
                        paihangLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(ResuletObject)) {
                    // Rewrites the label from yaoqingma and hides the edit link. getData then
                    // re-fetches user info, and its reply refreshes both yaoqingma and the label.
                    yaoqingTextView.setText("邀请码：" + yaoqingma);
                    xiugaiTextView.setVisibility(View.GONE);
                    getData();
                }
                break;
        }
    }

    private void getData() {
        // Posted with id 1 so the reply lands in case 1 of OnMessageResponse; getCanshuPaixu with
        // no arguments supplies the parameter set.
        String url = "http://app.example/api/v1/user/user/GetUserInfo";
        httpclient.httppost(url, httpclient.getCanshuPaixu(), false, 1);
    }

    /**
     * Sends one parameter pair, intro_code = yaoqing, as parallel name and value arrays of length
     * 1; the reply comes back with id 2.
     */
    private void setData(String yaoqing) {
        String canshum[] = new String[1];
        canshum[0] = "intro_code";
        String canshuz[] = new String[1];
        canshuz[0] = yaoqing;
        String url = "http://app.example/api/v1/user/user/SetIntroCode";
        httpclient.httppost(url, httpclient.getCanshuPaixu(canshum, canshuz), true, 2);
    }

    /**
     * Register, login, about, feedback and notice are the only entries allowed with no login and
     * no loaded alldata.
     */
    private boolean isPublicEntry(int id) {
        return id == R.id.zhuceTextView || id == R.id.dengluTextView || id == R.id.guanyuLinearLayout
                || id == R.id.fankuiLinearLayout || id == R.id.gonggaoLinearLayout;
    }

    @Override
    public void onClick(View v) {
        // Two checks run in order. A logged-out tap on a non-public entry goes to goLogin, and a
        // logged-in tap before request 1 has replied shows a no-info message. Public entries pass
        // both checks, so cases that read alldata, such as tixianTextView, run only once alldata
        // is set.
        if (!isLogined() && !isPublicEntry(v.getId())) {
            goLogin();
        } else {
            if (alldata == null && !isPublicEntry(v.getId())) {
                showMsg("暂无信息");
            } else {
                switch (v.getId()) {
                    case R.id.zhuceTextView:
                        targetFragment(RegisterFragment.class.getName());
                        break;
                    case R.id.setImageView:
                        intent = new Intent(mActivity, PersonalData.class);
                        startActivity(intent);
                        break;
                    case R.id.kefuLinearLayout:
                        intent = new Intent(mActivity, CustomerService.class);
                        startActivity(intent);
                        break;
                    case R.id.tixianTextView:
                        // A zfb_bind of 0 sends the user to bind an account first; any other value
                        // opens the withdrawals screen.
                        if (alldata.getZfb_bind() == 0) {
                            intent = new Intent(getActivity(), ZfuBind.class);
                            startActivity(intent);
                        } else {
                            intent = new Intent(mActivity, MyWithdrawals.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.shouyiLinearLayout:
                        intent = new Intent(getActivity(), Web.class);
                        // Each Web page gets the account's access token appended as the device
                        // query parameter; the title extra labels the page.
                        intent.putExtra("url", "https://app.example/wap/#/my/profit" + "?device=" + mLoginAccount.getAccessToken());
                        intent.putExtra("title", "收益");
                        startActivity(intent);
                        break;
                    case R.id.dingdanLinearLayout:
                        intent = new Intent(getActivity(), Web.class);
                        intent.putExtra("url", "https://app.example/wap/#/my/order" + "?device=" + mLoginAccount.getAccessToken());
                        intent.putExtra("title", "订单");
                        startActivity(intent);
                        break;
                    case R.id.fensiLinearLayout:
                        intent = new Intent(getActivity(), Web.class);
                        intent.putExtra("url", "https://app.example/wap/#/my/fans" + "?device=" + mLoginAccount.getAccessToken());
                        intent.putExtra("title", "粉丝");
                        startActivity(intent);
                        break;
                    case R.id.yaoqingLinearLayout:
                        intent = new Intent(getActivity(), Web.class);
                        intent.putExtra("url", "https://app.example/wap/#/my/invitation" + "?device=" + mLoginAccount.getAccessToken());
                        intent.putExtra("title", "邀请好友");
                        startActivity(intent);
                        break;
                    case R.id.dailiLinearLayout:
                        intent = new Intent(getActivity(), Web.class);
                        intent.putExtra("url", "https://app.example/wap/#/my/explain" + "?device=" + mLoginAccount.getAccessToken());
                        intent.putExtra("title", "代理");
                        startActivity(intent);
                        break;
                    case R.id.shoucangLinearLayout:
                        intent = new Intent(getActivity(), Collection.class);
                        startActivity(intent);
                        break;
                    case R.id.img_head_logo:
                        intent = new Intent(mActivity, PersonalData.class);
                        startActivity(intent);
                        break;
                    case R.id.gongleLinearLayout:
                        intent = new Intent(mActivity, Raiders.class);
                        startActivity(intent);
                        break;
                    case R.id.gonglueLinearLayout:
                        intent = new Intent(mActivity, Raiders.class);
                        startActivity(intent);
                        break;
                    case R.id.paihangLinearLayout:
                        intent = new Intent(mActivity, Ranking.class);
                        startActivity(intent);
                        break;
                    case R.id.wentiLinearLayout:
                        intent = new Intent(mActivity, Problem.class);
                        startActivity(intent);
                        break;
                    case R.id.dengluTextView:
                        startActivity(LoginFragment.getIntent(getActivity()));
                        break;
                    case R.id.gonggaoLinearLayout:
                        intent = new Intent(getActivity(), GongGaoListActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    case R.id.fankuiLinearLayout:
                        intent = new Intent(getActivity(), BugSubmitActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.guanyuLinearLayout:
                        intent = new Intent(getActivity(), About.class);
                        startActivity(intent);
                        break;
                    case R.id.xiugaiTextView:
                        // The dialog is pre-filled with the current code when one is known; an
                        // empty or null yaoqingma leaves it blank.
                        final SettingDialog mDialog = new SettingDialog(getActivity(), "邀请码修改");
                        if (!TextUtils.isEmpty(yaoqingma)) {
                            mDialog.setMsg(yaoqingma);
                        }
                        mDialog.setPositiveListnner(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Empty input just closes the dialog. Input containing emoji shows
                                // an error and returns before dismiss, so the dialog stays open.
                                // Any other input is sent through setData, and the dialog closes.
                                String newNick = mDialog.getMsg();
                                if (!TextUtils.isEmpty(newNick)) {
                                    if (EmojiUtil.containsEmoji(newNick)) {
                                        showResult(getString(R.string.nicename_emoji));
                                        return;
                                    }
                                    setData(newNick);
                                }
                                mDialog.dismiss();
                            }
                        });
                        mDialog.show();
                        break;
                    case R.id.haoyouTextView:
                        intent = new Intent(getActivity(), Web.class);
                        intent.putExtra("url", "https://app.example/wap/#/my/invitation" + "?device=" + mLoginAccount.getAccessToken());
                        intent.putExtra("title", "邀请好友");
                        startActivity(intent);
                        break;
                    case R.id.fuzhiTextView:
                        // Uses the text-based android.content.ClipboardManager.setText to place
                        // the invite code on the clipboard.
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(yaoqingma);
                        showMsg(
                                "复制完成");
                        break;
                    case R.id.btLinearLayout:
                        intent = new Intent(getActivity(), Web.class);
                        intent.putExtra("url", "https://app.example/wap/#/my/profit" + "?device=" + mLoginAccount.getAccessToken());
                        intent.putExtra("title", "收益");
                        startActivity(intent);
                        break;
                    case R.id.btLinearLayout1:
                        intent = new Intent(getActivity(), Web.class);
                        intent.putExtra("url", "https://app.example/wap/#/my/profit" + "?device=" + mLoginAccount.getAccessToken());
                        intent.putExtra("title", "收益");
                        startActivity(intent);
                        break;
                    case R.id.btLinearLayout2:
                        intent = new Intent(getActivity(), Web.class);
                        intent.putExtra("url", "https://app.example/wap/#/my/fans" + "?device=" + mLoginAccount.getAccessToken());
                        intent.putExtra("title", "粉丝");
                        startActivity(intent);
                        break;
                    case R.id.xiaoxiImageView:
                        intent = new Intent(getActivity(), Web.class);
                        // Opens the message page in the same Web screen, again carrying the access
                        // token as the device parameter.
                        intent.putExtra("url", "https://app.example/wap/#/chat/detail/robot" + "?device=" + mLoginAccount.getAccessToken());
                        intent.putExtra("title", "消息");
                        startActivity(intent);
                        break;
                }
            }
        }
    }

}
