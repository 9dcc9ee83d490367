/*
 * Bridge object whose methods JavaScript in a WebView can call once it is registered as a
 * JavaScript interface. Each public method carries @JavascriptInterface and turns its string
 * arguments into a native action launched from the stored Context. Chat, payment and withdrawal
 * calls open app screens. toCall opens the dialer, and toShare shows a share panel and may also
 * download an image.
 */
package com.quanovio.app.my.webjstoandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.quanovio.app.base.share.AppShare;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.mall.PaymentOptions;
import com.quanovio.app.my.MyWithdrawals;
import com.quanovio.app.my.WithdrawalsList;
import com.quanovio.app.utils.ImgDonwload;

public class AndroidtoJs {
    /**
     * 接口方法
     */

    Context mContext;

    public AndroidtoJs(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void toChat(String IMAccount, String IMNickName) {
        Intent intent = ConversionFragment.
                getBusinessIntent(mContext, IMAccount, IMNickName);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void toCall(String phone) {
        //调动拨打电话功能
        Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        mContext.startActivity(dialIntent);
    }


    @JavascriptInterface
    public void toPay(String id, String orderType) {
        //调动支付功能
        Intent intent = new Intent(mContext, PaymentOptions.class);
        intent.putExtra("id", id);
        intent.putExtra("orderType", orderType);
        mContext.startActivity(intent);
    }


    @JavascriptInterface
    public void toShare(String sign, String title, String imgurl) {
        //调动分享功能
        if ("0".equals(sign)) {
            new AppShare((Activity) mContext).show("poster", title, null);
        } else {
            new AppShare((Activity) mContext).show("poster", title, null);
            ImgDonwload.donwloadImg(mContext, imgurl);
        }
    }

    @JavascriptInterface
    public void toWithdrawals() {
        Intent intent = new Intent(mContext, MyWithdrawals.class);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void toWithdrawalsList() {
        Intent intent = new Intent(mContext, WithdrawalsList.class);
        mContext.startActivity(intent);
    }


}
