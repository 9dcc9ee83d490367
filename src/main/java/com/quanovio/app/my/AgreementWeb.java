/*
 * Loads one agreement from the server and renders it in a WebView. initData titles the bar from
 * the "title" extra, then posts the "type" extra through OkHttps with this activity registered as
 * the response listener. The reply arrives in OnMessageResponse, which renders it as HTML only
 * when it carries request code 0 and is not empty.
 */
package com.quanovio.app.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.shophttp.Common;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.ui.view.TitleBarView;

/**
 * An agreement page: asks the server for the agreement of the "type" extra (register, recharge,
 * supply) and shows its text under the "title" extra.
 */
public class AgreementWeb extends BaseActivity implements BusinessResponse {
    private TitleBarView titleBarView;
    private WebView mWeb;
    private OkHttps httpclient;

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
        titleBarView.setText(getIntent().getStringExtra("title"));
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        httpclient = new OkHttps(this);
        // The listener is registered before the post so that the reply is delivered to
        // OnMessageResponse.
        httpclient.addResponseListener(this);
        String[] key = {"type"};
        String[] values = {getIntent().getStringExtra("type")};
        // The request code 0 passed here is the value OnMessageResponse checks, so the two have to
        // change together.
        httpclient.httppost(Common.GETXIEYIURL, httpclient.getCanshuPaixu(key, values), true, 0);
    }

    @Override
    public void OnMessageResponse(int what, String json) {
        // An empty reply leaves the page blank.
        if (what == 0 && !TextUtils.isEmpty(json)) {
            // With a null base URL and a null history URL, the reply text itself becomes the page,
            // read as UTF-8 HTML.
            mWeb.loadDataWithBaseURL(null, json, "text/html", "utf-8", null);
        }
    }
}
