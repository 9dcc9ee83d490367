/*
 * Shows the detail of one item whose id arrives in the launching intent's "id" extra. initData
 * configures the description WebView, registers this activity as listener on a new OkHttps client
 * and posts the id. OnMessageResponse then fills the image, title, time text and HTML content when
 * the reply for request code 0 arrives. initData reads the views found in initView, so initView
 * must have run first. The same id is handed to AppShare when the title bar's right button is
 * tapped.
 */
package com.quanovio.app.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.base.share.AppShare;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.beans.GartaRoCircleBean;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.GlideUtil;

public class GartaRoCircle extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private TitleBarView titleBarView;
    private OkHttps httpclient;
    private ImageView imgImageView;
    private TextView titleTextView;
    private TextView descTextView;
    private WebView descWebView;
    /**
     * Set in initData from the intent before the request is sent; it stays null if the extra is
     * absent, and rightClick shares whatever value it holds then.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_yunduocircle);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        imgImageView = (ImageView) findViewById(R.id.imgImageView);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        descTextView = (TextView) findViewById(R.id.descTextView);
        descWebView = (WebView) findViewById(R.id.descWebView);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                AppShare appShare = new AppShare(GartaRoCircle.this);
                appShare.show("cloud_circle", id, null);
            }
        });

        WebSettings webSettings = descWebView.getSettings();
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(false);
        //设置字体大小
        int fontSize = (int) getResources().getDimension(R.dimen.dp_14);
        webSettings.setDefaultFontSize(fontSize);
        //设置wevbview自适应手机屏幕
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);//设置webview推荐使用的窗口，使html界面自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        httpclient = new OkHttps(this);
        // The listener is registered before getData posts, because replies are delivered only
        // through OnMessageResponse.
        httpclient.addResponseListener(this);
        id = getIntent().getStringExtra("id");
        getData(id);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void OnMessageResponse(int str, String json) {
        // The switch value is the request code given as the last argument of httppost; only 0,
        // sent by getData, is handled, so other codes are ignored.
        switch (str) {
            case 0://获取详情
                // An empty body leaves every view as the layout defined it.
                if (!TextUtils.isEmpty(json)) {
                    GartaRoCircleBean alldata = httpclient.getGson().fromJson(json, new TypeToken<GartaRoCircleBean>() {
                    }.getType());
                    GlideUtil.showImg(this, alldata.getImage(), imgImageView);
                    titleTextView.setText(alldata.getTitle());
                    descTextView.setText(AllUtils.times(alldata.getW_time()));
                    // The body is loaded as UTF-8 HTML with no base URL, so relative links in the
                    // content have nothing to resolve against.
                    descWebView.loadDataWithBaseURL(null, alldata.getContent(), "text/html", "utf-8", null);
                }
                break;
        }
    }

    /**
     * Builds a one-pair parameter set through getCanshuPaixu and posts it with request code 0,
     * which routes the reply to case 0 of OnMessageResponse.
     */
    private void getData(String id) {
        String[] key = {"id"};
        String[] values = {id};
        httpclient.httppost("https://api.example/api/v1/basic/cloudcircle/Info", httpclient.getCanshuPaixu(key, values),
                true, 0);
    }
}
