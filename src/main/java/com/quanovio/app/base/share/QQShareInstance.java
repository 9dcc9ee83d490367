/*
 * Shares to QQ through the Tencent SDK, either as a web link or as a local image. The Context
 * passed to shareWeb must be an Activity, because it is cast for shareToQQ.
 */
package com.quanovio.app.base.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.Tencent;
import com.quanovio.app.utils.FileUtils;
import com.quanovio.app.utils.GlideUtil;

/**
 * QQ分享
 */

public class QQShareInstance {
    private Tencent mTencent;

    public QQShareInstance(Context context, String appid) {
        mTencent = Tencent.createInstance(appid, context);
    }

    /**
     * For type 1, cflag is 2; for any other type, cflag is 1.
     */
    public void shareWeb(int type, String title, String desc, String content, String img, Context context, final ShareListener listener) {
        final Bundle mParams = new Bundle();

        // Here desc is used as the image source for Glide, not as a summary.
        if(TextUtils.isEmpty(content)){
            // 没有网页地址时，加载图片后以本地图片分享
            GlideUtil.showImg(context, desc, null, handle -> {
                // If the image fails to load, nothing is shared and the listener is never called.
                if(handle != null){
                    // QQ needs a file path for local images, so the bitmap is saved to storage
                    // first.
                    String imgPath = FileUtils.saveBitmap(handle);
                    mParams.putString("imageLocalUrl", imgPath);
                    mParams.putString("appName", title);
                    mParams.putInt("req_type", 5);
                    if (type == 1) {
                        mParams.putInt("cflag", 2);
                        mTencent.shareToQQ((Activity) context, mParams, listener);
                    } else {
                        mParams.putInt("cflag", 1);
                        mTencent.shareToQQ((Activity) context, mParams, listener);
                    }
                }
            });
        }else {
            // req_type 1 shares a link card; the local-image branch uses 5.
            mParams.putInt("req_type", 1);
            mParams.putString("title", title);
            mParams.putString("summary", desc);
            mParams.putString("targetUrl", content);
            mParams.putString("imageUrl", img);
            mParams.putString("appName", "");

            if (type == 1) {
                mParams.putInt("cflag", 2);
                mTencent.shareToQQ((Activity) context, mParams, listener);
            } else {
                mParams.putInt("cflag", 1);
                mTencent.shareToQQ((Activity) context, mParams, listener);
            }
        }
    }

}
