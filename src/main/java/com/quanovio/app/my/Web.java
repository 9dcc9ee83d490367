package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.ui.view.TitleBarView;

/**
 * A web page under a title bar: loads the "url" extra, or shows the "html" extra when one is
 * given, with the "title" extra as title. With "changeTitle" set the bar follows the page's own
 * title. Links open inside the page.
 */
public class Web extends BaseActivity {
    private TitleBarView titleBarView;
    private WebView mWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_web);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        mWeb = (WebView) findViewById(R.id.web);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        titleBarView.setText(intent.getStringExtra("title"));
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWeb.setWebViewClient(new WebViewClient());
        if (intent.getBooleanExtra("changeTitle", false)) {
            mWeb.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    titleBarView.setText(title);
                }
            });
        }

        String html = intent.getStringExtra("html");
        if (!TextUtils.isEmpty(html)) {
            mWeb.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            mWeb.loadUrl(intent.getStringExtra("url"));
        }
    }
}
