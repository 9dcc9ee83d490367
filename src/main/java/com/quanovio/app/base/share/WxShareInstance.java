/*
 * Wraps the WeChat open SDK to send text, web-page and image shares. Each instance registers one
 * app id and sends requests through its own IWXAPI, while the pending share listener and the
 * popup-status callback are static, so they are shared by every instance and hold one pending
 * entry each. shareWeb stores the listener before sending, and the WeChat callback side is
 * expected to call notifyShareResult afterwards, which delivers one result and clears the
 * listener.
 */
package com.quanovio.app.base.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quanovio.app.mall.util.ImageUtil;
import com.quanovio.app.utils.GlideUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * 微信分享Helper
 */

public class WxShareInstance {

    /**
     * 标识当前Helper类对象是否发生 弹窗分享事件
     */
    private static WxShareInstance.shareStatu mShareStatu;
    /**
     * Despite its name this stores the callback, and in a static field, so the last caller of any
     * instance wins.
     */
    public void getShareStatu(WxShareInstance.shareStatu status){
        this.mShareStatu = status;
    }

    /**
     * Fires the stored status callback at most once, then clears it so a second call does nothing
     * until a new callback is stored.
     */
    public static void show(){
        if(mShareStatu!=null){
            mShareStatu.getStatu();
            mShareStatu = null;
        }
    }

    /**
     * 分享结果通知回调
     *
     */

    public static void notifyShareResult(int what){
        // Only codes 0, -2 and -4 reach a listener method, and a failure passes no reason.
        if(mShareListener!=null) {

            switch (what) {
                case SHARE_CANCEL:
                    mShareListener.shareCancel();
                    break;
                case SHARE_FAIL:
                    mShareListener.shareFailure(null);
                    break;
                case SHARE_SUCCESS:
                    mShareListener.shareSuccess();
                    break;
            }
            // The listener is cleared for every code, including unmatched ones, so each share is
            // reported at most once.
            mShareListener = null;
        }
    }


    public static final int SHARE_SUCCESS = 0;// 分享成功
    public static final int SHARE_CANCEL = -2;// 分享取消
    public static final int SHARE_FAIL = -4;// 分享失败

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareResult{
    }

    public interface shareStatu{
        void getStatu();
    }
    private static ShareListener mShareListener;

    private final static int WX_THUMB_SIZE = 120;

    private IWXAPI mIWXAPI;

    /**
     * Creates the SDK handle with signature checking off and registers the app id at once, so the
     * instance can send right after construction.
     */
    public WxShareInstance(Context context, String appId) {
        this.mIWXAPI = WXAPIFactory.createWXAPI(context, appId, false);
        this.mIWXAPI.registerApp(appId);
    }

    /**
     * The same text goes in both the text object and the description, and the request is tagged
     * with the "text" transaction label.
     */
    public void shareText(int platformType, String text, Context context) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = text;
        sendMessage(platformType, msg, buildTransaction("text"));
    }

    public void shareMedia(int platformType, String title, String text, String thumbUrl, ShareImageObject shareImageObject, Context context) {

    }

    public void shareImage(int platformType, ShareImageObject shareImageObject, Context context) {
    }

    /**
     * The listener is stored statically before any work, so a newer shareWeb call replaces an
     * earlier listener that has not yet been notified.
     */
    public void shareWeb(final int platformType, String title, String description, final String url, final Bitmap logo, Context context, ShareListener listener) {
        mShareListener = listener;

        if (TextUtils.isEmpty(url)) {
            // 没有链接时，把 description 当作图片地址加载后按图片分享
            GlideUtil.showImg(context, description, null, new GlideUtil.CbGetImg() {
                @Override
                public void onGet(Bitmap result) {
                    // If the image cannot be loaded nothing is sent, and the stored listener stays
                    // set until a later result arrives.
                    if (result == null)
                        return;
                    WXImageObject imageObject = new WXImageObject(result);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    // The thumbnail is the logo scaled to 120 by 120 pixels, not the loaded image.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(logo, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
                    msg.thumbData = ImageUtil.bitmap2Bytes(thumbBmp);
                    // Image shares reuse the "webpage" transaction label.
                    sendMessage(platformType, msg, buildTransaction("webpage"));
                }
            });

        } else {
            WXWebpageObject webObject = new WXWebpageObject();
            webObject.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webObject);
            msg.title = title;
            msg.description = description;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(logo, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
            msg.thumbData = ImageUtil.bitmap2Bytes(thumbBmp);
            sendMessage(platformType, msg, buildTransaction("webpage"));
        }


    }

    /**
     * Builds one send request per share, and the platform type only picks the target scene.
     */
    private void sendMessage(int platformType, WXMediaMessage msg, String transaction) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = msg;
        // 平台类型 4 分享到朋友圈，其余分享到会话
        req.scene = platformType == 4 ?
                SendMessageToWX.Req.WXSceneTimeline :
                SendMessageToWX.Req.WXSceneSession;

        mIWXAPI.sendReq(req);

    }


    /**
     * Tags a request with the current millisecond time followed by the type, so a time of 123456
     * and "text" give "123456text".
     */
    private String buildTransaction(String type) {
        return System.currentTimeMillis() + type;
    }
}
