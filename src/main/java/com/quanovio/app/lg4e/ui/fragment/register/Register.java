/*
 * Shows the registration screen from its layout, wires the title bar so its left button closes the
 * activity, and prepares an OkHttps client that reports replies back to this activity. initData
 * uses the title bar found in initView, so initView has to run first.
 */
package com.quanovio.app.lg4e.ui.fragment.register;

import android.os.Bundle;
import android.view.View;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.ui.view.TitleBarView;

public class Register extends BaseActivity implements View.OnClickListener, BusinessResponse {


    private TitleBarView titleBarView;
    private OkHttps httpclient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_register);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);

        findViewById(R.id.xieyiTextView).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // Only the left button acts; a right-button click does nothing.
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                finish();
            }
        });

        // The client exists only after initData, so getdata needs initData to have run before it
        // is called.
        httpclient = new OkHttps(this);
        // Replies to requests from this client are delivered to OnMessageResponse together with
        // the request id given to httppost.
        httpclient.addResponseListener(this);
    }

    @Override
    public void OnMessageResponse(int id, String json) {


    }

    private void getdata() {
        // Sends a single "page" key with an empty value, ordered by getCanshuPaixu, as a POST
        // tagged with request id 1.
        String[] paramsKey1s = {"page"};
        String[] paramsValue1s = {""};
        String paramsString1 = httpclient
                .getCanshuPaixu(paramsKey1s, paramsValue1s);
        httpclient.httppost("http://api.example/api/v1/basic/beginner/Lists",
                paramsString1, false, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }

    }
}
