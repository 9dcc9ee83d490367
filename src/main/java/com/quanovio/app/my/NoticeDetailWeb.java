/*
 * Fetches one announcement by id and renders its HTML content. initData sets the title from the
 * intent and posts the "id" extra with this activity as the listener. OnMessageResponse parses the
 * reply into a ProblemBean.ProblemDataBean with the client's Gson and loads its content into the
 * WebView. onDestroy unregisters the listener.
 */
package com.quanovio.app.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.beans.ProblemBean;
import com.quanovio.app.ui.view.TitleBarView;

/**
 * One announcement: the "title" extra over the announcement's text, which is loaded by its "id"
 * extra from basic/notice/Info, as the help articles are from their Info calls.
 */
public class NoticeDetailWeb extends BaseActivity implements BusinessResponse {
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
        // Registered before the post, so that the reply comes to OnMessageResponse.
        httpclient.addResponseListener(this);
        String[] keys = {"id"};
        String[] values = {getIntent().getStringExtra("id")};
        httpclient.httppost("http://shop.example/api/v1/basic/notice/Info", httpclient.getCanshuPaixu(keys, values), true, 1);
    }

    @Override
    public void OnMessageResponse(int id, String json) {
        // An empty reply leaves the page blank; the request id is not checked, so any reply on
        // this listener is treated as the announcement.
        if (!TextUtils.isEmpty(json)) {
            // The reply is parsed as a single data bean, not as a wrapped response.
            ProblemBean.ProblemDataBean notice = httpclient.getGson().fromJson(json,
                    new TypeToken<ProblemBean.ProblemDataBean>() {
                    }.getType());
            mWeb.loadDataWithBaseURL(null, notice.getContent(), "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (httpclient != null) {
            // Once the screen is gone, the client no longer holds this activity as a listener.
            httpclient.removeResponseListener(this);
        }
    }
}
