/*
 * Builds the share-data request: fixed type and target parameters go to the share path, and the
 * reply arrives as an Observable of ShareData. No state is kept, so each call is independent.
 */
package com.quanovio.app.im.model.net.im_common;

import com.quanovio.app.im.model.base.RequstData;
import com.quanovio.app.im.model.net.ImNetContract;
import com.quanovio.app.im.pojo.ShareData;

import io.reactivex.Observable;

public class ImCommonImpl implements ImNetContract.ImCommon {

    @Override
    public Observable<ShareData> getSmsShare() {
        // The keys and values are two arrays matched by position, so each key needs its value at
        // the same index.
        String[] params = {"type", "target"};
        String[] values = {"app", "android"};
        return RequstData.getResponseBody(ImCommonConstant.C_COMMON_SHARE, params, values, ShareData.class);
    }

}
