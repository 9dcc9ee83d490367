/*
 * Shows a customer service QR image and service hours fetched from a config endpoint, and lets the
 * user copy the service account text or save the image to storage. initView binds views with
 * ButterKnife and registers the two action buttons. initData creates the OkHttps client, registers
 * this activity as its response listener and posts the request. OnMessageResponse parses the JSON
 * into alldata and fills the image and time views, and onClick does nothing until that has
 * happened. onDestroy releases the ButterKnife binding.
 */
package com.quanovio.app.my;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.beans.CoustomerServiceBean;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.FileUtils;
import com.quanovio.app.utils.GlideUtil;

/**
 * 客服联系
 */

public class CustomerService extends BaseActivity implements View.OnClickListener, BusinessResponse {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.imgImageView)
    ImageView imgImageView;
    @BindView(R.id.timeTextView)
    TextView timeTextView;
    /**
     * Binding handle from initView, kept so that onDestroy can unbind the views.
     */
    private Unbinder mUnbinder;
    private OkHttps httpclient;
    /**
     * Parsed response; it stays null until the first non-empty reply, and every click action
     * checks it first.
     */
    private CoustomerServiceBean alldata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_customer_service);
    }

    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        findViewById(R.id.fuzhiTextView).setOnClickListener(this);
        findViewById(R.id.baocunTextView).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        getData();
    }

    /**
     * The id is not checked, so any reply given to this listener is parsed as the service config;
     * an empty reply leaves the screen unchanged.
     */
    @Override
    public void OnMessageResponse(int id, String jo) {
        if (!TextUtils.isEmpty(jo)) {
            alldata = httpclient.getGson().fromJson(jo, new TypeToken<CoustomerServiceBean>() {
            }.getType());
            GlideUtil.showImg(this, alldata.getLogo_wechat(), imgImageView);
            timeTextView.setText(alldata.getWechat_service_time());
        }
    }

    /**
     * Posts with request id 1 and the client's parameter map; the reply arrives in
     * OnMessageResponse.
     */
    private void getData() {
        httpclient.httppost("http://service.example/api/v1/basic/config/GetService", httpclient.getCanshuPaixu(),
                true, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        if (alldata == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.fuzhiTextView:
                // 将文本内容放到系统剪贴板里。
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(alldata.getWechat_service());
                toast("复制完成");
                break;
            case R.id.baocunTextView:
                // Loads the image bitmap through Glide with no target view. The callback writes it
                // to a file and broadcasts a media scan of that file path so the media store picks
                // it up. A null bitmap ends without a message.
                GlideUtil.showImg(this, alldata.getLogo_wechat(), null, new GlideUtil.CbGetImg() {
                    @Override
                    public void onGet(Bitmap img) {
                        if (img != null) {
                            String path = FileUtils.saveBitmap(img);
                            sendBroadcast(
                                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.parse("file://" + path))
                            );
                            showResult(getString(R.string.person_qr_save_success) + path);
                        }
                    }
                });

                break;
        }
    }
}
