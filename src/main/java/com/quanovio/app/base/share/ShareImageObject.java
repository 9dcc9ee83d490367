package com.quanovio.app.base.share;

import android.graphics.Bitmap;

/**
 * 图片描述对象: the image of a share, given as a bitmap or as a local path or web address.
 */
public class ShareImageObject {
    private Bitmap mBitmap;
    private String mPathOrUrl;

    public ShareImageObject(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public ShareImageObject(String pathOrUrl) {
        mPathOrUrl = pathOrUrl;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public String getPathOrUrl() {
        return mPathOrUrl;
    }
}
