/*
 * Builds QR-code content strings and bitmaps for users, the app, products, supplies and groups,
 * and routes scanned content to the matching screen. Scanned text first goes through doParse,
 * which turns host-prefixed links into a key/value map. The qrtype key then picks a page, a group
 * lookup or a quick-pay check. Content without a qrtype opens as a web page when it is a plain
 * http(s) link, and otherwise is sent to the server as a barcode. Every screen is started from the
 * context given at creation, and the two server calls deliver their results on the main thread.
 */
package com.quanovio.app.base.share.qr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.fragment.detial.group.invitate_confirm.InvitateConfirmFragment;
import com.quanovio.app.im.ui.fragment.detial.group.invitate_invalid.InvitateInvalidFragment;
import com.quanovio.app.im.ui.fragment.detial.single.DetailFragment;
import com.quanovio.app.mall.CashierActivity;
import com.quanovio.app.mall.CommodityDetails;
import com.quanovio.app.mall.StoreDetails;
import com.quanovio.app.mall.bean.StoreDetailsBean;
import com.quanovio.app.my.Consumption;
import com.quanovio.app.my.OrderDetailActivity;
import com.quanovio.app.my.PersonalData;
import com.quanovio.app.my.Web;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class QrCodeUtils {
    /**
     * Query key for the creation time stamped into group codes, which getQrInfo compares with the
     * current time.
     */
    private static final String TIME = "TIME";

    /**
     * Target for the barcode lookup's data, of which only pid is read.
     */
    public static class BarCodeProduct {
        public String pid;
    }

    private Context mContext;
    private MallApi mApi = new MallApi();
    private Gson gson = new Gson();
    private static final String URL_BASE = "http://app-host.example/mobile/load/index?";
    private static final String URL_APP = URL_BASE;
    private static final String URL_USER = URL_BASE;
    private static final String URL_PRODUCT = "http://app-host.example/mobile/product/details?";
    private static final String URL_SUPPLY = "http://app-host.example/mobile/supply/index?";
    private static final String URL_OFFLINE = "http://app-host.example//wap/#/center/offlineorder/useticket/ticket_no/";

    private static final String TAG = "QrCodeUtils";
    /**
     * The referral user name travels under "intro", while the target id uses "id" and the code
     * kind uses "qrtype".
     */
    private static final String KEY_USER_ID = "intro";
    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "qrtype";

    private QrCodeUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Each call returns a new instance bound to the given context, and nothing is cached.
     */
    public synchronized static QrCodeUtils createInstance(Context context) {
        return new QrCodeUtils(context);
    }

    /**
     * User codes carry qrtype=user and the user name as id, rendered at 280 by 280 pixels with no
     * centre logo.
     */
    public Bitmap getUserQrCode(String userName) {
        String content = URL_USER + "qrtype=user" + "&id=" + userName;
        Bitmap bitmap = CodeUtils.createImage(content, 280, 280, null);
        return bitmap;
    }

    /**
     * Returns only the content string, with the current time appended under TIME so the scanner
     * can check it against the clock.
     */
    public static String getGroupQrCode(String gid) {
        String content = URL_USER + "qrtype=TYPE_NORMAL_GROUP" + "&id=" + gid + "&" + TIME + "=" + System.currentTimeMillis();
        return content;
    }

    /**
     * App codes put the user name under intro rather than id, and scanning one only shows a toast.
     */
    public Bitmap getAppQrCode(String userName) {
        String content = URL_APP + "qrtype=app" + "&intro=" + userName;
        Bitmap bitmap = CodeUtils.createImage(content, 280, 280, null);
        return bitmap;
    }

    public Bitmap getProductQrCode(String productId, String userName) {
        String content = URL_PRODUCT + "qrtype=product" + "&id=" + productId + "&intro=" + userName;
        Bitmap bitmap = CodeUtils.createImage(content, 280, 280, null);
        return bitmap;
    }

    public Bitmap getSupplyQrCode(String supplyId, String userName) {
        String content = URL_SUPPLY + "qrtype=supply" + "&id=" + supplyId + "&intro=" + userName;
        Bitmap bitmap = CodeUtils.createImage(content, 280, 280, null);
        return bitmap;
    }

    /**
     * Only the "wallet" type is handled here, and any other content does nothing.
     */
    public void parseQrCode(String content, String title) {
        Map<String, String> contentMap = doParse(content);
        if (contentMap.containsKey(KEY_TYPE)) {
            String qrType = contentMap.get(QrCodeUtils.KEY_TYPE);
            switch (qrType) {
                case "wallet": {
                    Intent intent = new Intent(mContext, Consumption.class);
                    intent.putExtra("wallet_type", contentMap.get(KEY_ID));
                    intent.putExtra("wallet_title", title);
                    mContext.startActivity(intent);
                    break;
                }
            }
        }
    }

    /**
     * qrType cannot be null here, because doParse only stores pieces produced by splitting.
     */
    public void parseQrCode(String content) {
        Map<String, String> contentMap = doParse(content);
        if (contentMap.containsKey(KEY_TYPE)) {
            String qrType = contentMap.get(KEY_TYPE);
            switch (qrType) {
                case "order": {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra(OrderDetailActivity.KEY_PARAMS_ID, contentMap.get(KEY_ID));
                    mContext.startActivity(intent);
                    break;
                }
                case "chat": {
                    mContext.startActivity(ConversionFragment.getNoramlIntent(mContext, contentMap.get(KEY_ID), ""));
                    break;
                }
                // The TIME value is parsed as a long and passed with the group id to getQrInfo,
                // which decides between joining, inviting and showing the expired page.
                case "TYPE_NORMAL_GROUP": {
                    if (contentMap.containsKey(KEY_ID)) {
                        final String gid = contentMap.get(KEY_ID);
                        String sTime = contentMap.get(TIME);
                        final Long time = Long.parseLong(sTime);
                        getQrInfo(gid, time);
                    }
                    break;
                }
                case "user": {
                    if (contentMap.containsKey(KEY_ID)) {
                        String userName = contentMap.get(KEY_ID);
                        if (!TextUtils.isEmpty(userName)) {
                            startUserDetailsPage(userName);
                        }
                    }
                    break;
                }
                case "app": {
                    Toast.makeText(mContext, mContext.getString(R.string.share_app_success), Toast.LENGTH_SHORT).show();
                    break;
                }
                case "product": {
                    if (contentMap.containsKey(KEY_ID)) {
                        String productId = contentMap.get(KEY_ID);
                        if (!TextUtils.isEmpty(productId)) {
                            startProductDetailPage(productId);
                        }

                    }
                    break;
                }
                case "supply": {
                    if (contentMap.containsKey(KEY_ID)) {
                        String supplyId = contentMap.get(KEY_ID);
                        if (!TextUtils.isEmpty(supplyId)) {
                            startSupplyPage(supplyId);
                        }

                    }
                    break;
                }
                // Quick pay needs a non-empty id, while intro is optional and defaults to an empty
                // string.
                case "quickpay": {
                    String supplyId = "";
                    String intro = "";
                    if (contentMap.containsKey(KEY_ID)) {
                        supplyId = contentMap.get(KEY_ID);

                    }
                    if (contentMap.containsKey(KEY_USER_ID)) {
                        intro = contentMap.get(KEY_USER_ID);
                    }
                    if (!TextUtils.isEmpty(supplyId)) {
                        startQuickPay(supplyId, intro);
                    }

                    break;
                }
                // Host-prefixed links with an unknown type fall back to the in-app web page with
                // the full original content.
                default: {
                    startNewWebPage(content);
                    break;
                }

            }
        } else if (content.startsWith("http://") || content.startsWith("https://")) {
            // Links without a qrtype, including links to other hosts, open in the web page.
            startNewWebPage(content);
        } else {
            // 非链接内容按条形码查询商品
            Map<String, Object> params = new TreeMap<>();
            // Any other text is looked up as a product barcode.
            params.put("barcode", content);
            mApi.getProductByBarCode(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) throws Exception {

                            // Only status 1 with a non-empty pid opens the product, and every
                            // other status, an empty pid or a request error shows the raw text
                            // instead.
                            if (baseEntity.getStatus() == 1) {
                                String data = gson.toJson(baseEntity.getData());
                                LogUtil.d("qr_barcode", "data=" + data);
                                BarCodeProduct product = gson.fromJson(data, BarCodeProduct.class);
                                if (!TextUtils.isEmpty(product.pid)) {
                                    startProductDetailPage(product.pid);
                                } else {
                                    startContentPage(content);
                                }
                            } else {
                                startContentPage(content);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            startContentPage(content);
                        }
                    });


        }
    }


    /**
     * Opens the in-app browser with a generic title and sets changeTitle to true.
     */
    private void startNewWebPage(String url) {
        Intent intent = new Intent(mContext, Web.class);
        intent.putExtra("url", url);
        intent.putExtra("title", mContext.getString(R.string.unknow_web_content_title));
        intent.putExtra("changeTitle", true);
        mContext.startActivity(intent);
    }

    /**
     * 解析二维码
     *
     * @param content 形如 http://app-host.example/mobile/load/index?qrtype=user&id=xxx
     */
    private Map<String, String> doParse(String content) {
        // An empty map is returned whenever the content does not qualify, which parseQrCode treats
        // as having no qrtype.
        Map<String, String> contentMap = new HashMap<>();
        // Content qualifies only if it starts with the host prefix (the base host with its
        // trailing slash dropped) or with "gartaro", and it must also contain "?".
        if ((content.startsWith("http://app-host.example/".substring(0, "http://app-host.example/".length() - 1))
                || content.startsWith("gartaro"))
                && content.contains("?")) {
            // Content with more than one "?" splits into more than two parts and yields an empty
            // map.
            String[] data = content.split("\\?");
            if (data == null || data.length != 2)
                return contentMap;
            String parms = data[1];      // qrtype=user&id=xxx
            if (parms.contains("&")) {
                String[] splitResult = parms.split("\\&");
                for (String s : splitResult) {
                    // Each pair is split on "=", so "qrtype=user&id=abc" gives {qrtype: user, id:
                    // abc}. In "a=b=c" only "b" is kept for a, and a pair with no "=" is dropped.
                    String[] paramArray = s.split("\\=");
                    if (paramArray.length > 1) {
                        // A key that appears twice keeps its last value.
                        contentMap.put(paramArray[0], paramArray[1]);
                    }
                }

            } else {
                String[] paramArray = parms.split("\\=");
                if (paramArray.length > 1) {
                    contentMap.put(paramArray[0], paramArray[1]);
                }
            }

        }
        return contentMap;
    }

    /**
     * Fallback page that shows the scanned text unchanged.
     */
    private void startContentPage(String content) {
        Intent intent = new Intent(mContext, QrResultActivity.class);
        intent.putExtra(QrResultActivity.KEY_QR_CONTENT, content);
        mContext.startActivity(intent);
    }

    private void startWebPage(String url) {
        Intent intent = new Intent(mContext, Web.class);
        intent.putExtra("url", url);
        intent.putExtra("title", mContext.getString(R.string.unknow_web_title));
        mContext.startActivity(intent);
    }

    private void startUserDetailsPage(String userName) {
        AppApplication appApplication = AppApplication.getInstance();
        String innerAccount = appApplication.getAccount().innerAccount;
        // Scanning your own code opens your profile, and any other user name opens that user's
        // detail page.
        if (TextUtils.equals(innerAccount, userName)) {
            Intent intent = new Intent(mContext, PersonalData.class);
            mContext.startActivity(intent);
        } else {
            mContext.startActivity(DetailFragment.getIntent(mContext, userName, ""));
        }
    }

    private void startSupplyPage(String supplyId) {
        Intent intent = new Intent(mContext, StoreDetails.class);
        intent.putExtra("shopId", supplyId);
        mContext.startActivity(intent);
    }

    /**
     * Fetches the supply index using the scanned id as uid, and the intro value is not sent with
     * the request.
     */
    private void startQuickPay(String supplyId, String intro) {

        Log.i("qr_quickpay", supplyId + "-");
        Map<String, Object> params = new TreeMap<>();
        params.put("uid", supplyId);
        mApi.getSupplyIndex(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mContext) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        // Status 1 is parsed into StoreDetailsBean, and the cashier opens only
                        // when is_enable_quickpay is 1, passing the supply username and its quick
                        // pay value.
                        if (baseEntity.getStatus() == 1) {
                            String jstr = gson.toJson(baseEntity.getData());
                            StoreDetailsBean mEntity = gson.fromJson(jstr, StoreDetailsBean.class);
                            if (mEntity != null) {
                                int eable = mEntity.getSupplyInfo().getIs_enable_quickpay();
                                if (eable == 1) {
                                    Intent intent = new Intent(mContext, CashierActivity.class);
                                    intent.putExtra("shopId", mEntity.getSupplyInfo().getUsername());
                                    intent.putExtra("quick_percent_pay", mEntity.getSupplyInfo().getQuick_pay());
                                    mContext.startActivity(intent);
                                } else {
                                    Toast.makeText(mContext, "该商家未开通快捷支付功能！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // Any other status shows the server's info text if it has one, or a
                            // generic failure message if not.
                            if (baseEntity != null && !TextUtils.isEmpty(baseEntity.getInfo()))
                                Toast.makeText(mContext, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(mContext, "商家信息获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    private void startProductDetailPage(String productId) {
        Intent intent = new Intent(mContext, CommodityDetails.class);
        intent.putExtra("productId", productId);
        mContext.startActivity(intent);
    }

    /**
     * Asks the group repository for the group's QR details, and the invite flow starts from the
     * result.
     */
    public void getQrInfo(String gid, final Long time) {
        ImDataRepository.getInstance().groupQrInfo(gid, new NextSubscriber<ImGroup>() {
            @Override
            public void dealData(ImGroup value) {
                // The code is accepted only when gid is non-empty and the current time is later
                // than the stamped time. Otherwise the invalid page shows the expiry message.
                if (!TextUtils.isEmpty(gid) && System.currentTimeMillis() > time) {
                    if (value.mInGroup == 1) {  // 已经在群里，直接进群
                        mContext.startActivity(ConversionFragment.getGroupIntent(mContext, value.getGroupId(), value.getGroupName()));
                    } else {
                        // A user not in the group gets the confirm page only when invites are
                        // allowed and need no confirmation. Otherwise the invalid page explains
                        // that only invitations can add members.
                        if (value.allowinvites == 1 && value.invite_need_confirm != 1)
                            mContext.startActivity(InvitateConfirmFragment.getGroupIntent(mContext, value));
                        else {
                            value.mErrorInfo = "群主已开启进群验证只可通过邀请进群";
                            mContext.startActivity(InvitateInvalidFragment.getGroupIntent(mContext, value));
                        }
                    }
                } else {
                    value.mErrorInfo = mContext.getString(R.string.qr_code_expire);
                    mContext.startActivity(InvitateInvalidFragment.getGroupIntent(mContext, value));
                }
            }
        });
    }
}
