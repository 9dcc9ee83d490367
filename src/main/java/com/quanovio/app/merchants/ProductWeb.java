/*
 * Previews the HTML passed in the diary extra in a WebView; the title bar's left button closes the
 * screen. No network request is made.
 */
package com.quanovio.app.merchants;

import android.os.Bundle;
import android.webkit.WebView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.ui.view.TitleBarView;

/**
 * Preview of a product description: shows the HTML of the "diary" extra as the buyer will see it.
 */
public class ProductWeb extends BaseActivity {
    private TitleBarView titleBarView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_productweb);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the left button acts; rightClick is left empty.
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        String diary = getIntent().getStringExtra("diary");
        // A missing extra shows an empty page. The null base URL leaves relative links in the HTML
        // with nothing to resolve against.
        webView.loadDataWithBaseURL(null, diary == null ? "" : diary, "text/html", "utf-8", null);
    }
}
