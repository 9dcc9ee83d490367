package com.quanovio.app.base.share;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.base.share.bean.ShareData;
import com.quanovio.app.my.view.ShareDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.TreeMap;

/**
 * Share sheet of a product, shop, cloud circle, poster or picture: fetches the share data of the
 * type and id from the server (user/share/GetShareData) and opens ShareDialog with it. A picture
 * set by setImg is shared as that picture: its address goes in as the content with no link, which
 * WxShareInstance and QQShareInstance send as an image.
 */
public class AppShare {
    private Activity mActivity;
    private MallApi mApi = new MallApi();
    private Gson gson = new Gson();
    private String mImgTitle;
    private String mImgUrl;

    public AppShare(Activity activity) {
        mActivity = activity;
    }

    public void setImg(String title, String imgUrl) {
        mImgTitle = title;
        mImgUrl = imgUrl;
    }

    /**
     * @param listener hears the WeChat or QQ share result; may be null
     */
    public void show(String type, String id, ShareListener listener) {
        Map<String, Object> params = new TreeMap<>();
        params.put("type", type);
        params.put("target", "android");
        if (id != null) {
            params.put("id", id);
        }
        mApi.getShare(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() != 1) {
                            Toast.makeText(mActivity, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ShareData data = gson.fromJson(gson.toJson(baseEntity.getData()), ShareData.class);
                        if (!TextUtils.isEmpty(mImgUrl)) {
                            data.title = mImgTitle;
                            data.content = mImgUrl;
                            data.logo = mImgUrl;
                            data.link = "";
                        }
                        ShareDialog dialog = new ShareDialog(mActivity, data);
                        dialog.setShareListener(listener);
                        dialog.show();
                    }
                });
    }
}
