package com.quanovio.app.base.share;

import android.content.Context;
import android.graphics.Bitmap;

public interface ShareInstance {

    /**
     * 分享文本
     * @param type     分享目标
     * @param content  文本内容
     */
    void shareText(int type, String content, Context context, ShareListener listener);

    /**
     * 分享图片
     * @param type   分享目标
     * @param object 图片描述对象
     */
    void shareImage(int type, ShareImageObject object, Context context, ShareListener listener);

    /**
     * 分享网页
     * @param type      分享目标
     * @param title     标题
     * @param content   内容
     * @param url       分享的网页地址
     * @param shareImg  分享显示的图片
     */
    void shareWeb(int type, String title, String content, String url, Bitmap shareImg, Context context, ShareListener listener);

    /**
     * 分享媒体
     * @param type      分享目标
     * @param title     标题
     * @param content   内容
     * @param url       分享地址
     * @param object    图片描述对象
     */
    void shareMedia(int type, String title, String content, String url, ShareImageObject object, Context context, ShareListener listener);
}
