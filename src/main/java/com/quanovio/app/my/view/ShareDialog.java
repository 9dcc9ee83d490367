/*
 * Builds a bottom-anchored share sheet from a ShareData payload and sends the same title, text,
 * link and image to whichever target the user taps. The constructor fills in defaults, starts
 * loading a thumbnail in the background and creates both external share clients, so sharing works
 * as soon as show() has put the buttons on screen. A single onClick routes each button either to
 * an external share client or to an in-app screen opened by Intent. Shares read the fields as they
 * are when clicked, so a thumbnail that has finished loading by then is used.
 */
package com.quanovio.app.my.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.base.share.QQShareInstance;
import com.quanovio.app.base.share.ShareListener;
import com.quanovio.app.base.share.WxShareInstance;
import com.quanovio.app.base.share.bean.ShareData;
import com.quanovio.app.im.pojo.Share2Con;
import com.quanovio.app.im.ui.fragment.conversion.forward.ForwardFragment;
import com.quanovio.app.mall.util.ImageUtil;
import com.quanovio.app.my.Publish;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;

public class ShareDialog implements View.OnClickListener {
    private final String TAG = "ShareDialog";
    private Context mContext;
    private Intent intent;
    private ShareListener shareListener;
    private Dialog mDialog;
    private String url;
    /**
     * Thumbnail for the WeChat share; it starts as the launcher icon and may be replaced later by
     * the downloaded logo.
     */
    private Bitmap bitmap;
    private String content;
    private String title;
    /**
     * Image URL used by the QQ, in-app forward and publish targets, which take a URL rather than a
     * Bitmap.
     */
    private String imgUrl;
    private String qrCode;

    private WxShareInstance wxShare;
    private QQShareInstance qqShare;

    public ShareDialog(Context mContext, ShareData data) {
        this.mContext = mContext;
        this.content = data.content;
        this.url = data.link;
        this.title = data.title;
        this.imgUrl = data.logo;
        this.qrCode = data.qrcode;
        // Relative logo paths get the media host prefixed, while anything starting with "http"
        // (including https) is kept as is; an empty logo stays empty and no download is attempted.
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
            imgUrl = "http://media.example/" + imgUrl;
        }

        // Title and text fall back to the app name, so share targets and the publish text never
        // receive an empty title or body.
        if (TextUtils.isEmpty(title)) {
            title = mContext.getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(content)) {
            content = mContext.getString(R.string.app_name);
        }

        LogUtil.d(TAG, imgUrl);
        // Nothing has assigned bitmap yet at this point, so the launcher icon is always decoded as
        // the fallback thumbnail.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            // Use the loaded logo as the share thumbnail, scaled down
            GlideUtil.showImg(mContext, imgUrl, null, bitmap1 -> {
                // This callback can run after the constructor returns; a null result keeps the
                // previous bitmap, and only a loaded image is then scaled to 48x48, so the
                // launcher fallback keeps its own size.
                if (bitmap1 != null) {
                    bitmap = bitmap1;
                }

                if(bitmap != null && bitmap.getByteCount() > 0){
                    bitmap = ImageUtil.zoomBitmap(bitmap,48,48);
                }
            });
        }
        // Both share clients are created here, before any share2* method can dereference them.
        reg();
    }

    public void setShareListener(ShareListener l) {
        this.shareListener = l;
    }

    /**
     * A new Dialog and view tree are built on each call, and mDialog always points at the most
     * recent one, which is the dialog the cancel button dismisses.
     */
    public void show() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.fenxiang2, null);
        View shaWeixin = v.findViewById(R.id.share_weixin);
        View shaFriendCircle = v.findViewById(R.id.share_f_circle);
        View shareQQ = v.findViewById(R.id.share_qq);
        View cle = v.findViewById(R.id.cancle);
        View shareQQzone = v.findViewById(R.id.share_qq_circle);
        View shareFriends = v.findViewById(R.id.share_my_friends);
        View shareCircle = v.findViewById(R.id.share_my_circle);
        ImageView imgQr = (ImageView) v.findViewById(R.id.my_qr);
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(v, layoutParams);
        Window win = dialog.getWindow();
        // Clearing the decor padding and background lets the layout span the full width and show
        // its own background at the bottom of the screen.
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.getDecorView().setBackgroundColor(0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.dialogAnim;
        win.setAttributes(lp);
        shaWeixin.setOnClickListener(this);
        shaFriendCircle.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        cle.setOnClickListener(this);
        shareQQzone.setOnClickListener(this);
        shareFriends.setOnClickListener(this);
        shareCircle.setOnClickListener(this);
        dialog.show();
        mDialog = dialog;
    }

    private void showResult(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // Each button id maps to one target; ids without a case fall through and do nothing.
        switch (v.getId()) {
            case R.id.share_weixin: {
                // WeChat session
                share2WX(3);
                break;
            }
            case R.id.share_f_circle: {
                // WeChat moments
                share2WX(4);
                break;
            }
            case R.id.share_qq: {
                // QQ friend
                share2QQ(1);
                break;
            }
            case R.id.cancle: {
                mDialog.dismiss();
                break;
            }
            case R.id.share_qq_circle: {
                // QQ zone
                share2QQ(2);
                break;
            }
            case R.id.share_my_friends:{
                shareMyFriends();
                break;
            }
            case R.id.share_my_circle:{
                shareMyCircles();
                break;
            }

        }
    }

    private void reg() {
        qqShare = new QQShareInstance(mContext, "YOUR_QQ_APP_ID");
        wxShare = new WxShareInstance(mContext, "YOUR_WX_APP_ID");
    }


    /**
     * The type code is forwarded unchanged, and whatever bitmap is current at click time is sent,
     * either the launcher icon or the scaled logo.
     */
    public void share2WX(int shareWx) {
        LogUtil.d("xucc", "title:" + title + ",content:" + content + ",url:" + url + ",bitmap:" + bitmap);
        wxShare.shareWeb(shareWx, title, content, url, bitmap, mContext, shareListener);
    }

    public void share2QQ(int shareQQ) {
        LogUtil.d(TAG, "title:" + title + ",content:" + content + ",url:" + url + ",bitmap:" + bitmap);
        // QQ receives imgUrl, the prefixed URL, instead of the bitmap, so it does not depend on
        // the background load finishing.
        qqShare.shareWeb(shareQQ, title, content, url, imgUrl, mContext, shareListener);
    }

    public void shareMyFriends() {
        // Wraps the four share values in a Share2Con and opens the in-app forward screen built by
        // ForwardFragment.
        intent = ForwardFragment.getShareIntent(mContext, new Share2Con(imgUrl, url, title, content));
        mContext.startActivity(intent);
    }

    public void shareMyCircles() {
        // Joins title and text with a space; for example, title "A" and content "B" give "A B",
        // and trim only removes outer spaces.
        String sharetext = title + " " + content;
        ArrayList<String> imgs = new ArrayList<>();
        if (!TextUtils.isEmpty(imgUrl)) {
            imgs.add(imgUrl);
        }
        // Publish receives the text, the link and a list of zero or one image URLs under the keys
        // sharetext, shareurl and imglist.
        Intent intent = new Intent(mContext, Publish.class);
        intent.putExtra("sharetext", sharetext.trim());
        intent.putExtra("shareurl", url.trim());
        intent.putStringArrayListExtra("imglist", imgs);
        mContext.startActivity(intent);
    }
}
