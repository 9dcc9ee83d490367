/*
 * Lets a shop redeem a ticket code, which the user either types or scans. Pressing the submit
 * button posts the code through OfflineApi and shows a toast with the result. Scanning opens the
 * QR screen with request code 1000, and onActivityResult puts the returned code extra into the
 * input field without submitting it. Views are bound in initView, so the clicks and the result
 * callback rely on that having run.
 */
package com.quanovio.app.offlineshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.im.ui.fragment.qrcode.QRCodeFragment;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.mall.util.ToastUtil;
import com.quanovio.app.offlineshop.api.OfflineApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.TreeMap;

/**
 * 核销
 */
public class VerificationActivity extends BaseActivity {
    @BindView(R.id.yanzheng)
    EditText yanzheng;
    /**
     * Each activity builds its own OfflineApi, and with it a separate OkHttp client and Retrofit
     * service.
     */
    OfflineApi mApi = new OfflineApi();
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_verification);
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @OnClick({R.id.app_logout, R.id.img_back, R.id.saoyisao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.app_logout:
                String ticket_no = yanzheng.getText().toString();
                // An empty field shows a prompt and sends nothing.
                if (TextUtils.isEmpty(ticket_no)) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }
                Map<String, Object> object = new TreeMap<>();
                object.put("ticket_no", ticket_no);
                // OfflineApi already subscribes on the IO scheduler, and switching to the main
                // thread here lets the callback show toasts. Status 1 means the ticket was
                // redeemed; any other status shows the server's info text.
                mApi.getVerification(object).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseEntity>(this) {
                            @Override
                            public void onNexts(BaseEntity o) {
                                if (o.getStatus() == 1) {
                                    ToastUtil.showToast("验证成功");
                                } else {
                                    ToastUtil.showToast(o.getInfo());
                                }
                            }
                        });

                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.saoyisao:
                Intent intent = QRCodeFragment.getIntent(this);
                startActivityForResult(intent,1000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or a missing intent leaves the field as it was, and requestCode is not
        // checked.
        if(resultCode==RESULT_OK && data != null){
            String code = data.getStringExtra("code");
            yanzheng.setText(code);
        }
    }
}
