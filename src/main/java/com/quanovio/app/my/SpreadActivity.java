package com.quanovio.app.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.my.webjstoandroid.AndroidtoJs;
import com.quanovio.app.ui.view.TitleBarView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 推广: the promotion page of the shop site for the signed-in user. Its script reaches the app
 * through AndroidtoJs (as "android"): chat, call, pay, share the poster, withdraw.
 */
public class SpreadActivity extends BaseActivity {
    /**
     * The page, followed by the user's access token.
     */
    private static final String URL = "https://shop.example//wap/#/spread?device=";

    @BindView(R.id.web)
    WebView mWeb;
    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;
    private Unbinder mUnbinder;

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_web);
    }

    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initData() {
        super.initData();
        mTitleBar.setText(getString(R.string.spread_title));
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                if (mWeb.canGoBack()) {
                    mWeb.goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void rightClick() {
            }
        });
        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        mWeb.addJavascriptInterface(new AndroidtoJs(this), "android");
        // Only pages of the promotion page's own host stay here with the android bridge; links to
        // other sites open in the browser.
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(URL).getHost())) {
                    return false;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
        Account account = AppApplication.getInstance().getAccount();
        mWeb.loadUrl(URL + (account == null ? "" : account.getAccessToken()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
